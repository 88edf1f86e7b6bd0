// Stand-in for Google Mobile Ads' AdMob adapter: the class that an ad request's AdMob extras are keyed by.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
