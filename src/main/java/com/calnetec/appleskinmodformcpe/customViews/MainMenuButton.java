/*
 * Clickable menu button built from button_nain_menu that exposes its label and adds a press
 * animation on Android 5.0 and above.
 */
package com.calnetec.appleskinmodformcpe.customViews;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetec.appleskinmodformcpe.R;

public class MainMenuButton extends FrameLayout {
    public TextView label;

    public MainMenuButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.button_nain_menu, this, true);
        ImageView image = findViewById(R.id.image);
        label = findViewById(R.id.text);

        // State list animators exist only from API 21, so older devices get the button without the
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(),
                    R.animator.button_animation));
        }
    }

    public void setFont(String assetName) {
        // Loads the typeface from the app's assets on each call; a name not found there makes
        // createFromAsset throw a RuntimeException.
        label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetName));
    }
}
