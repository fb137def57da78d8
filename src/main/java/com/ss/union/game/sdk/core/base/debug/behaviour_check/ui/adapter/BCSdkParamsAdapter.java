/*
 * Lists every detection parameter known to LGDetectionManager in an expandable view. Each
 * parameter's group row shows its key and trimmed value, and its single child row repeats the
 * value. Tapping the child copies the value, shows a toast and reports the key to
 * ParamCopyCallback. The parameter list is read once, in the constructor, so the view does not
 * change when the detection parameters change later.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.ClipboardUtils;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;

import java.util.ArrayList;
import java.util.List;

import app.core.DetectionParam;
import app.core.ExpandableViewAdapter;
import core.ParamCopyCallback;

public class BCSdkParamsAdapter extends ExpandableViewAdapter<BCSdkParamsAdapter.ParamKeyValueHolder, BCSdkParamsAdapter.ParamValueHolder> {
    /**
     * This is a snapshot of getAllParams taken when the adapter is built, and group position N
     * maps to entityList.get(N).
     */
    private List<DetectionParam> entityList = new ArrayList<>();

    public BCSdkParamsAdapter() {
        entityList.addAll(LGDetectionManager.getDetectionParamsApi().getAllParams());
    }

    @Override
    public String getGroupLayoutId() {
        return "lg_bc_sdk_params_list_item";
    }

    @Override
    public String getChildLayoutId() {
        return "lg_bc_sdk_params_sub_item";
    }

    @Override
    public ParamKeyValueHolder createGroupViewHolder(View groupView) {
        return new ParamKeyValueHolder(groupView);
    }

    @Override
    public void bindGroupView(ParamKeyValueHolder holder, View groupView, int groupPosition) {
        final DetectionParam entity = entityList.get(groupPosition);
        holder.keyText.setText(entity.key);
        // The value is trimmed here and again before copying, so the row and the clipboard show
        // the same text.
        holder.valueText.setText(entity.getValue().trim());
    }

    @Override
    public ParamValueHolder createChildViewHolder(View childView) {
        return new ParamValueHolder(childView);
    }

    @Override
    public void bindChildView(ParamValueHolder holder, View childView, int groupPosition, int childPosition) {
        final DetectionParam entity = entityList.get(groupPosition);
        holder.valueText.setText(entity.getValue().trim());
        // The listener is rebound on each bind, so a recycled child view copies the value of the
        // group it currently shows.
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The trimmed value goes to the clipboard under a fixed label, and only then is
                // the callback told which key was copied.
                ClipboardUtils.copy("label", entity.getValue().trim());
                ToastUtils2.getInstance().show("该内容已经复制到剪贴板中");
                ParamCopyCallback.onCopied(entity.key);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getGroupCount() {
        return entityList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every parameter has exactly one child, so every group can be expanded to show its full
        // value.
        return 1;
    }

    public class ParamKeyValueHolder {

        public TextView keyText;
        public TextView valueText;

        public ParamKeyValueHolder(View view) {
            // Both text views are looked up by resource name inside the inflated group row.
            keyText = findViewById(view, "lg_bg_sdk_param_key");
            valueText = findViewById(view, "lg_bg_sdk_param_value");
        }
    }

    public class ParamValueHolder {

        public TextView valueText;

        public ParamValueHolder(View view) {
            valueText = findViewById(view, "lg_bg_sdk_param_value");
        }
    }
}
