/*
 * Page that shows one SDK parameter, with its name as the header title and its description as body
 * text. Both strings travel in the fragment arguments under KEY_TITLE and KEY_DETAIL: newInstance
 * sets them and initData reads them, while the header's back button closes the page.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;

/**
 * 自动化检测参数详情页面
 */
public class LGAutomaticDetectionSdkParamsDetailFragment extends BaseFragment {

    private LGCommonHeaderLayout headerLayout;
    private TextView descriptionView;

    /**
     * 参数的标题
     */
    public static final String KEY_TITLE = "key_title";
    /**
     * 参数的详情
     */
    public static final String KEY_DETAIL = "key_detail";

    @Override
    public String getLayoutId() {
        return "lg_fragment_automatic_detection_sdk_params_detail";
    }

    /**
     * Opens the page as its own dialog with default presentation settings, whereas the list page
     * navigates to an instance built by newInstance.
     */
    public static void show(String title, String detail) {
        DialogPresenter dialogPresenter = new DialogPresenter(newInstance(title, detail));
        dialogPresenter.show();
    }

    public static LGAutomaticDetectionSdkParamsDetailFragment newInstance(String title, String description) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DETAIL, description);
        LGAutomaticDetectionSdkParamsDetailFragment fragment = new LGAutomaticDetectionSdkParamsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Empty strings are used only when there are no arguments at all; a bundle that lacks a
        // key yields null from getString instead.
        String title = "";
        String description = "";
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE);
            description = bundle.getString(KEY_DETAIL);
        }
        // headerLayout and descriptionView are assigned in initView, so this method relies on
        // initView having already run.
        headerLayout.setTitle(title).setBackVisibility(View.VISIBLE);
        descriptionView.setText(description);

    }

    @Override
    public void initListener() {
        headerLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBack(LGAutomaticDetectionSdkParamsDetailFragment.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        View rootView = findViewById("lg_detection_parameter_detail_root_view");
        headerLayout = (LGCommonHeaderLayout) findViewById("lg_detection_parameter_detail_header_layout");
        descriptionView = (TextView) findViewById("lg_detection_parameter_detail_tv_params_description");
        fitStatusBar(rootView);
    }

    /**
     * Nothing to fetch, since all content arrives through the arguments.
     */
    @Override
    public void loadData() {

    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public String statusBarColor() {
        return "#000000";
    }

    @Override
    public boolean isStatusBarDarkMode() {
        return false;
    }

    /**
     * Static helper that closes the given page through back().
     */
    public static void goBack(LGAutomaticDetectionSdkParamsDetailFragment fragment) {
        fragment.back();
    }
}
