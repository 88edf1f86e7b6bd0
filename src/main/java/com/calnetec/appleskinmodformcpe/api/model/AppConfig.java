package com.calnetec.appleskinmodformcpe.api.model;

import g.e.e.v.c;

public class AppConfig {

    @g.e.e.v.a
    @c("publisher_id")
    public String publisherId;

    @g.e.e.v.a
    @c("feed_back_email")
    public String feedBackEmail;

    @g.e.e.v.a
    @c("admob_baner_id")
    public String bannerAdId = "ca-app-pub-3940256099942544/6300978111";

    @g.e.e.v.a
    @c("admob_interstitial_id")
    public String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";

    @g.e.e.v.a
    @c("admob_interstitial_icon_id")
    public String interstitialIconAdId = "ca-app-pub-3940256099942544/1033173712";

    @g.e.e.v.a
    @c("admob_native_id")
    public String nativeAdId = "ca-app-pub-3940256099942544/2247696110";

    @g.e.e.v.a
    @c("return_ads_delay")
    public long returnAdsDelay = 60;

    @g.e.e.v.a
    @c("enable_return_ads")
    public boolean enableReturnAds = true;

    @g.e.e.v.a
    @c("interstitial_frequency")
    public int interstitialFrequency = 5;

    @g.e.e.v.a
    @c("enable_exit_ads")
    public boolean enableExitAds = true;

    @g.e.e.v.a
    @c("enable_splash_ads")
    public boolean enableSplashAds = false;

    @g.e.e.v.a
    @c("privacy_policy_url")
    public String privacyPolicyUrl = "https://www.your.com/privacyurl";

}
