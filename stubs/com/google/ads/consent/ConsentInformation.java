// Stand-in for Google's consent SDK consent information: the chosen status, kept in SharedPreferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static ConsentInformation e(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void m(String[] publisherIds, ConsentInfoUpdateListener listener) {
        handler.post(() -> {
            if (listener == null)
                return;
            // Answers from the stored preference alone, with none of the SDK's network lookup. An
            // empty id list is the only failure.
            if (publisherIds == null || publisherIds.length == 0)
                listener.a("No publisher ids");
            else
                listener.b(getStatus());
        });
    }

    void setStatus(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }

    private ConsentStatus getStatus() {
        String name = prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name());
        try {
            return ConsentStatus.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }
}
