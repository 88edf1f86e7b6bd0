/*
 * Tests each task the app does for its user, driven through Phone against the content stubs. The
 * tasks are the first-run privacy screen, retrying the load, the main menu and its sections,
 * building and opening a skin pack, pages and the gallery, back navigation, ads, consent, the rate
 * prompt and analytics. Most tests begin with launched(), which skips the privacy screen and
 * answers consent. Expected screens are written in the " | "-joined form that Phone.screen
 * produces.
 */
package com.calnetec.appleskinmodformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calnetec.appleskinmodformcpe.customViews.ContentShower;
import com.calnetec.appleskinmodformcpe.customViews.ProgressDialog;
import com.calnetec.appleskinmodformcpe.menus.PrivacyPolicy;
import com.calnetec.appleskinmodformcpe.menus.TextPageFragment;
import com.calnetec.appleskinmodformcpe.ui.FirstTimePrefs;
import com.calnetec.appleskinmodformcpe.ui.ads.AdsManager;
import com.calnetec.appleskinmodformcpe.util.AdConfig;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** One test for each task the app does for its user, each started from MainActivity as on a phone. */
public class JobsTest extends AppTest {

    @Test
    public void firstRunShowsThePrivacyScreenUntilContinue() {
        // Backing out of the privacy screen closes the app and keeps the first-run flag, so the
        // second launch must show the screen again.
        phone.launch().back();
        assertNull(phone.top());
        assertTrue(new FirstTimePrefs(phone.app).isFirstTime());

        phone.launch();
        assertTrue(phone.top() instanceof PrivacyPolicy);
        shows(phone.app.getString(R.string.textIdGdpr));
        // The link targets no component of the app, so Phone records it in outside instead of
        // starting it.
        phone.tap("Terms of use");
        Intent link = phone.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(phone.app.getString(R.string.site_of_terms_of_use), link.getDataString());
        phone.tap("Continue");
        assertFalse(new FirstTimePrefs(phone.app).isFirstTime());
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void loadingRetriesUntilTheServerAnswersThenShowsTheMainMenu() throws Exception {
        // With the server down the first load fails and shows the error message. serve restarts it
        // on the same port, and settle gives the app's retry time to reach it.
        server.shutdown();
        new FirstTimePrefs(phone.app).setFirstTime(false);
        phone.launch();
        assertTrue(visible(main().findViewById(R.id.error_message)));
        serve();
        phone.settle().tap("Personalised ads");
        shows("| Knights | Explorers");
        // Checks that the served settings were read into AdConfig's statics.
        assertEquals(3, AdConfig.adFrequency);
        assertEquals("feedback@example.com", AdConfig.contactEmail);
    }

    @Test
    public void mainMenuShowsThePictureAndOpensASection() {
        launched();
        assertTrue(Glide.with(main()) instanceof GlideRequestManager);
        assertNotNull(((ContentShower) main().findViewById(R.id.top_image)).image.getDrawable());
        assertTrue(visible(main().findViewById(R.id.container_layout)));
        // Finds a section's title, then the image in the same row, and requires the image to be at
        // least as tall as the title.
        TextView title = (TextView) Phone.find(main().getWindow().getDecorView(), "Knights");
        View image = ((View) title.getParent()).findViewById(R.id.image);
        assertTrue(title.getHeight() > 0 && image.getHeight() >= title.getHeight());
        phone.tap("Knights");
        shows("| Red Knight | Download | Blue Knight | Download");
    }

    @Test
    public void sectionShowsOpenForASkinAlreadyInDownloads() throws Exception {
        // A pack file in skins makes its skin show Open; the file is not read, so an empty one is
        // enough.
        new File(downloads(), "skins").mkdirs();
        new File(downloads(), "skins/red_knight.png.mcpack").createNewFile();
        launched();
        section("Knights");
        shows("| Red Knight | Open | Blue Knight | Download");
        TextView open = (TextView) Phone.find(phone.top().getWindow().getDecorView(), "Open");
        // getCreatedFromResId tells which drawable resource the button's background was made from.
        assertEquals(R.drawable.rounded_button_open, shadowOf(open.getBackground()).getCreatedFromResId());
        assertNotNull(((ContentShower) main().findViewById(R.id.top_image)).image.getDrawable());
    }

    @Test
    public void downloadBuildsTheSkinPack() throws Exception {
        launched();
        // The tap downloads the skin. The pack must be a zip of exactly three entries, and no
        // loose PNG may be left in skins or beside it.
        section("Knights").tap("Red Knight");
        File pack = new File(downloads(), "skins/red_knight.png.mcpack");
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(pack)) {
            for (ZipEntry e : zip.stream().toArray(ZipEntry[]::new)) entries.add(e.getName());
            JSONObject manifest = new JSONObject(read(zip, "manifest.json"));
            assertEquals("Red Knight", manifest.getJSONObject("header").getString("name"));
            assertEquals("skin_pack", manifest.getJSONArray("modules").getJSONObject(0).getString("type"));
            JSONObject skins = new JSONObject(read(zip, "skins.json"));
            assertEquals("red_knight.png", skins.getJSONArray("skins").getJSONObject(0).getString("texture"));
            assertEquals("Red Knight", skins.getString("localization_name"));
            assertTrue(zip.getEntry("red_knight.png").getSize() > 0);
        }
        entries.sort(null);
        assertEquals(Arrays.asList("manifest.json", "red_knight.png", "skins.json"), entries);
        assertFalse(new File(downloads(), "skins/red_knight.png").exists());
        assertFalse(new File(downloads(), "red_knight.png").exists());
        assertTrue(phone.toasts.contains(phone.app.getString(R.string.save_complete)));
        shows("| Red Knight | Open |");
        // Every progress dialog shown during the download must end at 100%.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog)
                assertEquals("100%", ((TextView) d.findViewById(R.id.progress_text)).getText().toString());
    }

    private static String read(ZipFile zip, String name) throws Exception {
        // The pattern \A matches only at the start of input, so next returns the whole entry as
        // one token; an empty entry would throw NoSuchElementException.
        try (Scanner s = new Scanner(zip.getInputStream(zip.getEntry(name))).useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Test
    public void downloadedSkinOpensInTheGame() throws Exception {
        new File(downloads(), "skins").mkdirs();
        new File(downloads(), "skins/red_knight.png.mcpack").createNewFile();
        launched();
        // With the pack already present, the tap opens it instead of downloading it again.
        section("Knights").tap("Red Knight");
        Intent game = phone.outside.get(0);
        assertEquals(Phone.GAME, game.getComponent().getPackageName());
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals("content://com.calnetec.appleskinmodformcpe.provider/downloads/"
                + "com.calnetec.appleskinmodformcpe/skins/red_knight.png.mcpack", game.getDataString());
        // Masking with both flags checks that both grants are set, whatever other flags the intent
        // carries.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, game.getFlags() & grants);
    }

    @Test
    public void pagesShowTextWithPicturesOrAPagerOfPictures() {
        launched();
        // The text page interleaves texts and pictures, with pictures at children 2 and 4 of its
        // container, and each must hold a drawable once the page shows.
        section("Explorers").tap("How to install");
        shows("| How to install | Open the pack from the app. | Then pick the skin in the game.");
        TextPageFragment page = (TextPageFragment) main().getSupportFragmentManager().findFragmentById(R.id.root_container);
        LinearLayout blocks = page.getView().findViewById(R.id.container_layout);
        assertNotNull(((ContentShower) blocks.getChildAt(2)).image.getDrawable());
        assertNotNull(((ContentShower) blocks.getChildAt(4)).image.getDrawable());
        // Back returns to the section, from which Gallery opens a pager of three pictures; two
        // back-stack entries remain.
        phone.back().tap("Gallery");
        ViewPager pager = main().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, main().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backButtonShowsInsideTheMenusAndExitShowsTheInterstitial() {
        launched();
        // The back button shows only while a section is open.
        assertFalse(visible(main().findViewById(R.id.back_button)));
        section("Knights");
        assertTrue(visible(main().findViewById(R.id.back_button)));
        phone.tap("Back");
        assertFalse(visible(main().findViewById(R.id.back_button)));
        shows("| Knights | Explorers");
        // Back on the main menu finishes the activity. With no activity left the ad dialog is the
        // first root, so screen shows it without a [dialog] marker.
        phone.back();
        assertNull(phone.top());
        shows("| Ad | ca-app-pub-3940256099942544/1033173712 | Close");
    }

    @Test
    public void firstStepIntoTheMenusShowsTheInterstitial() {
        launched().tap("Knights");
        // The [dialog] marker shows the ad is a second window above the activity.
        shows("[dialog] | Ad | ca-app-pub-3940256099942544/1033173712 | Close");
    }

    @Test
    public void returnAdButtonShowsTheReturnAd() {
        // The main menu's Ad button shows an interstitial with a different unit from the step into
        // the menus.
        launched().tap("Ad");
        shows("[dialog] | Ad | ca-app-pub-3940256099942544/8691691433 | Close");
    }

    @Test
    public void consentFormIsAskedUntilPersonalisedThenTheBannerShows() {
        new FirstTimePrefs(phone.app).setFirstTime(false);
        // Before consent both choices show and the banner is non-personalised. After Personalised
        // ads the banner changes, and a later launch does not ask again.
        phone.launch();
        shows("| Non-personalised ads");
        shows("| Personalised ads");
        shows("| Ad (non-personalised): ca-app-pub-3940256099942544/6300978111");
        phone.tap("Personalised ads");
        shows("| Ad: ca-app-pub-3940256099942544/6300978111");
        phone.back().launch();
        showsNo("Personalised ads");
    }

    @Test
    public void nativeAdGoesIntoTheContainerWithItsIcon() {
        launched();
        LinearLayout container = new LinearLayout(main());
        // The ad goes straight into a new container; its first child must be the native ad view
        // with its icon drawable set.
        AdsManager.showNativeAd(main().getLayoutInflater(), container);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) container.getChildAt(0);
        assertNotNull(((ImageView) ad.findViewById(R.id.ad_icon)).getDrawable());
    }

    @Test
    public void ratePromptComesWithTheCountAndARatingEndsIt() {
        launched();
        // Thirteen back-stack changes leave no prompt and the fourteenth brings it. Tapping Rate
        // sends a mailto intent, and after that rating 30 more changes bring no prompt.
        navigate(13);
        showsNo("Rate");
        navigate(1);
        phone.tap("Rate");
        assertEquals("mailto:feedback@example.com", phone.outside.get(0).getDataString());
        navigate(30);
        showsNo("Rate");
    }

    @Test
    public void emptyMetricsKeyLeavesAnalyticsAndPushOff() {
        launched();
        assertEquals("", phone.app.getString(R.string.app_metrika_api_key));
        // With the metrics key resource empty, OneSignal's static appContext must still be null
        // after launch.
        assertNull(org.robolectric.util.ReflectionHelpers.getStaticField(com.onesignal.OneSignal.class, "appContext"));
    }
}
