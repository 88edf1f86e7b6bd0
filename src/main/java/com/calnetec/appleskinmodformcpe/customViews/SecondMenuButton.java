/*
 * Clickable second-menu button built from button_second_menu, with a title and two extra texts
 * that showDownloadViews reveals. From API 21 it also gets the shared press animation. setFont
 * applies one asset font to the title and the download text.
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

public class SecondMenuButton extends FrameLayout {
    public TextView title;
    public TextView downloadOpenText, rideMarginText;

    public SecondMenuButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.button_second_menu, this, true);
        ImageView image = findViewById(R.id.image);
        title = findViewById(R.id.text);
        downloadOpenText = findViewById(R.id.text_download_open);
        rideMarginText = findViewById(R.id.TextView_ride_mardgin);

        // Below API 21 there is no state list animator, so the button has no press animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(),
                    R.animator.button_animation));
        }
    }

    public void showDownloadViews() {
        downloadOpenText.setVisibility(VISIBLE);
        // Raising the elevation draws these texts above sibling views with lower elevation.
        downloadOpenText.setElevation(getResources().getDimension(R.dimen.elevation));
        rideMarginText.setVisibility(VISIBLE);
        rideMarginText.setElevation(getResources().getDimension(R.dimen.elevation));
    }

    public void setFont(String assetName) {
        title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetName));
        // Loads the asset twice, one Typeface per view; rideMarginText keeps its layout font.
        downloadOpenText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetName));
    }
}
