/*
 * Manages ads for one context around a single shared request that follows the user's consent. init
 * builds a non-personalized request and then asks for consent status asynchronously. Every consent
 * result rebuilds the request and runs the callback given to setConsentCallback. The interstitial,
 * return, native and banner setups pass the adRequest field as it stands when they run, so calls
 * made after a consent result use the consent-based request. A show call that finds no ready
 * interstitial leaves a preference flag, and the interstitial listener acts on that flag later.
 */
package com.calnetec.appleskinmodformcpe.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.util.AdConfig;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.c;
import com.google.android.gms.ads.d;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.k_2;
import com.google.android.gms.ads.h_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.o;

import java.net.MalformedURLException;
import java.net.URL;

public class AdsController {

    private l interstitialAd;
    private l returnAd;
    private k_2 nativeAd;

    private com.google.android.gms.ads.e_2 adRequest;
    private ConsentForm consentForm;
    private String appId;
    /**
     * Read only when handleConsentStatus runs, so a status that arrives before setConsentCallback
     * has been called skips it.
     */
    private Runnable afterConsent;

    private Context context;

    AdsController(Context context) {
        this.context = context;
    }

    /**
     * NON_PERSONALIZED and UNKNOWN both give a non-personalized request, and only the first
     * consent-info result may open the form; any other status gives a personalized request. The
     * callback runs after every result, including the one delivered when the form closes.
     */
    private void handleConsentStatus(ConsentStatus status, boolean requestPermission) {
        Log.e("MY", "CS = " + status);
        if (status.equals(ConsentStatus.NON_PERSONALIZED) || status.equals(ConsentStatus.UNKNOWN)) {
            buildNonPersonalizedRequest();
            if (requestPermission)
                showConsentForm();
        } else {
            buildPersonalizedRequest();
        }

        if (afterConsent != null)
            afterConsent.run();
    }

    private void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.e(context);
        // The handler that takes a ConsentStatus may open the form. The string handler falls back
        // to UNKNOWN without a form, so the app still gets a request and its callback.
        consentInformation.m(new String[]{AdConfig.publisherId},
                new ConsentInfoUpdateListener() {
                    @Override
                    public void b(com.google.ads.consent.ConsentStatus consentStatus) {
                        handleConsentStatus(consentStatus, true);
                    }

                    @Override
                    public void a(String errorDescription) {
                        Log.e("MY", "CS filed = " + errorDescription);
                        handleConsentStatus(ConsentStatus.UNKNOWN, false);
                    }
                });
    }

    private void setNativeAd(k_2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    private void bindNativeAd(k_2 nativeAd, UnifiedNativeAdView adView, LinearLayout container) {
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        if (nativeAd.e() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.e().a());
        }
        adView.setNativeAd(nativeAd);

        ViewTreeObserver observer = container.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Wait for layout pass
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is applied only once, after the
                // container has been measured; before layout, getHeight() returns 0.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adView.getIconView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, container.getHeight()));
            }
        });


    }

    private void buildNonPersonalizedRequest() {
        Bundle extras = new Bundle();
        // The npa extra set to 1 asks AdMob for non-personalized ads.
        extras.putString("npa", "1");

        adRequest = new com.google.android.gms.ads.e_2.a()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .d();
    }

    private void buildPersonalizedRequest() {
        adRequest = new com.google.android.gms.ads.e_2.a()
                .d();
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        // A malformed AdConfig.privacyUrl is only logged, which leaves privacyUrl null for the
        // form builder.
        try {
            privacyUrl = new URL(AdConfig.privacyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder formBuilder = new ConsentForm.Builder(context, privacyUrl);
        formBuilder.h(new ConsentFormListener() {
            @Override
            public void a(ConsentStatus userPrefersAdFree, Boolean userCanSetCustomPreference) {
                handleConsentStatus(userPrefersAdFree, false);
            }

            @Override
            public void c() {
                consentForm.n();
            }

            @Override
            public void b(String errorDescription) {
            }

            @Override
            public void d() {

            }
        });
        formBuilder.j();
        formBuilder.i();
        ConsentForm form = formBuilder.g();
        consentForm = form;
        form.m();
    }

    void inflateNativeAd(LayoutInflater inflater, LinearLayout container) {
        View adView = inflater.inflate(R.layout.native_ad_layout, null);
        // Nothing changes when the layout root is not a UnifiedNativeAdView or no native ad has
        // arrived yet, so the container keeps its current content.
        if (!(adView instanceof UnifiedNativeAdView) || nativeAd == null)
            return;

        bindNativeAd(nativeAd, (UnifiedNativeAdView) adView, container);
        container.removeAllViews();
        container.addView(adView);
    }

    void init(String appId) {
        // The non-personalized request exists before requestConsent returns, so the setups that
        // AdsManager runs right after init have a request to pass.
        buildNonPersonalizedRequest();
        this.appId = appId;
        requestConsent();
        o.a(context, this.appId);
    }

    void showBanner(Activity activity, String bannerId) {
        h_2 adView = new h_2(activity);
        // The activity must contain a FrameLayout with id adView_container; otherwise this cast or
        // the calls below fail.
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.adView_container);
        // The consent callback can run twice, so an earlier banner gives way to this one.
        container.removeAllViews();
        container.addView(adView);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adView.setAdSize(com.google.android.gms.ads.f_2.m);
        adView.setAdUnitId(bannerId);
        adView.b(adRequest);
    }

    void loadReturnAd(String returnAdId) {
        returnAd = new l(context);
        returnAd.f(returnAdId);
        // G calls c(adRequest) again one second later through showAd, E calls it at once, and N
        // does nothing, so this ad is shown only through showReturnAd.
        returnAd.d(new c() {
            private void showAd() {
                returnAd.c(adRequest);
            }

            @Override
            public void G(int i) {
                // new Handler() binds to the current thread's Looper, so this callback must arrive
                // on a thread that has one, normally the main thread.
                Handler handler = new Handler();
                handler.postDelayed(this::showAd, 1000L);
            }

            @Override
            public void E() {
                returnAd.c(adRequest);
            }

            @Override
            public void N() {
            }
        });
        returnAd.c(adRequest);
    }

    void loadInterstitial(String interstitialId) {
        interstitialAd = new l(context);
        interstitialAd.f(interstitialId);
        interstitialAd.d(new c() {
            private void showAd() {
                interstitialAd.c(adRequest);
            }

            @Override
            public void G(int i) {
                Handler handler = new Handler();
                handler.postDelayed(this::showAd, 1000L);
            }

            @Override
            public void E() {
                interstitialAd.c(adRequest);
            }

            // A show call that found no ready ad left SHOW_INTERSTITIAL_PREF set. The flag is
            // cleared before showInterstitial so that only this new attempt can set it again.
            @Override
            public void N() {
                boolean showInterstitial = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SHOW_INTERSTITIAL_PREF", false);
                if (showInterstitial) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SHOW_INTERSTITIAL_PREF", false).apply();
                    showInterstitial();
                }
            }
        });
        interstitialAd.c(adRequest);
    }

    void loadNativeAd(String nativeId) {
        d.a builder = new d.a(context, nativeId);
        builder.e(nativeAd -> {
            setNativeAd(nativeAd);
        });
        d adLoader = builder.a();
        adLoader.a(adRequest);
    }

    void setConsentCallback(Runnable callback) {
        afterConsent = callback;
    }

    void showReturnAd() {
        // returnAd is null until loadReturnAd has run, so that call must come first.
        if (returnAd.b()) {
            returnAd.i();
        }
    }

    void showInterstitial() {
        if (interstitialAd.b()) {
            interstitialAd.i();
        } else {
            // The flag lives in the default shared preferences, so it survives restarts until the
            // listener's N callback clears and acts on it.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SHOW_INTERSTITIAL_PREF", true).apply();
        }
    }

}
