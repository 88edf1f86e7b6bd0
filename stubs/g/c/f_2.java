// Stand-in for PRDownloader's entry point: starts building the download of a URL into a file.
package g.c;

import g.c.p.RequestBuilder;

public class f_2 {

    public static RequestBuilder a(String url, String dirPath, String fileName) {
        return new RequestBuilder(url, dirPath, fileName);
    }
}
