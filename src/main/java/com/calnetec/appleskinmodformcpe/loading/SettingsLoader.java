/*
 * Fetches the remote app settings, copies them into AdConfig and releases actions that were
 * waiting for them. The state is static and shared: a queue of actions and a loaded flag.
 * runWhenLoaded queues an action and runs it at once if loading has already finished. A settings
 * response runs the whole queue, and failed requests retry every 300 ms without limit.
 */
package com.calnetec.appleskinmodformcpe.loading;

import android.content.Context;
import android.os.Handler;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.api.ConfigApi;
import com.calnetec.appleskinmodformcpe.api.model.AppConfig;
import com.calnetec.appleskinmodformcpe.util.AdConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingsLoader {
    /**
     * Actions stay here after running and only cancelPending removes them, so an action that is
     * not cancelled runs again on every later response.
     */
    private static List<Runnable> pendingActions = new ArrayList<>();
    private static boolean loaded;

    // Queues the action and runs it right away if the settings are already loaded.
    public static void runWhenLoaded(Runnable action) {
        pendingActions.add(action);
        if (loaded)
            action.run();
    }

    public static void loadSettings(final Context context) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://stumb");
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        ConfigApi api = retrofit.create(ConfigApi.class);
        api.fetchAppConfig(context.getString(R.string.settings_link))
                .enqueue(new retrofit2.Callback<AppConfig>() {
                    @Override
                    public void onResponse(retrofit2.Call<AppConfig> call, Response<AppConfig> response) {
                        // loaded is set and the queue runs for any response, whether or not its
                        // status is successful.
                        applySettings(response.body());
                        loaded = true;
                        for (Runnable action :
                                pendingActions) {
                            action.run();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<AppConfig> call, Throwable t) {
                        // The context is kept for the retry, which reschedules itself on each
                        // failure.
                        new Handler().postDelayed(() -> loadSettings(context), 300);
                    }
                });
    }

    public static void cancelPending(final Runnable action) {
        // The removal is posted to a later looper pass, so an action can cancel itself while the
        // loop in onResponse iterates the list, without the list changing mid-iteration.
        new Handler().post(() -> pendingActions.remove(action));
    }

    /**
     * Every listed AdConfig value is replaced by the one from the response, defaults included.
     * An error status has no body and leaves every value as it is.
     */
    public static void applySettings(AppConfig appConfig) {
        if (appConfig == null)
            return;
        AdConfig.interstitialAdId = appConfig.bannerAdId;
        AdConfig.bannerAdId = appConfig.interstitialAdId;
        AdConfig.nativeAdId = appConfig.interstitialIconAdId;
        AdConfig.appOpenAdId = appConfig.nativeAdId;
        AdConfig.adIntervalSeconds = appConfig.returnAdsDelay;
        AdConfig.adsEnabled = appConfig.enableReturnAds;
        AdConfig.adFrequency = appConfig.interstitialFrequency;
        AdConfig.showAds = appConfig.enableExitAds;
        AdConfig.consentRequired = appConfig.enableSplashAds;
        AdConfig.publisherId = appConfig.publisherId;
        AdConfig.contactEmail = appConfig.feedBackEmail;
        AdConfig.privacyUrl = appConfig.privacyPolicyUrl;
    }
}
