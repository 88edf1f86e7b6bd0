/*
 * Drives the app under Robolectric as a user and the system would. start builds activities from
 * intents onto its own stack and records intents for other packages instead of running them.
 * settle idles the main looper in 25 ms steps, starts activities the app asked for, tears down
 * finished ones and collects toasts until the screen text holds still. launch, tap and back all
 * end in settle, so callers see the screen after the app has reacted. screen, find and tap walk
 * the same visible view trees: the top activity's window, then each showing dialog.
 */
package com.calnetec.appleskinmodformcpe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calnetec.appleskinmodformcpe.loading.SettingsLoader;
import com.calnetec.appleskinmodformcpe.ui.ads.AdsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays the phone for the tests and for stubs/run-app: installs the app with its permissions and a
 * stand-in game, starts the activities the app asks for, taps views by their text and reads the
 * screen, the dialogs and the toasts.
 */
public class Phone {
    /**
     * Package that the constructor registers with a launcher entry, so the app sees it as
     * installed; intents sent to it still land in outside.
     */
    public static final String GAME = "com.mojang.minecraftpe";
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Oldest activity first and the top one last; start pauses and stops the previous top before
     * adding a new one.
     */
    public final List<ActivityController<?>> stack = new ArrayList<>();
    /**
     * Implicit intents and intents for other packages, in the order the app sent them.
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Toast texts in the order shown, copied in by settle.
     */
    public final List<String> toasts = new ArrayList<>();

    public Phone() {
        // The app keeps its state in statics, which live on from one test to the next.
        ReflectionHelpers.setStaticField(SettingsLoader.class, "loaded", false);
        ReflectionHelpers.<List<?>>getStaticField(SettingsLoader.class, "pendingActions").clear();
        ReflectionHelpers.setStaticField(AdsManager.class, "actionCount", 0);
        ReflectionHelpers.setStaticField(AdsManager.class, "adController", null);
        // FileProvider keeps its path setup in this static cache, so it is cleared to make each
        // test's storage directories read afresh.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Granted up front; a test that needs a refusal denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, the public folders such as Download lie inside the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ComponentName game = new ComponentName(GAME, GAME + ".MainActivity");
        // Registers the game's activity with a MAIN/LAUNCHER filter; a test that removes the
        // activity makes the game absent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
    }

    /** Taps the app's icon on the launcher. */
    public Phone launch() {
        // The launch intent names the app's launcher activity; if there were none, the null intent
        // would make start throw.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    public Activity top() {
        // null once every activity has finished, which tests use to see that the app has closed.
        return stack.isEmpty() ? null : (Activity) stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        ComponentName c = intent.getComponent();
        // An intent with no component, such as an ACTION_VIEW link, counts as leaving the app, as
        // does one for any other package.
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            outside.add(intent);
            System.out.println("-> " + (c != null && c.getPackageName().equals(GAME) ? "game " + GAME + " received: " : "outside: ")
                    + intent.getAction() + " " + intent.getData() + " flags=0x" + Integer.toHexString(intent.getFlags()));
            return;
        }
        // A finishing top is left for settle to destroy; otherwise it is paused and stopped, as
        // when a new activity covers it.
        if (!stack.isEmpty() && !top().isFinishing())
            stack.get(stack.size() - 1).pause().stop();
        try {
            // setup runs the activity through create, start, postCreate, resume and visible, so it
            // is on screen when start returns.
            stack.add(Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            // A component in the app's package that matches no class fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper and the app's requests until the screen stays the same for 0.8 s (5 s while
     * a progress bar spins), within 20 s.
     */
    public Phone settle() {
        String last = "";
        // stableSince restarts on every change, while end caps the whole wait at 20 s.
        long stableSince = System.currentTimeMillis(), end = stableSince + 20000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 25 ms and runs the tasks due, so delayed posts
            // move forward as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Intent next;
            // Each activity the app started is set up in turn, each covering the one before.
            while ((next = shadowOf(app).getNextStartedActivity()) != null)
                start(next);
            // Finished activities are destroyed from the top down, and the next live one is
            // started and resumed again. If the one below is also finishing, it is skipped and
            // removed on the next pass.
            while (!stack.isEmpty() && top().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty() && !top().isFinishing())
                    stack.get(stack.size() - 1).start().resume();
            }
            List<Toast> shown = shadowOf(app).getShownToasts();
            // Only toasts past those already copied are read, so each appears once; the text comes
            // from a private field of the shadow.
            for (int i = toasts.size(); i < shown.size(); i++)
                toasts.add(ReflectionHelpers.getField(shadowOf(shown.get(i)), "text"));
            // The toast count is part of the signature, so a repeat of the same toast still counts
            // as a change: " | Saved" with 2 differs from " | Saved" with 3.
            String now = screen() + toasts.size();
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > (now.contains("(loading)") ? 5000 : 800)) {
                break;
            }
            try {
                // The real sleep lets other threads, such as the mock server's, run between idles.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return this;
    }

    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        // getShownDialogs returns every dialog ever shown, so dismissed ones are filtered out with
        // isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) showing.add(d);
        return showing;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The activity comes first and dialogs follow in the order shown, so the last root is the
        // topmost window.
        if (top() != null) roots.add(top().getWindow().getDecorView());
        for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
        return roots;
    }

    /** The visible texts of the top activity and of each dialog, with spinning progress bars. */
    public String screen() {
        StringBuilder s = new StringBuilder();
        if (top() != null) s.append("[").append(top().getClass().getSimpleName()).append("]");
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            // Each root after the first starts a line marked [dialog]; with no activity left, the
            // first dialog gets no marker.
            s.append(i > 0 ? "\n[dialog]" : "");
            texts(roots.get(i), s);
        }
        return s.toString();
    }

    private static void texts(View v, StringBuilder s) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            s.append(" | ").append(((TextView) v).getText());
        // Only indeterminate bars are listed; this marker is what makes settle wait longer.
        if (v instanceof android.widget.ProgressBar && ((android.widget.ProgressBar) v).isIndeterminate())
            s.append(" | (loading)");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), s);
    }

    /** Taps the visible view showing this text (or a link with it) on the top window, as a finger would. */
    public Phone tap(String label) {
        List<View> roots = roots();
        // Only the topmost window is searched, so a showing dialog hides the activity's views from
        // tap.
        View v = roots.isEmpty() ? null : find(roots.get(roots.size() - 1), label);
        if (v != null) {
            // find returns only TextViews, so the cast holds. When the label is a link inside a
            // longer text, that span is clicked instead of the view.
            ClickableSpan link = link(((TextView) v).getText(), label);
            if (link != null) link.onClick(v);
            else {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
            }
            return settle();
        }
        throw new AssertionError("nothing on the screen shows \"" + label + "\":\n" + screen());
    }

    private static ClickableSpan link(CharSequence t, String label) {
        // A whole-text match or plain text returns null, so a span is used only when the label is
        // part of a larger styled text. For "See Terms of use" with a span over "Terms of use",
        // that span is returned.
        if (t.toString().trim().equals(label) || !(t instanceof Spanned)) return null;
        Spanned s = (Spanned) t;
        for (ClickableSpan span : s.getSpans(0, t.length(), ClickableSpan.class))
            if (t.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().trim().equals(label))
                return span;
        return null;
    }

    static View find(View v, String label) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && (((TextView) v).getText().toString().trim().equals(label)
                || link(((TextView) v).getText(), label) != null))
            return v;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    /** The Back key: closes the top dialog, or goes back in the top activity. */
    public Phone back() {
        List<Dialog> showing = dialogs();
        // The latest showing dialog gets the key; with none showing the top activity handles it,
        // which throws if no activity is left.
        if (!showing.isEmpty()) showing.get(showing.size() - 1).onBackPressed();
        else top().onBackPressed();
        return settle();
    }

    /** Draws the top activity and its dialogs into a PNG. */
    public void shoot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View v = d.getWindow().getDecorView();
            canvas.save();
            // Each dialog is drawn centred over the activity; save and restore undo the shift
            // before the next one.
            canvas.translate((decor.getWidth() - v.getWidth()) / 2f, (decor.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
