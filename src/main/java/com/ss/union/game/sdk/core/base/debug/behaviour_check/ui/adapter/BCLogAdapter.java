/*
 * Backs an expandable debug list of behaviour-check log entries: each entry is one group row
 * showing its business category, time and category icon, with at most one child row showing the
 * error's trace, level and reason. The list is a copy taken from BehaviorLogManager's visible logs
 * when the adapter is built, and later changes arrive only through addLog, clearLogs and
 * removeLog. Each of these refreshes the view. The base adapter's untyped holder callbacks
 * delegate to the typed create and bind helpers, which all index into the same logs list by group
 * position.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogEntry;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BCLogDetailFragment;

import java.util.ArrayList;
import java.util.List;

import core.DateFormatUtils;
import app.core.ExpandableViewAdapter;

public class BCLogAdapter extends ExpandableViewAdapter {

    /**
     * Group position N always maps to logs.get(N), so the order of this list is the display order.
     */
    public List<LogEntry> logs;

    public BCLogAdapter() {
        logs = new ArrayList<>();
        // The entries are copied into a separate list, so later changes in the manager only show
        // up if addLog is called.
        logs.addAll(BehaviorLogManager.getInstance().getVisibleLogs());
    }

    @Override
    public Object createChildViewHolder(View childView) {
        return createChildHolder(childView);
    }

    @Override
    public void bindChildView(Object childViewHolder, View childView, int groupPosition, int childPosition) {
        // The holder passed in is the one made by createChildViewHolder, so the cast to
        // LogChildHolder holds.
        bindChildItem((LogChildHolder) childViewHolder, childView, groupPosition, childPosition);
    }

    @Override
    public Object createGroupViewHolder(View groupView) {
        return createGroupHolder(groupView);
    }

    @Override
    public void bindGroupView(Object groupViewHolder, View groupView, int groupPosition) {
        bindGroupItem((LogGroupHolder) groupViewHolder, groupView, groupPosition);
    }

    public void addLog(LogEntry entry) {
        logs.add(entry);
        // Every mutation is followed by a full refresh, because group positions shift whenever the
        // list changes.
        notifyDataSetChanged();
    }

    public void clearLogs() {
        logs.clear();
        notifyDataSetChanged();
    }

    public void removeLog(int position) {
        // An out-of-range position makes List.remove throw IndexOutOfBoundsException before any
        // refresh happens.
        logs.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public String getGroupLayoutId() {
        // Layouts are identified by resource name strings, not by generated ids.
        return "lg_bc_log_list_item";
    }

    @Override
    public String getChildLayoutId() {
        return "lg_bc_log_list_sub_item";
    }

    public LogGroupHolder createGroupHolder(View groupView) {
        return new LogGroupHolder(groupView);
    }

    public class LogGroupHolder {

        public ImageView moduleIcon;
        public TextView moduleText;
        public TextView timeText;

        public LogGroupHolder(View view) {
            // Each view is looked up in the inflated row by its resource name.
            moduleIcon = (ImageView) findViewById(view, "lg_bc_module_type_iv");
            moduleText = (TextView) findViewById(view, "lg_bg_log_item_module");
            timeText = (TextView) findViewById(view, "lg_bc_error_time");
        }
    }

    public void bindGroupItem(LogGroupHolder holder, View groupView, int groupPosition) {
        final LogEntry entry = logs.get(groupPosition);
        holder.moduleText.setText("业务模块：" + entry.category.getLabel());
        holder.timeText.setText(DateFormatUtils.formatTime(entry.timestamp));
        // The icon depends on the category: account and pay each have their own icon, the four ad
        // categories share one, and every other category, including ones added later, falls back
        // to the init icon.
        if (entry.category == BehaviourType.ACCOUNT) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_account"));
        } else if (entry.category == BehaviourType.PAY) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_pay"));
        } else if (entry.category == BehaviourType.FULL_SCREEN_AD || entry.category == BehaviourType.REWARD_VIDEO_AD || entry.category == BehaviourType.SPLASH_AD || entry.category == BehaviourType.BANNER_AD) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_ad"));
        } else {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_init"));
        }
    }

    public LogChildHolder createChildHolder(View childView) {
        return new LogChildHolder(childView);
    }

    public class LogChildHolder {
        public TextView traceText;
        public TextView errorDetailText;
        public TextView errorLabelText;
        public TextView warningNumberText;
        public ImageView errorIcon;

        public LogChildHolder(View view) {
            traceText = (TextView) findViewById(view, "lg_bg_log_item_trace");
            errorDetailText = (TextView) findViewById(view, "lg_bg_log_item_error_detail");
            errorLabelText = (TextView) findViewById(view, "lg_bc_error_label");
            errorIcon = (ImageView) findViewById(view, "lg_bc_error_iv");
            warningNumberText = (TextView) findViewById(view, "lg_bc_warning_number");
        }
    }

    public void bindChildItem(LogChildHolder holder, View view, final int position, int childPosition) {
        final LogEntry entry = logs.get(position);
        // A new listener is set on every bind, replacing the one left on a recycled child view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position was captured at bind time and the list may have shrunk since then,
                // so it is checked against the current size before the detail screen opens.
                if (logs != null && logs.size() > position) {
                    BCLogDetailFragment.show(false, logs.get(position).error, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        SpannableStringBuilder sb = entry.error.getTrace();
        // Rows without a trace hide the trace view entirely, rather than leaving an empty line.
        if (sb == null) {
            holder.traceText.setVisibility(View.GONE);
        } else {
            holder.traceText.setVisibility(View.VISIBLE);
            holder.traceText.setText(sb);
        }
        // Any level other than WARNING is drawn as an error: a red icon and label that include the
        // error code, and no counter.
        if (entry.level == LogEntry.LogLevel.WARNING) {
            holder.errorIcon.setImageResource(ResourceUtils.getDrawableId("lg_automatic_detection_warning"));
            holder.errorIcon.setColorFilter(Color.YELLOW);
            holder.errorLabelText.setText("警告：" + entry.error.getTitle());
            holder.errorLabelText.setTextColor(Color.YELLOW);
            // The counter shows retryCount minus priority over retryCount, so retryCount 3 with
            // priority 1 shows "2/3".
            holder.warningNumberText.setText((entry.retryCount - entry.priority) + "/" + entry.retryCount);
            holder.warningNumberText.setVisibility(View.VISIBLE);
        } else {
            holder.errorIcon.setImageResource(ResourceUtils.getDrawableId("lg_automatic_detection_fail"));
            holder.errorIcon.setColorFilter(Color.RED);
            holder.errorLabelText.setText("报错：" + entry.error.getTitle() + " - 错误" + entry.error.code);
            holder.errorLabelText.setTextColor(Color.RED);
            // The counter is hidden explicitly because a recycled view may still carry it from an
            // earlier warning row.
            holder.warningNumberText.setVisibility(View.GONE);
        }
        holder.errorDetailText.setText("原因：" + entry.error.message);
    }

    @Override
    public int getGroupCount() {
        return logs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only entries that carry an error are expandable, since the child row reads its fields
        // from entry.error.
        return logs.get(groupPosition).error != null ? 1 : 0;
    }
}
