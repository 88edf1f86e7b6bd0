/*
 * Inflates content_shower into this FrameLayout and exposes its ImageView as image for callers to
 * fill. The code constructor and the XML constructor both go through initView, so image is set
 * either way.
 */
package com.calnetec.appleskinmodformcpe.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnetec.appleskinmodformcpe.R;

public class ContentShower extends FrameLayout {
    public ImageView image;

    public ContentShower(Context context) {
        super(context);
        initView(context);
    }

    public ContentShower(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.content_shower, this, true);
        image = findViewById(R.id.image);
    }
}
