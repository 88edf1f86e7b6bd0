// Stand-in for PRDownloader's completion listener: told on the main thread when a download ends.
package g.c;

public interface b {
    void a();

    void b(a error);
}
