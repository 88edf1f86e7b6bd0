/*
 * Hosts the app's fragment screens under a StatusPanel. onCreate loads sounds, hides the panel,
 * registers a callback with SettingsLoader and only then starts loading settings. On a fresh start
 * it either sends first-time users to PrivacyPolicy and finishes, or puts LoadFragment in
 * root_container. Once settings load, the callback links the panel's back button to the fragment
 * back stack, whose changes also drive the ad and rate-prompt hooks.
 */
package com.calnetec.appleskinmodformcpe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calnetec.appleskinmodformcpe.customViews.StatusPanel;
import com.calnetec.appleskinmodformcpe.loading.LoadFragment;
import com.calnetec.appleskinmodformcpe.loading.SettingsLoader;
import com.calnetec.appleskinmodformcpe.menus.PrivacyPolicy;
import com.calnetec.appleskinmodformcpe.ui.FirstTimePrefs;
import com.calnetec.appleskinmodformcpe.ui.RateAppHelper;
import com.calnetec.appleskinmodformcpe.ui.SoundPlayer;
import com.calnetec.appleskinmodformcpe.ui.ads.AdsManager;

import java.io.IOException;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    private StatusPanel statusPanel;

    void initStatusPanel() {
        statusPanel.setVisibility(View.VISIBLE);
        statusPanel.backButton.setVisibility(View.INVISIBLE);
        final RateAppHelper rateAppHelper = new RateAppHelper(MainActivity.this);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            // Back stack count as of the previous change; a rise from 1 to 2 counts as a user
            // action, while a fall from 2 to 1 does not.
            int previousCount = 0;

            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > previousCount) {
                    AdsManager.onUserAction();
                }
                statusPanel.backButton.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                previousCount = count;
                rateAppHelper.maybeShowRatePrompt();
            }
        });
        // Routes the on-screen button through onBackPressed so it gets the same sound and ad
        // handling as the system back key.
        statusPanel.backButton.setOnClickListener(view -> onBackButtonClicked(view));
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        SoundPlayer.playSound(SoundPlayer.buttonClickSoundId);
        // With no fragments left, super.onBackPressed leaves the activity, so the interstitial
        // check runs only on that final press.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            AdsManager.showInterstitialIfEnabled();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        try {
            SoundPlayer.loadSounds(this);
        } catch (IOException e) {
            e.printStackTrace();
            // A sound loading failure stops startup here; the RuntimeException keeps only the
            // message, not the IOException as its cause.
            throw new RuntimeException(e.getMessage());
        }
        statusPanel = findViewById(R.id.status_panel);
        statusPanel.setVisibility(View.INVISIBLE);
        final Runnable statusPanelPostLoadEvent = new Runnable() {
            @Override
            public void run() {
                // Inside the anonymous class, this is the Runnable and not the activity, so the
                // callback passes itself to cancelPending.
                SettingsLoader.cancelPending(this);
                initStatusPanel();
            }
        };
        SettingsLoader.runWhenLoaded(statusPanelPostLoadEvent);
        SettingsLoader.loadSettings(this);
        // After recreation the fragment manager has already restored the screen, so a new fragment
        // is added only on a first launch.
        if (getSupportFragmentManager().findFragmentById(R.id.root_container) == null) {
            FirstTimePrefs firstTimePrefs = new FirstTimePrefs(this);
            if (firstTimePrefs.isFirstTime()) {
                Intent intent = new Intent(this, PrivacyPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.root_container, new LoadFragment());
                transaction.commit();
            }
        }
    }
}
