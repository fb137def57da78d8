/*
 * Shows the behaviour-check dialog with two tabs over one expandable list: the log tab uses
 * BCLogAdapter and the params tab uses BCSdkParamsAdapter. A listener registered on
 * BehaviorLogManager keeps the log adapter in step as entries are added, removed, reset or
 * flushed, and it is unregistered when the view is destroyed. currentTab records the selected tab
 * so those callbacks can refresh the empty-state view for it. The views found in initView and the
 * adapters made in initData must both exist before initListener or applyTab run.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogEntry;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.BCLogAdapter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.BCSdkParamsAdapter;

import core.DocHelper;

public class BCListFragment extends BaseFragment {
    private static final int TAB_LOG = 0;
    private static final int TAB_PARAMS = 1;

    private View containerView;
    private ExpandableListView logListView;
    private View logTabView;
    private View paramsTabView;
    private View closeView;
    private View deleteView;
    private View emptyView;

    private BCLogAdapter logAdapter;
    private BCSdkParamsAdapter paramsAdapter;
    private int currentTab = TAB_LOG;
    /**
     * Static, so the debounce holds across fragment instances.
     */
    private static long lastShowTime;

    public static void show() {
        // 防止多次点击快速弹出多个Fragment
        long now = System.currentTimeMillis();
        // Calls at 1000 ms and 1300 ms open one dialog, since the second is only 300 ms later; a
        // call at 1600 ms opens another.
        if (now - lastShowTime > 500) {
            lastShowTime = now;
            BCListFragment fragment = new BCListFragment();
            DialogPresenter presenter = new DialogPresenter(fragment);
            presenter.show();
        }
    }

    @Override
    public void initData() {
        // Both adapters are created once here and swapped onto the same list view by applyTab.
        logAdapter = new BCLogAdapter();
        paramsAdapter = new BCSdkParamsAdapter();

        DocHelper.onListShown();
    }

    @Override
    public void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BCListFragment.this.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BehaviorLogManager.getInstance().reset();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        logListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The check runs before the list toggles the group, so an expanded group, which is
                // about to collapse, gets its arrow reset to 0 degrees.
                ImageView imageView = v.findViewById(ResourceUtils.getId("lg_bc_load_more_iv"));
                if (logListView.isGroupExpanded(groupPosition)) {
                    imageView.setRotation(0.0f);
                } else {
                    imageView.setRotation(180.0f);
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning false lets the list carry on with its own expand or collapse.
                return false;
            }
        });
        logTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                applyTab(TAB_LOG);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        paramsTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                applyTab(TAB_PARAMS);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Paired with removeListener in onDestroyView, so callbacks stop touching this fragment's
        // views once they are gone.
        BehaviorLogManager.getInstance().addListener(stateListener);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the whole dialog, and returning true consumes the event.
        close();
        return true;
    }

    @Override
    public void initView() {
        logListView = (ExpandableListView) findViewById("lg_bc_log_list_view");
        logListView.setGroupIndicator(null);
        logListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        containerView = findViewById("lg_bc_fragment_container_layout");
        // Posted so it runs once the container is laid out; the container becomes a square of the
        // shorter screen side, so a 1080x2340 screen gives 1080x1080.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                int size = Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                layoutParams.height = size;
                layoutParams.width = size;
                containerView.setLayoutParams(layoutParams);
            }
        });

        logTabView = findViewById("lg_bc_tab_log");
        paramsTabView = findViewById("lg_bc_tab_params");
        closeView = findViewById("lg_bc_fragment_close");
        deleteView = findViewById("lg_bc_log_list_fragment_delete");
        emptyView = findViewById("lg_bc_content_empty_layout");
    }

    @Override
    public void loadData() {
        // The log tab is the one selected when the dialog opens.
        applyTab(TAB_LOG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BehaviorLogManager.getInstance().removeListener(stateListener);
    }

    @Override
    public String getLayoutId() {
        return "lg_bc_list_fragment";
    }

    private void applyTab(int tab) {
        // currentTab is saved first so listener callbacks refresh the empty state for the tab now
        // shown.
        this.currentTab = tab;
        refreshEmptyState(tab);
        if (tab == TAB_LOG) {
            logTabView.setSelected(true);
            paramsTabView.setSelected(false);
            // Clearing the logs only applies to the log tab, so the delete button is hidden on the
            // params tab but keeps its space in the layout.
            this.deleteView.setVisibility(View.VISIBLE);
            logListView.setAdapter(this.logAdapter);
            // 默认展开所有group
            expandAllGroups();
        } else {
            logTabView.setSelected(false);
            paramsTabView.setSelected(true);
            this.deleteView.setVisibility(View.INVISIBLE);
            logListView.setAdapter(this.paramsAdapter);
        }
    }

    private void expandAllGroups() {
        // Expands positions 0 to getCount()-1 of the list, right after the log adapter has been
        // set.
        int count = logListView.getCount();
        for (int i = 0; i < count; i++) {
            logListView.expandGroup(i);
        }
    }

    /**
     * The params tab always shows the list; the log tab shows the empty view instead when the
     * adapter has no groups.
     */
    private void refreshEmptyState(int tab) {
        if (tab != TAB_LOG) {
            emptyView.setVisibility(View.GONE);
            logListView.setVisibility(View.VISIBLE);
            return;
        }
        if (logAdapter.getGroupCount() > 0) {
            emptyView.setVisibility(View.GONE);
            logListView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            logListView.setVisibility(View.GONE);
        }
    }

    private BehaviorLogManager.LogListener stateListener = new BehaviorLogManager.LogListener() {
        @Override
        public void onAdded(LogEntry state) {
            // Entries with no error are not added, but the empty state is still refreshed.
            if (logAdapter != null && state.error != null) {
                logAdapter.addLog(state);
            }
            refreshEmptyState(currentTab);
        }

        @Override
        public void onReset() {
            if (logAdapter != null) {
                logAdapter.clearLogs();
            }
            refreshEmptyState(currentTab);
        }

        @Override
        public void onFlush() {
            // Used after an existing entry was changed in place, as PermissionMonitor.updateReport
            // does, so only a redraw is needed.
            logAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoved(int position) {
            if (logAdapter != null) {
                logAdapter.removeLog(position);
            }
        }
    };

    @Override
    public boolean initArgument(Bundle argument) {
        // The list needs no arguments, so any bundle is accepted.
        return true;
    }
}
