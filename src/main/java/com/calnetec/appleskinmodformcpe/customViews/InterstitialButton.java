/*
 * Button that inflates reward_button, starts an endless pulse once laid out, sends taps to
 * AdsManager.showReturnAd and stops the pulse when detached.
 */
package com.calnetec.appleskinmodformcpe.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.ui.ads.AdsManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class InterstitialButton extends FrameLayout {
    private YoYo.YoYoString pulse;

    public InterstitialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reward_button, this, true);
        ImageView userImage = findViewById(R.id.imagee);
        setClipChildren(false);
        // Posting defers the start until after layout, when getWidth and getHeight hold real
        // sizes; run from the constructor, the pivot would be (0, 0).
        post(() -> {
            startPulseAnimation();
        });
        setOnClickListener(v -> AdsManager.showReturnAd());
    }

    /**
     * The pivot is the integer centre; for example, a 121 by 80 view gives (60, 40).
     */
    private void startPulseAnimation() {
        // Repeats until the button leaves the window.
        pulse = YoYo.with(Techniques.Pulse)
                .pivot(getWidth() / 2, getHeight() / 2)
                .repeat(YoYo.INFINITE)
                .playOn(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // pulse is null if the view is detached before the posted start has run.
        if (pulse != null)
            pulse.stop();
    }
}
