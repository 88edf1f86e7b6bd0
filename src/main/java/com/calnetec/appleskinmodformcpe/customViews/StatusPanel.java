/*
 * Panel inflated from status_panel whose public backButton MainActivity shows, hides and wires to
 * back navigation; from API 21 the button gets the shared press animation.
 */
package com.calnetec.appleskinmodformcpe.customViews;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calnetec.appleskinmodformcpe.R;

public class StatusPanel extends FrameLayout {
    /**
     * Public so MainActivity can toggle its visibility and set its click listener; set once in
     * initView.
     */
    public View backButton;

    public StatusPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.status_panel, this, true);
        backButton = findViewById(R.id.back_button);

        InterstitialButton interstitialBtn = (InterstitialButton) findViewById(R.id.interstitial_btn);

        // The animator goes on the back button only, not on the panel itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backButton.setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(),
                    R.animator.button_animation));
        }
    }
}
