/*
 * Checks single classes and failure paths on top of AppTest's server and Phone. edits and failing
 * change what the stubs send, ReflectionHelpers sets private statics to force a case, and the
 * stacked activity's lifecycle is driven by hand. Each test reads its result from screen text,
 * toasts, files under downloads() or the server's request count.
 */
package com.calnetec.appleskinmodformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.calnetec.appleskinmodformcpe.api.model.Catalog;
import com.calnetec.appleskinmodformcpe.loading.ContentFetcher;
import com.calnetec.appleskinmodformcpe.loading.LoadListener;
import com.calnetec.appleskinmodformcpe.loading.SettingsLoader;
import com.calnetec.appleskinmodformcpe.ui.FirstTimePrefs;
import com.calnetec.appleskinmodformcpe.ui.ads.AdsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The rules and error paths that the tasks of JobsTest rest on, grouped by the class that holds them. */
public class RulesTest extends AppTest {
    private static final String INTERSTITIAL = "| Ad | ca-app-pub-3940256099942544/1033173712 | Close";

    @Test
    public void imageLoaderCountsAFailedPictureAndStillShowsTheMenu() {
        // Pointing the main picture at a missing file makes the server answer 404 for it, so
        // exactly one image fails, yet the menu must still appear.
        edits.put("/catalog.json", new String[] {"pictures/main.png", "pictures/missing.png"});
        launched();
        assertTrue(phone.toasts.contains("error loading 1 images"));
        assertTrue(visible(main().findViewById(R.id.container_layout)));
    }

    @Test
    public void settingsLoaderReplaysItsQueueOnEveryLoadUntilCancelled() {
        // runs[0] counts the first action and runs[1] the second. On load 1 the first runs (1),
        // and the second, queued after a load, runs at once (1). Load 2 runs both (2, 2). After
        // first is cancelled, load 3 runs only the second (2, 3).
        int[] runs = {0, 0};
        Runnable first = () -> runs[0]++;
        SettingsLoader.runWhenLoaded(first);
        SettingsLoader.loadSettings(phone.app);
        phone.settle();
        assertEquals(1, runs[0]);
        SettingsLoader.runWhenLoaded(() -> runs[1]++);
        assertEquals(1, runs[1]);
        SettingsLoader.loadSettings(phone.app);
        phone.settle();
        assertEquals(2, runs[0]);
        SettingsLoader.cancelPending(first);
        SettingsLoader.loadSettings(phone.app);
        phone.settle();
        assertEquals(2, runs[0]);
        assertEquals(3, runs[1]);
    }

    @Test
    public void contentFetcherKeepsTheCatalogForALaterListenerAndLoadsOnce() {
        ContentFetcher fetcher = new ContentFetcher();
        String link = phone.app.getString(R.string.content_link);
        // The catalog loads before any listener exists; setting one afterwards must hand it the
        // kept catalog at once.
        fetcher.load(link);
        phone.settle();
        List<Catalog> heard = new ArrayList<>();
        fetcher.setListener(new LoadListener() {
            @Override
            public void onLoaded(Catalog content) {
                heard.add(content);
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        assertEquals("Knights", heard.get(0).sections.get(0).sectionName);
        fetcher.load(link);
        phone.settle();
        // One request in all shows the second load reused the first result instead of asking the
        // server again.
        assertEquals(1, server.getRequestCount());
        assertEquals(1, heard.size());
    }

    @Test
    public void anErrorStatusKeepsTheSettingsAndRetriesTheCatalog() {
        // Settings and catalog both fail at first. Only the catalog is restored, so the menu must
        // appear while settings.json still answers 500.
        failing.add("/settings.json");
        failing.add("/catalog.json");
        new FirstTimePrefs(phone.app).setFirstTime(false);
        phone.launch();
        assertTrue(visible(main().findViewById(R.id.error_message)));
        failing.remove("/catalog.json");
        phone.settle().tap("Personalised ads");
        shows("| Knights | Explorers");
    }

    @Test
    public void adsManagerShowsTheFirstAndThenEveryFrequencyStep() {
        launched();
        // The first action shows the interstitial; after Close, actions 2 and 3 show none and
        // action 4 does, a step of three.
        AdsManager.onUserAction();
        phone.settle();
        shows(INTERSTITIAL);
        phone.tap("Close");
        AdsManager.onUserAction();
        AdsManager.onUserAction();
        phone.settle();
        showsNo(INTERSTITIAL);
        AdsManager.onUserAction();
        phone.settle();
        shows(INTERSTITIAL);
    }

    @Test
    public void adsManagerShowsAnInterstitialOnReturnOnlyAfterTheDelay() throws Exception {
        launched();
        // A quick stop-and-return shows no ad. Then the private lastBackgroundTime of AdsManager's
        // inner callbacks class is set 61 s back between stop and start, and the resume must show
        // the interstitial.
        phone.stack.get(0).pause().stop().start().resume();
        phone.settle();
        showsNo(INTERSTITIAL);
        phone.stack.get(0).pause().stop();
        Class<?> callbacks = Class.forName(AdsManager.class.getName() + "$AdLifecycleCallbacks");
        ReflectionHelpers.setStaticField(callbacks, "lastBackgroundTime", System.currentTimeMillis() - 61000);
        phone.stack.get(0).start().resume();
        phone.settle();
        shows(INTERSTITIAL);
    }

    @Test
    public void splashAdsShowTheInterstitialAtStartOnceItLoads() {
        // The edit turns the splash flag on in the served settings. The first run is left with
        // back and its exit ad closed, so the second launch starts fresh and must show the
        // interstitial.
        edits.put("/settings.json", new String[] {"\"enable_splash_ads\": false", "\"enable_splash_ads\": true"});
        launched().back().tap("Close");
        phone.launch();
        shows(INTERSTITIAL);
    }

    @Test
    public void rateAppHelperPromptsAgainAfterTheCloseCross() {
        launched();
        // Fourteen changes bring the prompt; after the cross closes it, 14 further changes show
        // nothing and the 15th shows it again.
        navigate(14);
        phone.tap("\u2715");
        navigate(14);
        showsNo("Rate");
        navigate(1);
        shows("Rate");
    }

    @Test
    public void aSkinMatchesOnlyItsOwnFileAndPacksBesideALeftoverFolder() throws Exception {
        // A folder named like the plain PNG and a pack whose name only ends like this skin's must
        // not count as its pack or block writing it.
        new File(downloads(), "skins/red_knight.png").mkdirs();
        new File(downloads(), "skins/dark_red_knight.png.mcpack").createNewFile();
        launched();
        section("Knights");
        shows("| Red Knight | Download |");
        phone.tap("Red Knight");
        assertTrue(new File(downloads(), "skins/red_knight.png.mcpack").length() > 0);
        // Downloading sends nothing outside; only a tap on an existing pack opens the game.
        assertTrue(phone.outside.isEmpty());
    }

    @Test
    public void openingAPackWithoutTheGameSendsNothing() throws Exception {
        new File(downloads(), "skins").mkdirs();
        new File(downloads(), "skins/red_knight.png.mcpack").createNewFile();
        // Removing the game's activity makes the game absent, so a tap on a downloaded skin must
        // send no intent.
        shadowOf(phone.app.getPackageManager()).removeActivity(new ComponentName(Phone.GAME, Phone.GAME + ".MainActivity"));
        launched();
        section("Knights").tap("Red Knight");
        assertTrue(phone.outside.isEmpty());
    }

    @Test
    public void failedDownloadSaysSoAndKeepsNoFile() {
        // Pointing the skin at a missing file makes its download fail with 404.
        edits.put("/catalog.json", new String[] {"skins/red_knight.png", "skins/missing.png"});
        launched();
        section("Knights").tap("Red Knight");
        assertTrue(phone.toasts.contains(phone.app.getString(R.string.error_dowloading_file)));
        // The app folder must exist and be empty; if it were missing, list would return null and
        // the test would throw.
        assertEquals(0, downloads().list().length);
        shows("| Red Knight | Download |");
    }

    @Test
    public void refusedStoragePermissionAsksForItAndDownloadsNothing() {
        shadowOf(phone.app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launched();
        section("Knights").tap("Red Knight");
        // The activity on top after the tap is the one that asked for permission, and its last
        // request is answered as denied.
        Activity dexter = phone.top();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertNotNull(request);
        // One PERMISSION_DENIED per requested permission, so the result array matches the
        // request's length.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        phone.settle();
        assertTrue(phone.toasts.contains(phone.app.getString(R.string.for_safe_files_give_permissions_to_app)));
        // After the refusal the app must explain with its toast and create no skins folder.
        assertFalse(new File(downloads(), "skins").exists());
    }
}
