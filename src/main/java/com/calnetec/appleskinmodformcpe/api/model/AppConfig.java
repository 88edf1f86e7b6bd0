/*
 * Gson model of the remote app configuration: ad unit identifiers, ad timing and on/off switches,
 * a feedback address and a privacy policy link. Gson builds the object through its no-argument
 * constructor, so a field with an initializer keeps that value when the JSON omits its key. A
 * field without one stays null.
 */
package com.calnetec.appleskinmodformcpe.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @Expose
    @SerializedName("publisher_id")
    public String publisherId;

    @Expose
    @SerializedName("feed_back_email")
    public String feedBackEmail;

    /**
     * Only the key spelled admob_baner_id fills this field; a payload with any other spelling
     * leaves the default in place.
     */
    @Expose
    @SerializedName("admob_baner_id")
    public String bannerAdId = "ca-app-pub-3940256099942544/6300978111";

    @Expose
    @SerializedName("admob_interstitial_id")
    public String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";

    @Expose
    @SerializedName("admob_interstitial_icon_id")
    public String interstitialIconAdId = "ca-app-pub-3940256099942544/1033173712";

    @Expose
    @SerializedName("admob_native_id")
    public String nativeAdId = "ca-app-pub-3940256099942544/2247696110";

    @Expose
    @SerializedName("return_ads_delay")
    public long returnAdsDelay = 60;

    @Expose
    @SerializedName("enable_return_ads")
    public boolean enableReturnAds = true;

    /**
     * Arrives as a whole number from interstitial_frequency and stays 5 when that key is absent.
     */
    @Expose
    @SerializedName("interstitial_frequency")
    public int interstitialFrequency = 5;

    @Expose
    @SerializedName("enable_exit_ads")
    public boolean enableExitAds = true;

    @Expose
    @SerializedName("enable_splash_ads")
    public boolean enableSplashAds = false;

    @Expose
    @SerializedName("privacy_policy_url")
    public String privacyPolicyUrl = "https://www.your.com/privacyurl";

}
