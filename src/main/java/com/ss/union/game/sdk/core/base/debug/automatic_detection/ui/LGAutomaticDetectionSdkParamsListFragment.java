/*
 * Page that lists the detection parameters returned by LGDetectionManager's parameter API, with a
 * back button in the header. loadData builds a SdkParamsAdapter from getAllParams once and
 * attaches it to the list. Tapping a row navigates to a detail page that carries the parameter's
 * name and description.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter.SdkParamsAdapter;

import app.core.DetectionParam;

public class LGAutomaticDetectionSdkParamsListFragment extends BaseFragment {
    private LGCommonHeaderLayout headerLayout;
    private ListView listView;
    /**
     * Created on the first loadData call and kept afterwards.
     */
    private SdkParamsAdapter paramsAdapter;

    /**
     * Opens the list as a standalone dialog with default presentation settings; the report page
     * reaches it through navigation instead.
     */
    public static void show() {
        DialogPresenter dialogPresenter = new DialogPresenter(newInstance());
        dialogPresenter.show();
    }

    @Override
    public String getLayoutId() {
        return "lg_fragment_automatic_detection_sdk_params_list";
    }


    /**
     * The arguments bundle is empty because the page needs no input.
     */
    public static LGAutomaticDetectionSdkParamsListFragment newInstance() {
        Bundle bundle = new Bundle();
        LGAutomaticDetectionSdkParamsListFragment fragment = new LGAutomaticDetectionSdkParamsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        headerLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBack(LGAutomaticDetectionSdkParamsListFragment.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        View rootView = findViewById("lg_automatic_detection_params_list_root_view");
        headerLayout = (LGCommonHeaderLayout) findViewById("lg_automatic_detection_params_list_header_layout");
        listView = (ListView) findViewById("lg_automatic_detection_params_list_view");
        fitStatusBar(rootView);
        // The title reuses the string resource of the report page's right button that leads here.
        headerLayout.setTitle(ResourceUtils.getString("lg_automatic_detection_sdk_params_btn")).setBackVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        if (paramsAdapter == null) {
            // getAllParams is called only when the adapter is first built; later loadData calls do
            // not call it again.
            paramsAdapter = new SdkParamsAdapter(LGDetectionManager.getDetectionParamsApi().getAllParams());
            paramsAdapter.setOnParamClickListener(new SdkParamsAdapter.OnParamClickListener() {
                @Override
                public void onParamClick(DetectionParam param) {
                    // Each tap builds a new detail page from the tapped parameter's name field and
                    // getDescription().
                    LGAutomaticDetectionSdkParamsListFragment.this.navigation(LGAutomaticDetectionSdkParamsDetailFragment.newInstance(param.name, param.getDescription()));
                }
            });
        }
        // The adapter is reattached on every call, including when it already existed.
        listView.setAdapter(paramsAdapter);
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
    public static void goBack(LGAutomaticDetectionSdkParamsListFragment fragment) {
        fragment.back();
    }
}
