// Stand-in for PRDownloader's progress listener: told on the main thread how far a download has got.
package g.c;

public interface ProgressListener {
    void onProgress(h_2 progress);
}
