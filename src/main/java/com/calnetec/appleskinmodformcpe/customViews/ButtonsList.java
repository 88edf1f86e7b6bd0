/*
 * Menu list that inflates template_list into this FrameLayout; addButton appends each view to the
 * inflated container, followed by a spacer sized from main_menu_margin_between_buttons.
 */
package com.calnetec.appleskinmodformcpe.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calnetec.appleskinmodformcpe.R;

public class ButtonsList extends FrameLayout {
    /**
     * The view with id container inside template_list, set once in initViews.
     */
    private ViewGroup container;

    public ButtonsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.template_list, this, true);
        container = findViewById(R.id.container);
    }

    /**
     * Each call adds two children, so n buttons give 2n children, and the last button also gets a
     * trailing spacer.
     */
    public void addButton(View button) {
        container.addView(button);
        View spacer = new View(getContext());
        // getDimension already gives pixels, so they are passed on as pixels; for example, 8dp at
        // density 2.0 gives 16, truncated to int.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.main_menu_margin_between_buttons),
                getResources().getDisplayMetrics());
        // One pixel wide; only the height carries the gap.
        spacer.setLayoutParams(new ViewGroup.LayoutParams(1, (int) px));
        container.addView(spacer);
    }
}
