package com.calnetec.appleskinmodformcpe;

import android.app.Application;

import com.onesignal.t1;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String YMApiKey = getResources().getString(R.string.app_metrika_api_key);
        // With an empty Metrica key, onCreate returns here and skips both Metrica activation and
        // the OneSignal setup below.
        if (YMApiKey.length() == 0) {
            return;
        }
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(YMApiKey).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        // Verbose OneSignal logging.
        t1.k1(t1.y.VERBOSE, t1.y.NONE);

        // OneSignal Initialization
        t1.p builder = t1.q1(this);
        builder.a(t1.b0.Notification);
        builder.c(true);
        builder.b();
    }
}
