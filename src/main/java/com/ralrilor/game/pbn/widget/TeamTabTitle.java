/*
 * Tab title made of an image and a label, inflated from a layout into this LinearLayout. The
 * constructor stores the unchecked and checked drawables and the text from styled attributes, and
 * sets the text colors and sizes for each state. The setters only store values; setCheck pushes
 * the background, drawable, text color, text size and text to the child views. The
 * MeasurableTitleView callbacks do nothing, and the content bounds it reports are all 0.
 */
package com.ralrilor.game.pbn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrilor.game.pbn.R;

import core.MeasurableTitleView;

public class TeamTabTitle extends LinearLayout implements MeasurableTitleView {

    private View rootView;
    private ImageView imageView;
    private TextView textView;
    private Drawable drawable;
    private Drawable checkDrawable;
    private String text;
    private boolean checked;
    private int checkedTextColor;
    private int uncheckedTextColor;
    private float checkedTextSize;
    private float uncheckedTextSize;

    public TeamTabTitle(Context context) {
        this(context, null);
    }

    public TeamTabTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its parent, so the child views are found inside
        // this view.
        View view = LayoutInflater.from(context).inflate(R.layout.team_tab_title, this);
        rootView = view.findViewById(R.id.root);
        imageView = view.findViewById(R.id.image);
        textView = view.findViewById(R.id.text_view);
        // The checked state uses dark text at 16dp, and the unchecked state uses white text at
        // 14dp. Sizes are kept in pixels, which is why setCheck passes COMPLEX_UNIT_PX.
        checkedTextColor = Color.parseColor("#65404D");
        uncheckedTextColor = Color.WHITE;
        checkedTextSize = getResources().getDimension(R.dimen.dp_16);
        uncheckedTextSize = getResources().getDimension(R.dimen.dp_14);
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TeamTabTitle);
        }
        // Attributes are read by index within R.styleable.TeamTabTitle. Nothing is shown in the
        // child views until setCheck is called.
        if (typedArray != null) {
            drawable = typedArray.getDrawable(0);
            checkDrawable = typedArray.getDrawable(1);
            text = typedArray.getString(3);
            text = typedArray.getString(3);
            checked = typedArray.getBoolean(2, false);
            typedArray.recycle();
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Like setCheckDrawable and setText, this takes effect only at the next setCheck call.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setCheckDrawable(Drawable checkDrawable) {
        this.checkDrawable = checkDrawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A drawable is swapped only when one is stored for that state; otherwise the image view keeps
     * whatever it showed before.
     */
    public void setCheck(boolean check) {
        if (check) {
            rootView.setBackgroundResource(R.drawable.team_tab_title_check);
            if (checkDrawable != null) {
                imageView.setImageDrawable(checkDrawable);
            }
            textView.setTextColor(checkedTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkedTextSize);
        } else {
            rootView.setBackgroundResource(R.drawable.team_tab_title);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            textView.setTextColor(uncheckedTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, uncheckedTextSize);
        }
        textView.setText(text);
    }


    @Override
    public void onSelected(int i, int i2) {

    }

    @Override
    public void onEnter(int i, int i2, float f, boolean z) {

    }

    @Override
    public void onDeselected(int i, int i2) {

    }

    @Override
    public void onLeave(int i, int i2, float f, boolean z) {

    }

    @Override
    public int getContentBottom() {
        // All four content bounds are reported as 0, regardless of where the text sits.
        return 0;
    }

    @Override
    public int getContentLeft() {
        return 0;
    }

    @Override
    public int getContentRight() {
        return 0;
    }

    @Override
    public int getContentTop() {
        return 0;
    }
}
