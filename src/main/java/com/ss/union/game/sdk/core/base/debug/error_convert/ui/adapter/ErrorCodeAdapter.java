/*
 * Adapts the error list held by the ErrorConvertServiceImpl service to an expandable list. Each
 * ErrorInfo is a group showing its module, with one child holding its converted code and message
 * when that code is not null. The adapter keeps a reference to the service's list, not a copy, so
 * counts and bindings read its current contents. Holder classes find the row views, the bind
 * methods fill them, and tapping a child opens ErrorLogDetailFragment for that entry.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorLogDetailFragment;

import java.util.ArrayList;
import java.util.List;

import core.ErrorLogEntry;
import app.core.ExpandableViewAdapter;

public class ErrorCodeAdapter extends ExpandableViewAdapter {
    public class ErrorCodeChildViewHolder {

        public TextView detailText;
        public TextView labelText;
        public ImageView iconView;

        public ErrorCodeChildViewHolder(View view) {
            detailText = (TextView) findErrorDetailText(view, "lg_error_code_item_error_detail");
            labelText = (TextView) findErrorLabel(view, "lg_error_code_error_label");
            iconView = (ImageView) findErrorIcon(view, "lg_error_code_error_iv");
        }
    }

    public class ErrorCodeGroupViewHolder {

        public TextView moduleText;
        public ImageView moduleIcon;

        public ErrorCodeGroupViewHolder(View view) {
            moduleIcon = (ImageView) findModuleTypeIcon(view, "lg_error_code_module_type_iv");
            moduleText = (TextView) findModuleText(view, "lg_error_code_item_module");
        }
    }

    /**
     * The constructor replaces this with the service's list, so the empty list created here is
     * discarded.
     */
    public List<ErrorInfo> errorCodes = new ArrayList<>();

    public ErrorCodeGroupViewHolder newGroupHolder(View view) {
        return new ErrorCodeGroupViewHolder(view);
    }

    public ErrorCodeChildViewHolder newChildHolder(View view) {
        return new ErrorCodeChildViewHolder(view);
    }

    public ErrorCodeAdapter() {
        errorCodes = ErrorConvertServiceImpl.getErrorConvertService().errCodeList;
    }

    @Override
    public String getChildLayoutId() {
        return "lg_error_code_list_sub_item";
    }

    @Override
    public String getGroupLayoutId() {
        return "lg_error_code_list_item";
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ErrorInfo errorInfo = errorCodes.get(groupPosition);
        // Groups whose converted code is null have no child; e.g. three entries of which one has a
        // code give three groups and one child.
        return (errorInfo.convertErrorCode != null) ? 1 : 0;
    }

    @Override
    public int getGroupCount() {
        return errorCodes.size();
    }

    public void bindChildItem(ErrorCodeChildViewHolder holder, View childView, final int position, int childPosition) {
        final ErrorInfo errorInfo = errorCodes.get(position);
        // Built at bind time from the group's entry with its type fixed to errorCode; the click
        // handler uses this captured value, not a fresh read.
        final ErrorLogEntry detail = ErrorLogEntry.create("errorCode", errorInfo.module, errorInfo.convertErrorCode, errorInfo.errorMsg);
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Checks the shared list's size again at click time, and any exception from show
                // is logged rather than thrown.
                if (errorCodes != null && errorCodes.size() > position) {
                    try {
                        // false makes the detail dialog show a back icon that calls back() instead
                        // of closing.
                        ErrorLogDetailFragment.show(false, detail, position);
                    } catch (Exception e) {
                        Logger.e("Error:", e.getMessage());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.iconView.setImageResource(ResourceUtils.getDrawableId("lg_automatic_detection_fail"));
        holder.iconView.setColorFilter(Color.RED);
        holder.labelText.setText("错误码：" + errorInfo.convertErrorCode);
        holder.detailText.setText("错误原因：" + errorInfo.errorMsg);
    }

    public void bindGroupItem(ErrorCodeGroupViewHolder holder, View groupView, int groupPosition) {
        ErrorInfo errorInfo = errorCodes.get(groupPosition);
        holder.moduleText.setText(errorInfo.module);

        // The icon is chosen by exact module text; any other module leaves the icon view as it
        // was.
        if ("初始化".equals(errorInfo.module)) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_init"));
        } else if ("广告".equals(errorInfo.module)) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_ad"));
        }
    }

    @Override
    public Object createChildViewHolder(View view) {
        return newChildHolder(view);
    }

    @Override
    public Object createGroupViewHolder(View view) {
        return newGroupHolder(view);
    }

    @Override
    public void bindChildView(Object holder, View childView, int groupPosition, int childPosition) {
        // The holder arrives as Object, and the cast assumes it was made by createChildViewHolder.
        ErrorCodeChildViewHolder vh = (ErrorCodeChildViewHolder) holder;
        bindChildItem(vh, childView, groupPosition, childPosition);
    }

    @Override
    public void bindGroupView(Object holder, View groupView, int groupPosition) {
        // The cast assumes the holder was made by createGroupViewHolder.
        ErrorCodeGroupViewHolder vh = (ErrorCodeGroupViewHolder) holder;
        bindGroupItem(vh, groupView, groupPosition);
    }

    /**
     * Each finder forwards to the base class lookup by resource name.
     */
    private View findModuleTypeIcon(View parentView, String viewId) {
        return findViewById(parentView, viewId);
    }

    private View findModuleText(View parentView, String viewId) {
        return findViewById(parentView, viewId);
    }

    private View findErrorDetailText(View parentView, String viewId) {
        return findViewById(parentView, viewId);
    }

    private View findErrorLabel(View parentView, String viewId) {
        return findViewById(parentView, viewId);
    }

    private View findErrorIcon(View parentView, String viewId) {
        return findViewById(parentView, viewId);
    }
}
