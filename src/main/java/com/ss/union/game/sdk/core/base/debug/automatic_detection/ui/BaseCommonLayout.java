/*
 * Base frame layout that inflates its own content from a layout resource looked up by name, then
 * binds child views by resource name. The three-argument constructor, which the shorter ones
 * delegate to, resolves getLayoutName() through ResourceUtils and inflates that layout with this
 * view as parent. When inflation finishes, onFinishInflate calls onPreBind and then bindViews, so
 * subclasses look up their children in bindViews; the other lifecycle hooks are empty defaults.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import app.core.ClickListenerWrapper;

public abstract class BaseCommonLayout extends FrameLayout {
    /**
     * 获取布局名称，用于获取当前布局id
     */
    public abstract String getLayoutName();

    public BaseCommonLayout(Context context) {
        this(context, null);
    }

    public BaseCommonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutName() runs here, inside the superclass constructor and before any subclass
        // field initializers, so implementations must return a value that needs no subclass state.
        int layoutId = ResourceUtils.getLayoutId(getLayoutName());
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    /**
     * 绑定控件
     */
    public void bindViews() {
    }

    /**
     * 包装点击事件
     *
     * @param originalListener 需要设置的点击事件监听
     */
    public OnClickListener wrapClickListener(OnClickListener originalListener) {
        return new ClickListenerWrapper(originalListener);
    }


    /**
     * 通过名字获取控件
     */
    public <T extends View> T findViewByName(String name) {
        return findViewById(ResourceUtils.getId(name));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        onPreBind();
        bindViews();
    }

    /**
     * 绑定之前的回调
     */
    public void onPreBind() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroyView() {

    }

    public void onRelease() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
