// Stand-in for PRDownloader's progress: bytes received so far and the total size.
package g.c;

public class h_2 {
    public long a;
    public long b;

    public h_2(long done, long total) {
        a = done;
        b = total;
    }
}
