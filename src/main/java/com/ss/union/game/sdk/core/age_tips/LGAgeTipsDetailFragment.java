/*
 * A dialog fragment that shows the age-tips text. loadData shows the cached text from
 * GameOptionConfig if there is any; otherwise fetchTips requests it through AgeTipsHttp and
 * switches between the scroll view and a no-network card with a retry button. openTips records its
 * fragment in a static field so closeTips can close it later. navigateTo creates a fresh fragment
 * with no callback, either through another fragment's navigation or as a new dialog. A callback
 * given to openTips gets onShow when the view is created and onClose when it is destroyed.
 * Container, scroll view and card margins are recomputed from the orientation at view setup and on
 * each configuration change.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;

import app.core.FragmentPresenter;
import app.core.ResultCallback;

public class LGAgeTipsDetailFragment extends BaseFragment<IAgeTipsCallBack, FragmentPresenter> {
    private LinearLayout container;
    private ScrollView scrollView;
    private TextView contentText;
    private ImageView closeButton;
    private NoNetWorkCard noNetCard;

    /**
     * Written only by openTips, so closeTips reaches the fragment most recently opened that way,
     * not ones shown through navigateTo.
     */
    private static volatile LGAgeTipsDetailFragment instance;

    public static LGAgeTipsDetailFragment newInstance() {
        return new LGAgeTipsDetailFragment();
    }

    /**
     * With a source fragment, the new fragment goes to from.navigation; with null it gets its own
     * DialogPresenter. Neither path sets a callback, so onShow and onClose are skipped.
     */
    public static void navigateTo(BaseFragment from) {
        if (from != null) {
            from.navigation(newInstance());
        } else {
            new DialogPresenter(newInstance()).show();
        }

    }

    public static void openTips(IAgeTipsCallBack callBack) {
        // Each call replaces the stored fragment, so an earlier one opened this way is no longer
        // reachable through closeTips.
        instance = new LGAgeTipsDetailFragment();
        instance.setCallback(callBack);
        new DialogPresenter(instance).show();
    }

    public static void closeTips() {
        instance.close();
    }

    @Override
    public String getLayoutId() {
        return "lg_age_tips_window";
    }

    @Override
    public boolean initArgument(Bundle bundle) {
        // The fragment reads no arguments, so any bundle is accepted.
        return true;
    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                goBack(LGAgeTipsDetailFragment.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        noNetCard.listenRetryClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                retryFetch(LGAgeTipsDetailFragment.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initView() {
        container = findViewById("lg_age_tips_window_container");
        scrollView = findViewById("lg_age_tips_window_scroll_view");
        contentText = findViewById("lg_age_tips_window_text_content");
        closeButton = findViewById("lg_btn_close");
        noNetCard = findViewById("lg_age_tips_window_no_net_card");
        // Reads the starting orientation from the host activity, so the fragment must be attached
        // when initView runs.
        Configuration configuration = getActivity().getResources().getConfiguration();
        int orientation = configuration.orientation;
        adjustLayout(orientation);
    }


    @Override
    public void loadData() {
        // Use the cached server text if present, otherwise request it.
        String server = GameOptionConfig.GameOptionStore.AgeTipsConfig.getContent();
        if (TextUtils.isEmpty(server)) {
            fetchTips();
        } else {
            contentText.setText(server);
        }
    }

    @Override
    public void initData() {
    }

    private void fetchTips() {
        // Showing the scroll view first means a retry from the no-network card hides the card
        // again while the request is loading.
        showContent();
        showLoading();
        AgeTipsHttp.loadAgeTips(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String message) {
                // Every failure, including the -202 for empty text, ends on the no-network card,
                // where retry calls fetchTips again.
                hideLoading();
                showNoNetFor(LGAgeTipsDetailFragment.this);
            }

            // A plain helper, not an override, called from onSuccess. It also sends an empty
            // result to the no-network card, mirroring the emptiness check in AgeTipsHttp.
            public void handleResult(String result) {
                hideLoading();
                if (TextUtils.isEmpty(result)) {
                    showNoNetFor(LGAgeTipsDetailFragment.this);
                } else {
                    showContentFor(LGAgeTipsDetailFragment.this);
                    getContentText(LGAgeTipsDetailFragment.this).setText(result);
                }
            }
        });
    }

    /**
     * These static helpers take the fragment explicitly and are what the click listeners and the
     * fetch callback call into.
     */
    public static void goBack(LGAgeTipsDetailFragment fragment) {
        fragment.back();
    }

    public static void retryFetch(LGAgeTipsDetailFragment fragment) {
        fragment.fetchTips();
    }

    public static void showNoNetFor(LGAgeTipsDetailFragment fragment) {
        fragment.showNoNet();
    }

    public static void showContentFor(LGAgeTipsDetailFragment fragment) {
        fragment.showContent();
    }

    private void showNoNet() {
        scrollView.setVisibility(View.GONE);
        noNetCard.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        noNetCard.setVisibility(View.GONE);
    }

    public static TextView getContentText(LGAgeTipsDetailFragment fragment) {
        return fragment.contentText;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
        adjustLayout(orientation);

    }

    /**
     * Landscape uses 126dp side margins and 24dp top and bottom margins; portrait swaps them. The
     * scroll view's bottom margin is 24dp in landscape and 54dp in portrait, and the no-network
     * card gets a 55dp top margin only in portrait. New LayoutParams are built on each call so
     * margins from the previous orientation never carry over. Any orientation other than these two
     * leaves all params unchanged.
     */
    private void adjustLayout(int orientation) {
        int horizontalMargin = DensityUtils.dp2px(24f);
        int verticalMargin = DensityUtils.dp2px(126f);
        FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams basicParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerParam.leftMargin = verticalMargin;
            containerParam.rightMargin = verticalMargin;
            containerParam.topMargin = horizontalMargin;
            containerParam.bottomMargin = horizontalMargin;
            container.setLayoutParams(containerParam);
            scrollParam.bottomMargin = DensityUtils.dp2px(24f);
            scrollView.setLayoutParams(scrollParam);

            noNetCard.setLayoutParams(basicParam);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            containerParam.leftMargin = horizontalMargin;
            containerParam.rightMargin = horizontalMargin;
            containerParam.topMargin = verticalMargin;
            containerParam.bottomMargin = verticalMargin;
            container.setLayoutParams(containerParam);
            scrollParam.bottomMargin = DensityUtils.dp2px(54f);
            scrollView.setLayoutParams(scrollParam);

            basicParam.topMargin = DensityUtils.dp2px(55f);
            noNetCard.setLayoutParams(basicParam);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // The callback is null for fragments created by navigateTo or newInstance, hence the
        // check.
        if (getCallback() != null) {
            getCallback().onShow();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onClose fires on every view destruction after super has run, mirroring the onShow call
        // in onCreateView.
        if (getCallback() != null) {
            getCallback().onClose();
        }
    }
}
