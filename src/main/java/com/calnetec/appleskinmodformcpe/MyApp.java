/*
 * Starts AppMetrica analytics and then OneSignal push notifications at process start, using the
 * API key from string resources.
 */
package com.calnetec.appleskinmodformcpe;

import android.app.Application;

import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String YMApiKey = getResources().getString(R.string.app_metrika_api_key);
        // An empty key returns before either SDK starts, so OneSignal is skipped as well as
        // AppMetrica.
        if (YMApiKey.length() == 0) {
            return;
        }
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(YMApiKey).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        // Verbose OneSignal logging.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications arriving while the app is in the foreground appear as notifications, users
        // who disable notifications are unsubscribed, and init then starts OneSignal.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}
