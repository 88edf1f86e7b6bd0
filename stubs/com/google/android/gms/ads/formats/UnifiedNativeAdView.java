// Stand-in for Google Mobile Ads' native ad view: a FrameLayout that remembers its icon view and ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View iconView;
    private k_2 nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setNativeAd(k_2 nativeAd) {
        // Only stored here. The SDK's view also registers the ad for impression and click
        // tracking.
        this.nativeAd = nativeAd;
    }
}
