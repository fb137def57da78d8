/*
 * Shows a dialog listing error entries as expandable groups, all expanded when it opens. show()
 * ignores repeated opens and hands a new instance to DialogPresenter. initView finds the views and
 * makes the container square, and initData creates the ErrorCodeAdapter. initListener wires the
 * close button and the arrow rotation, and loadData attaches the adapter, switches to the empty
 * view when there are no groups, and expands every group. initListener and loadData use fields set
 * by initView and initData, so those two must have run first.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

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
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter.ErrorCodeAdapter;

public class ErrorCodeListFragment extends BaseFragment {
    private ExpandableListView listView;
    private View containerLayout;
    private View emptyView;
    private ErrorCodeAdapter adapter;


    private View closeView;

    public ErrorCodeListFragment() {}

    /**
     * Time of the last accepted show() call; it is static, so all instances share it, and it
     * starts at 0, so the first call always passes the 500 ms check.
     */
    private static long lastClickTime;

    public static void show() {
        // Ignore repeated opens within 500 ms
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            lastClickTime = System.currentTimeMillis();
            ErrorCodeListFragment fragment = new ErrorCodeListFragment();
            DialogPresenter fragTransaction = new DialogPresenter(fragment);
            fragTransaction.show();
        }
    }

    @Override
    public boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    public void initData() {
        adapter = new ErrorCodeAdapter();
    }

    @Override
    public void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ImageView imageView = v.findViewById(ResourceUtils.getId("lg_error_code_load_more_iv"));
                // Rotation comes from the state before the click: an expanded group is about to
                // collapse, so its arrow goes back to 0, and a collapsed one turns to 180.
                if (listView.isGroupExpanded(groupPosition)) {
                    imageView.setRotation(0);
                } else {
                    imageView.setRotation(180);
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning false lets the list run its default expand or collapse after the arrow
                // is turned.
                return false;
            }
        });
    }

    @Override
    public void initView() {
        listView = (ExpandableListView) findViewById("lg_error_code_list_view");
        listView.setGroupIndicator(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        containerLayout = findViewById("lg_error_code_fragment_container_layout");
        // Posted so it runs after the view is attached; the container becomes a square whose side
        // is the shorter screen edge, e.g. 1080 by 2340 gives 1080 by 1080.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                int size = Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
                ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
                lp.height = size;
                lp.width = size;
                containerLayout.setLayoutParams(lp);
            }
        });
        closeView = findViewById("lg_error_code_fragment_close");
        emptyView = findViewById("lg_error_code_content_empty_layout");
    }

    @Override
    public void loadData() {
        // With no groups the empty layout replaces the list, but the adapter is still set in both
        // cases.
        if (adapter.getGroupCount() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
        expandAllGroups();
    }

    private void expandAllGroups() {
        // The count is read once before the loop, so groups expanded inside the loop do not change
        // how many indexes are visited.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public String getLayoutId() {
        return "lg_list_fragment_error_code";
    }
}
