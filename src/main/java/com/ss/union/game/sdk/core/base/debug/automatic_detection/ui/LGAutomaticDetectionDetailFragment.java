/*
 * Full-screen detection report page, shown as a dialog that slides in from the right. show()
 * builds the page through newInstance, which switches the top activity to portrait and stores the
 * int returned by that call in the arguments; initData reads the int back, and the dismiss
 * listener passes it to setOrientation again. loadData checks the network, then asks
 * LGDetectionManager's detection API for a report, and the callback routes to showReport on
 * success or to the retry pane on error. The show* methods switch which of the loading, list,
 * no-network and retry panes is visible, and the header's right button opens the SDK parameter
 * list.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseDialogFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter.DetectionReportAdapter;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import app.core.DetectionReport;
import app.core.ResultCallback;

/**
 * 自动化检测报告详情页
 */
public class LGAutomaticDetectionDetailFragment extends BaseFragment {
    /**
     * 打开页面前 Activity 的屏幕方向
     */
    public static String KEY_ACTIVITY_ORIENTATION = "key_activity_orientation";

    /**
     * These views are assigned in initView and used by initListener and the show* methods, so
     * those calls must come after initView.
     */
    private LGCommonHeaderLayout headerLayout;
    private ListView listView;
    private LGDarkCommonLoadingLayout loadingLayout;
    private LGDarkCommonNetWorkLayout networkLayout;
    private LGDarkCommonRetryLayout retryLayout;

    /**
     * Read from the arguments in initData; it stays null when the key is missing, and the dismiss
     * listener then leaves the activity's orientation unchanged.
     */
    private Integer orientation;

    private static final String TAG = "LGAutomaticDetectionDetailFragment";

    @Override
    public String getLayoutId() {
        return "lg_fragment_automatic_detection_detail";
    }

    private static LGAutomaticDetectionDetailFragment newInstance() {
        Bundle bundle = new Bundle();
        // The top activity is switched to portrait before the page is built, and the int returned
        // by setOrientation is the value the dismiss listener later applies.
        bundle.putInt(KEY_ACTIVITY_ORIENTATION, ActivityLifecycleHelper.setOrientation(ActivityLifecycleHelper.getTopActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        LGAutomaticDetectionDetailFragment fragment = new LGAutomaticDetectionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    public void initData() {
        if (getArguments() != null && getArguments().containsKey(KEY_ACTIVITY_ORIENTATION)) {
            orientation = getArguments().getInt(KEY_ACTIVITY_ORIENTATION);
        }
    }

    @Override
    public void initListener() {
        headerLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBack(LGAutomaticDetectionDetailFragment.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The right header button navigates to a new parameter list page.
                LGAutomaticDetectionDetailFragment.this.navigation(LGAutomaticDetectionSdkParamsListFragment.newInstance());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        networkLayout.setRetryListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This retry re-checks connectivity itself: while the network is still down it
                // only shows a toast and the no-network pane stays; otherwise loadData runs, which
                // checks again.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils2.getInstance().show(ResourceUtils.getString("lg_common_toast_network_error"));
                } else {
                    loadData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        retryLayout.setRetryBtnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The failure pane retries straight through loadData, which still falls back to
                // the no-network pane if connectivity is gone.
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getDialog().setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismissal, applies the stored value to the hosting activity, undoing the
                // portrait switch made in newInstance.
                if (getOrientation(LGAutomaticDetectionDetailFragment.this) != null) {
                    ActivityLifecycleHelper.setOrientation(
                            LGAutomaticDetectionDetailFragment.this.getActivity(),
                            getOrientation(LGAutomaticDetectionDetailFragment.this));
                }
            }
        });
    }

    @Override
    public void initView() {
        View rootView = findViewById("lg_automatic_detection_detail_root_view");
        headerLayout = (LGCommonHeaderLayout) findViewById("lg_automatic_detection_detail_header_layout");
        listView = (ListView) findViewById("lg_automatic_detection_detail_list_view");
        loadingLayout = (LGDarkCommonLoadingLayout) findViewById("lg_automatic_detection_detail_list_loading");
        networkLayout = (LGDarkCommonNetWorkLayout) findViewById("lg_automatic_detection_detail_list_no_network");
        retryLayout = (LGDarkCommonRetryLayout) findViewById("lg_automatic_detection_detail_list_retry");
        fitStatusBar(rootView);
    }

    @Override
    public void loadData() {
        // Without network no request is sent, and the no-network pane is shown instead of the
        // spinner.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError();
        } else {
            showLoading();
            // The loading pane stays up until the callback arrives; each loadData call issues a
            // fresh report request.
            LGDetectionManager.getDetectionApi().generateDetectionReport(new ResultCallback<DetectionReport>() {
                @Override
                public void onSuccess(DetectionReport detectionReport) {
                    onDetectionReport(LGAutomaticDetectionDetailFragment.this, detectionReport);
                }

                @Override
                public void onError(int code, String msg) {
                    // Errors are only logged with their code and message; the user sees the same
                    // retry pane whatever the code.
                    LogCoreUtils.logAutomaticDetection(TAG + " code = " + code + "--message = " + msg);
                    onReportFailed(LGAutomaticDetectionDetailFragment.this);
                }
            });
        }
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
     * Static accessor for the private orientation field; it returns null before initData has read
     * it or when the arguments lack the key.
     */
    public static Integer getOrientation(LGAutomaticDetectionDetailFragment fragment) {
        return fragment.orientation;
    }

    /**
     * Each pane switch sets exactly one of the four panes to VISIBLE and the rest to GONE; every
     * state except loading also stops the spinner so its endless animation does not keep running.
     */
    private void showRetry() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopAnimation();
        listView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * startAnimation reuses one animator and calls start on it, so repeated loads restart the same
     * rotation rather than adding animators.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startAnimation();
        listView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopAnimation();
        listView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showList() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopAnimation();
        listView.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showReport(DetectionReport detectionReport) {
        // The adapter is created and attached on the first report; later reports are pushed into
        // it through updateReport, so retries keep the same adapter.
        if (reportAdapter == null) {
            reportAdapter = new DetectionReportAdapter(detectionReport);
            listView.setAdapter(reportAdapter);
        } else {
            reportAdapter.updateReport(detectionReport);
        }
        // The title comes from a format resource filled with the report's id, and the header's
        // back and right buttons are made visible here, once a report has arrived.
        setHeaderTitle(String.format(ResourceUtils.getString("lg_automatic_detection_id_format"), detectionReport.id));
        showList();
    }

    private void setHeaderTitle(String sdkAppId) {
        if (headerLayout != null) {
            headerLayout.setTitle(sdkAppId).setBackVisibility(View.VISIBLE)
                    .setRightText(ResourceUtils.getString("lg_automatic_detection_sdk_params_btn")).setRightVisibility(View.VISIBLE);
        }
    }


    private DetectionReportAdapter reportAdapter;

    /**
     * Presents a new instance full screen, entering from the right.
     */
    public static void show() {
        DialogPresenter dialogPresenter = new DialogPresenter(newInstance());
        dialogPresenter.setDirection(DialogPresenter.Direction.RIGHT).setFullScreen(true).show();
    }

    public static void goBack(LGAutomaticDetectionDetailFragment fragment) {
        fragment.back();
    }

    /**
     * onReportFailed and onDetectionReport are static bridges that pass the callback's outcome to
     * the given fragment's private pane methods.
     */
    public static void onReportFailed(LGAutomaticDetectionDetailFragment fragment) {
        fragment.showRetry();
    }

    public static void onDetectionReport(LGAutomaticDetectionDetailFragment fragment, DetectionReport detectionReport) {
        fragment.showReport(detectionReport);
    }
}
