// Stand-in for Google Mobile Ads' SDK entry point: remembers the app id it was initialised with.
package com.google.android.gms.ads;

import android.content.Context;

public class o {

    static String appId;

    public static void a(Context context, String appId) {
        // Only stores the id; no SDK start-up happens in this stub.
        o.appId = appId;
    }
}
