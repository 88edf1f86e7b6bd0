// Stand-in for Google Mobile Ads' native ad loader: hands a new native ad to its listener later.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.k_2;

public class d {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private final k_2.OnLoadedListener listener;

    private d(String unitId, k_2.OnLoadedListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void a(e_2 request) {
        if (request == null || listener == null || unitId == null || unitId.isEmpty())
            return;
        // The icon is an opaque colour taken from the unit id's hash, with each channel capped at
        // 0x7F. No network request is made.
        int color = 0xFF000000 | (unitId.hashCode() & 0x7F7F7F);
        handler.post(() -> listener.onLoaded(new k_2(new ColorDrawable(color))));
    }

    public static class a {

        private final String unitId;
        private k_2.OnLoadedListener listener;

        public a(Context context, String unitId) {
            this.unitId = unitId;
        }

        public a e(k_2.OnLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public d a() {
            return new d(unitId, listener);
        }
    }
}
