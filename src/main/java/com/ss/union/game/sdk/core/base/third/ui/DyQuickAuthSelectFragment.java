/*
 * Dialog that asks whether to use Douyin authorization for real-name verification, showing a
 * supplied description with a decline button and an accept button. show packs the description into
 * the arguments Bundle, attaches the callback and presents the fragment through DialogPresenter.
 * The layout is picked by orientation and replaced when the screen rotates. Each button reports
 * its click, closes the dialog with back(), and then tells the callback which choice was made.
 */
package com.ss.union.game.sdk.core.base.third.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.third.callback.DyAuthSelectCallback;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import app.core.RealnameTracker;

public class DyQuickAuthSelectFragment extends BaseFragment {
    /**
     * Bundle key under which show stores the description and initArgument reads it back.
     */
    private static final String DESCRIPTION_KEY = "KEY_DESCRIPTION";
    /**
     * Held only as a field and not in the arguments Bundle, so it is present only on the instance
     * that show configured.
     */
    private DyAuthSelectCallback callback;
    private String description;
    /**
     * The three view fields are looked up in initView and must be set before initData and
     * initListener use them.
     */
    private Button noUseButton;
    private Button useButton;
    private TextView descriptionView;

    /**
     * Inflated without a parent; the caller adds the returned view to a container.
     */
    private View createLandscapeView() {
        return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId("lg_fragment_dy_select_landscape"), null);
    }

    private View createPortraitView() {
        return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId("lg_fragment_dy_select_portrait"), null);
    }

    @Override
    public String getLayoutId() {
        return "";
    }

    @Override
    public View getContentView() {
        return isLandscape() ? createLandscapeView() : createPortraitView();
    }

    @Override
    public boolean initArgument(Bundle getArguments) {
        if (getArguments != null) {
            description = getArguments.getString(DESCRIPTION_KEY);
        }
        return true;
    }

    @Override
    public void initData() {
        // A null or empty description keeps the layout's own text and is only logged.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        } else {
            LogCoreUtils.logDyAuthorization("content is null");
        }
    }

    @Override
    public void initListener() {
        noUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RealnameTracker.reportDisagreeClick();
                // The dialog is closed before the callback runs, so the caller reacts with this
                // dialog already dismissed.
                DyQuickAuthSelectFragment.this.back();
                if (callback != null) {
                    callback.noUseDyAuth();
                }
                // The analytics click is recorded last, after the callback has returned.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RealnameTracker.reportAgreeClick();
                DyQuickAuthSelectFragment.this.back();
                if (callback != null) {
                    callback.useDyAuth();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        noUseButton = (Button) findViewById("lg_quick_auth_select_btn_no_use");
        useButton = (Button) findViewById("lg_quick_auth_select_btn_use");
        descriptionView = (TextView) findViewById("lg_quick_auth_select_description");
    }

    @Override
    public void screenChange2Landscape() {
        super.screenChange2Landscape();
        // The old layout is removed so the container holds only one layout, and init() runs after
        // the new one is added so any view lookup it triggers finds the new views.
        containerView.removeAllViews();
        containerView.addView(createLandscapeView());
        init();
    }

    @Override
    public void screenChange2Portrait() {
        super.screenChange2Portrait();
        containerView.removeAllViews();
        containerView.addView(createPortraitView());
        init();
    }

    public void setDyAuthSelectCallback(DyAuthSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * For example, show("text", cb) creates a new fragment with KEY_DESCRIPTION = "text", sets cb
     * directly, and presents it.
     */
    public static void show(String description, DyAuthSelectCallback callback) {
        DyQuickAuthSelectFragment oneKeySelectFragment = new DyQuickAuthSelectFragment();
        Bundle mArguments = new Bundle();
        mArguments.putString(DESCRIPTION_KEY, description);
        oneKeySelectFragment.setArguments(mArguments);
        oneKeySelectFragment.setDyAuthSelectCallback(callback);

        new DialogPresenter(oneKeySelectFragment).show();
    }
}
