/*
 * Same pattern as ButtonsList, but it inflates template_list_2 and spaces buttons with
 * second_menu_margin_between_buttons. clearButtons empties the container so it can be refilled.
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

public class ButtonsListSecond extends FrameLayout {
    private ViewGroup container;

    public ButtonsListSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.template_list_2, this, true);
        container = findViewById(R.id.container);
    }

    public void addButton(View button) {
        // Appends the button and then a spacer, so the list reads button, gap, button, gap, and
        // ends with a gap.
        container.addView(button);
        View spacer = new View(getContext());
        // Uses the second-menu spacing dimension in pixels; for example, 6dp at density 3.0 gives 18,
        // truncated to int.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.second_menu_margin_between_buttons),
                getResources().getDisplayMetrics());
        // Width is a single pixel; the height is the gap.
        spacer.setLayoutParams(new ViewGroup.LayoutParams(1, (int) px));
        container.addView(spacer);
    }

    public void clearButtons() {
        // Removes the spacers as well as the buttons, leaving the container empty.
        container.removeAllViews();
    }
}
