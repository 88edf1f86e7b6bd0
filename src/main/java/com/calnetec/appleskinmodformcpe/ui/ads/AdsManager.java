/*
 * Static front end for one AdsController shared by the whole app. init creates the controller,
 * starts consent and the interstitial, return and native setups, and shows the banner from the
 * consent callback. It also registers lifecycle callbacks that request an interstitial when
 * MainActivity starts again after a long enough stop. The other methods do nothing while no
 * controller exists, and onUserAction requests an interstitial at a fixed interval of actions.
 */
package com.calnetec.appleskinmodformcpe.ui.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calnetec.appleskinmodformcpe.MainActivity;
import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.util.AdConfig;

public class AdsManager {

    private static AdsController adController;

    private static int actionCount = 0;
    private static int interstitialFrequency = 1;

    private static AdLifecycleCallbacks lifecycleCallbacks = new AdLifecycleCallbacks();

    public static void showNativeAd(LayoutInflater inflater, LinearLayout container) {
        if (adController != null)
            adController.inflateNativeAd(inflater, container);
    }

    public static void init(Activity activity) {
        adController = new AdsController(activity);
        adController.init(activity.getString(R.string.admob_app_id));
        adController.loadInterstitial(AdConfig.bannerAdId);
        adController.loadReturnAd(AdConfig.nativeAdId);
        adController.loadNativeAd(AdConfig.appOpenAdId);
        adController.setConsentCallback(() -> {
            adController.showBanner(activity, AdConfig.interstitialAdId);
        });

        if (AdConfig.adsEnabled) {
            // Unregistering first keeps repeated init calls from registering the same callbacks
            // twice.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        interstitialFrequency = AdConfig.adFrequency;
        // Zero would make the modulo in onUserAction divide by zero, so it becomes 1; a negative
        // value is kept and turns off the action-based interstitial.
        if (interstitialFrequency == 0)
            interstitialFrequency = 1;

        if (AdConfig.consentRequired) {
            showInterstitial();
        }
    }

    public static void showInterstitialIfEnabled() {
        if (AdConfig.showAds && adController != null)
            adController.showInterstitial();
    }

    public static void showReturnAd() {
        if (adController != null)
            adController.showReturnAd();
    }

    private static void showInterstitial() {
        if (adController != null)
            adController.showInterstitial();
    }

    public static void onUserAction() {
        // The check comes before the increment, so the first action counts: with frequency 5, the
        // 1st, 6th and 11th actions (counts 0, 5 and 10) request an interstitial.
        if (interstitialFrequency > 0 && actionCount % interstitialFrequency == 0) {
            showInterstitial();
        }
        ++actionCount;
    }


    static class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Set when the class initializes, so a MainActivity start within the interval of that
         * moment requests nothing.
         */
        private static long lastBackgroundTime = System.currentTimeMillis();

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (!(activity instanceof MainActivity))
                return;

            Log.e("My", "ACTIVITY STARTED");
            // 1000L keeps the product in long arithmetic. With adIntervalSeconds at 60, a start 61
            // s after the last stop gives 61000 > 60000 and requests an interstitial.
            if (System.currentTimeMillis() - lastBackgroundTime > AdConfig.adIntervalSeconds * 1000L && AdConfig.adsEnabled)
                showInterstitial();
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (!(activity instanceof MainActivity))
                return;

            Log.e("My", "ACTIVITY STOPPED");
            lastBackgroundTime = System.currentTimeMillis();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


}
