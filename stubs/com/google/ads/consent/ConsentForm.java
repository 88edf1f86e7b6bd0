// Stand-in for Google's consent SDK consent form: a dialog showing the privacy URL and the offered choices.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalized;
    private final boolean nonPersonalized;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalized = builder.personalized;
        nonPersonalized = builder.nonPersonalized;
    }

    public void m() {
        handler.post(() -> {
            if (privacyUrl == null) {
                error("No privacy policy URL");
            } else if (!personalized && !nonPersonalized) {
                error("No consent options");
            } else {
                loaded = true;
                if (listener != null)
                    listener.c();
            }
        });
    }

    public void n() {
        if (!loaded) {
            error("Consent form is not loaded");
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Consent")
                .setMessage("Privacy policy: " + privacyUrl)
                .setCancelable(false);
        if (personalized)
            dialog.setPositiveButton("Personalised ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        if (nonPersonalized)
            dialog.setNegativeButton("Non-personalised ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
        if (listener != null)
            listener.d();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.e(context).setStatus(status);
        // The ad-free flag is always false here, since this stub never offers the ad-free option
        // that the SDK's form can show.
        if (listener != null)
            listener.a(status, false);
    }

    private void error(String description) {
        if (listener != null)
            listener.b(description);
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder h(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder j() {
            personalized = true;
            return this;
        }

        public Builder i() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm g() {
            return new ConsentForm(this);
        }
    }
}
