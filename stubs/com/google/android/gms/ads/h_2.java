// Stand-in for Google Mobile Ads' banner view: after a load, a coloured strip naming its ad unit and
// whether the request asked for non-personalised ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class h_2 extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private f_2 adSize;
    private String unitId;

    public h_2(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void b(e_2 request) {
        f_2 size = adSize;
        String unit = unitId;
        // A missing size or unit id makes this stub return silently, whereas the SDK throws
        // IllegalStateException when either is unset before loading.
        if (request == null || size == null || unit == null || unit.isEmpty())
            return;
        handler.post(() -> {
            setText((request.nonPersonalized() ? "Ad (non-personalised): " : "Ad: ") + unit);
            setTextColor(Color.BLACK);
            setBackgroundColor(Color.LTGRAY);
            setGravity(Gravity.CENTER);
            setHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
            setVisibility(View.VISIBLE);
        });
    }
}
