// Stand-in for Google Mobile Ads' interstitial ad: loads later on the main thread, shows as a dialog.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l {

    private static final int ERROR_INVALID_REQUEST = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private c listener;
    private boolean loaded;

    public l(Context context) {
        this.context = context;
    }

    public void f(String unitId) {
        this.unitId = unitId;
    }

    public void d(c listener) {
        this.listener = listener;
    }

    public void c(e_2 request) {
        // A missing unit id becomes an invalid-request error here, whereas the SDK's interstitial
        // throws IllegalStateException if the unit id is unset before loading.
        boolean valid = request != null && unitId != null && !unitId.isEmpty();
        handler.post(() -> {
            if (valid)
                loaded = true;
            if (listener == null)
                return;
            if (valid)
                listener.N();
            else
                listener.G(ERROR_INVALID_REQUEST);
        });
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        if (!loaded)
            return;
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        loaded = false;
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage(unitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    if (listener != null)
                        listener.E();
                })
                .show();
    }
}
