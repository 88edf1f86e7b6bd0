/*
 * Holds ad and contact settings as public static fields that SettingsLoader.applySettings
 * overwrites once a settings response arrives.
 */
package com.calnetec.appleskinmodformcpe.util;

public class AdConfig {
         /**
          * These initial values hold until a settings response with a body is applied.
          */
         public static String interstitialAdId = "ca-app-pub-3940256099942544/6300978111";
         public static String bannerAdId = "ca-app-pub-3940256099942544/1033173712";
         public static String nativeAdId = "ca-app-pub-3940256099942544/1033173712";
         public static String appOpenAdId = "ca-app-pub-3940256099942544/2247696110";
         public static long adIntervalSeconds = 60;
         public static boolean adsEnabled = true;
  public static int adFrequency = 5;
  public static boolean showAds = true;
      public static boolean consentRequired = false;
         /**
          * publisherId and contactEmail stay null until the settings have loaded.
          */
         public static String publisherId;
  public static String contactEmail;
  public static String privacyUrl = "https://www.your.com/privacyurl";
}
