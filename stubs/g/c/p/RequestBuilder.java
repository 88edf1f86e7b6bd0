// Stand-in for PRDownloader's request builder: holds the URL and target file until the request is built.
package g.c.p;

public class RequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    public RequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public a a() {
        return new a(url, dirPath, fileName);
    }
}
