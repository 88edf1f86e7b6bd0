// Stand-in for Google Mobile Ads' ad request: made by its builder, with the AdMob extras it was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

public class e_2 {

    private final Bundle adMobExtras;

    private e_2(Bundle adMobExtras) {
        this.adMobExtras = adMobExtras;
    }

    /** True when the AdMob extras ask for non-personalised ads ("npa" = "1"). */
    boolean nonPersonalized() {
        return adMobExtras != null && "1".equals(adMobExtras.getString("npa"));
    }

    public static class a {

        private Bundle adMobExtras;

        public a addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            // Extras for any other adapter are dropped here, whereas the SDK's builder keeps a
            // bundle for each adapter class.
            if (adapter == AdMobAdapter.class)
                adMobExtras = extras;
            return this;
        }

        public e_2 d() {
            return new e_2(adMobExtras);
        }
    }
}
