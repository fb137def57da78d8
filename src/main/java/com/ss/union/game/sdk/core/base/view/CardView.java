/*
 * Base class for card views that inflate their own layout: the constructor chain ends in the
 * three-argument constructor, which resolves the layout named by the subclass's getLayoutName and
 * inflates it as the card's children. The data, view, reload, lifecycle and activity-result hooks
 * are empty defaults that nothing in this class calls, so subclasses override only the ones they
 * need.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import app.core.ClickListenerWrapper;

public abstract class CardView extends FrameLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutName runs inside the superclass constructor, before a subclass's own field
        // initializers have run, so implementations must return a constant rather than read
        // instance fields.
        int id = ResourceUtils.getLayoutId(getLayoutName());
        LayoutInflater.from(context).inflate(id, this, true);
    }

    public abstract String getLayoutName();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initData();
        initView();
    }

    // 初始化数据，在initView之前调用
    public void initData() {

    }

    public void reloadData() {

    }

    public void initView() {

    }

    /**
     * Wraps the listener in a ClickListenerWrapper. Use this for every click listener a card
     * installs.
     */
    public View.OnClickListener antiShake(View.OnClickListener listener) {
        return new ClickListenerWrapper(listener);
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
