/*
 * Shared base for the Robolectric tests. Before each test it creates a fresh Phone and starts a
 * MockWebServer that serves files under stubs/content. The server's dispatcher reads edits and
 * failing on every request, so a test changes them before the app asks. Helpers then launch the
 * app, open sections, move the fragment back stack and assert on the text of Phone.screen.
 */
package com.calnetec.appleskinmodformcpe;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.calnetec.appleskinmodformcpe.ui.FirstTimePrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Runs the app on a Phone against the content server of stubs/content, at the address strings.xml names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Changes to what the server answers: path -> {text, replacement}. */
    final Map<String, String[]> edits = new HashMap<>();
    /** Paths that the server answers with a server error. */
    final Set<String> failing = new HashSet<>();
    MockWebServer server;
    Phone phone;

    @Before
    public void start() throws IOException {
        // The Phone must exist first, because serve reads the port from the app's string resource.
        phone = new Phone();
        serve();
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
        // Drops Glide's singleton, so the next test builds it again through the generated module.
        Glide.tearDown();
    }

    void serve() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A failing path wins over an existing file and over any edit.
                if (failing.contains(request.getPath())) return new MockResponse().setResponseCode(500);
                File file = new File("stubs/content" + request.getPath());
                try {
                    byte[] body = Files.readAllBytes(file.toPath());
                    String[] edit = edits.get(request.getPath());
                    // Every occurrence of the first string is replaced, with the body decoded and
                    // re-encoded as UTF-8. For example, {"pictures/main.png",
                    // "pictures/missing.png"} on /catalog.json points the catalog at a file that
                    // the next branch answers with 404.
                    if (edit != null) body = new String(body, UTF_8).replace(edit[0], edit[1]).getBytes(UTF_8);
                    return new MockResponse().setBody(new Buffer().write(body));
                } catch (IOException e) {
                    // Any read failure, including a missing file, becomes a 404.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // The server listens on the port of content_link, the address the app builds its requests
        // from.
        server.start(Uri.parse(phone.app.getString(R.string.content_link)).getPort());
    }

    /** Launches the app after its first run and answers the consent form. */
    Phone launched() {
        // Clearing the first-run flag skips the privacy screen, and the tap answers the consent
        // form, so the main menu is reached.
        new FirstTimePrefs(phone.app).setFirstTime(false);
        return phone.launch().tap("Personalised ads");
    }

    MainActivity main() {
        return (MainActivity) phone.top();
    }

    /** Opens a section of the main menu and closes the interstitial that the first step shows. */
    Phone section(String name) {
        // Relies on the interstitial appearing on this step; tap fails with an AssertionError if
        // nothing shows "Close".
        return phone.tap(name).tap("Close");
    }

    /** Steps in and out of the menus: each change of the back stack counts. */
    void navigate(int changes) {
        FragmentManager fm = main().getSupportFragmentManager();
        for (int i = 0; i < changes; i++) {
            // An empty back stack gets an empty transaction pushed, otherwise one entry is popped,
            // so every pass makes one change. navigate(14) from an empty stack pushes and pops
            // seven times each.
            if (fm.getBackStackEntryCount() == 0) fm.beginTransaction().addToBackStack(null).commit();
            else fm.popBackStack();
            // Runs the commit or pop at once, so the next count check sees it.
            fm.executePendingTransactions();
        }
        // Gives the app time to react to the changes, such as showing a prompt.
        phone.settle();
    }

    void shows(String text) {
        assertTrue(phone.screen(), phone.screen().contains(text));
    }

    void showsNo(String text) {
        assertFalse(phone.screen(), phone.screen().contains(text));
    }

    static File downloads() {
        // The app's own folder inside the public Download directory; packs go into its skins
        // subfolder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "com.calnetec.appleskinmodformcpe");
    }

    static boolean visible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
