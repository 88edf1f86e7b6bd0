// Stand-in for PRDownloader's download request: streams a URL into a file on a background thread.
package g.c.p;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import g.c.ProgressListener;
import g.c.h_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class a {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private ProgressListener progressListener;

    a(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public a C(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public a H(final g.c.b listener) {
        // Each call starts its own thread and returns the request itself. PRDownloader's start
        // instead queues the download on its executor and returns an int download id.
        new Thread(() -> download(listener)).start();
        return this;
    }

    private void download(g.c.b listener) {
        File file = new File(dirPath, fileName);
        File part = new File(dirPath, fileName + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                fail(listener, new g.c.a(null, response.code() + " " + response.message()));
                return;
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dirPath);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (total > 0 && (now - lastReport >= 100 || done == total)) {
                        lastReport = now;
                        report(done, total);
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("Cannot rename " + part + " to " + file);
            }
            main.post(listener::a);
        } catch (IOException | RuntimeException e) {
            part.delete();
            fail(listener, new g.c.a(e, null));
        }
    }

    private void report(long done, long total) {
        final ProgressListener listener = progressListener;
        if (listener != null) {
            final h_2 progress = new h_2(done, total);
            main.post(() -> listener.onProgress(progress));
        }
    }

    private void fail(final g.c.b listener, final g.c.a error) {
        main.post(() -> listener.b(error));
    }
}
