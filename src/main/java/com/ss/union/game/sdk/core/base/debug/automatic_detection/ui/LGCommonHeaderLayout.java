/*
 * Builds the header row entirely in code. The constructor adds the three text views in the order
 * back, title, right, which fixes their places from left to right. The title alone gets weight 1
 * and zero width, so it takes all the space the other two leave. The back and right views start
 * hidden and appear only after their visibility setters are called.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dark page header: a back button on the left, the title in the middle and an optional text
 * button on the right. The setters return this so calls can be chained.
 */
public class LGCommonHeaderLayout extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;
    private final TextView rightView;

    public LGCommonHeaderLayout(Context context) {
        this(context, null);
    }

    public LGCommonHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.BLACK);
        // The same padding applies on every side; the cast drops the fraction, so 12dp at density
        // 2.625 gives 31 pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        backView = newText(context, "<", 0);
        titleView = newText(context, "", 1);
        titleView.setGravity(Gravity.CENTER);
        rightView = newText(context, "", 0);
        // Both side views are GONE rather than INVISIBLE, so while hidden they take no room and
        // the title spreads into their space.
        backView.setVisibility(GONE);
        rightView.setVisibility(GONE);
    }

    private TextView newText(Context context, String text, float weight) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A positive weight gets width 0 so that the weight alone sets its size; weight 0 means
        // the view wraps its text.
        addView(textView, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public LGCommonHeaderLayout setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Pass a View visibility constant such as View.VISIBLE; without a click listener, the back
     * arrow shows but does nothing.
     */
    public LGCommonHeaderLayout setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
        return this;
    }

    public LGCommonHeaderLayout setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
        return this;
    }

    public LGCommonHeaderLayout setRightText(String text) {
        rightView.setText(text);
        return this;
    }

    public LGCommonHeaderLayout setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
        return this;
    }

    public LGCommonHeaderLayout setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
        return this;
    }
}
