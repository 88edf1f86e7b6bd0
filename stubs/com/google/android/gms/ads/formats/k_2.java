// Stand-in for Google Mobile Ads' native ad: holds an optional icon drawable.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Holds only an optional icon, built directly from a drawable.
 */
public class k_2 {

    private final Icon icon;

    public k_2(Drawable iconDrawable) {
        icon = iconDrawable == null ? null : new Icon(iconDrawable);
    }

    public Icon e() {
        return icon;
    }

    public static class Icon {

        private final Drawable drawable;

        private Icon(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    public interface OnLoadedListener {
        void onLoaded(k_2 nativeAd);
    }
}
