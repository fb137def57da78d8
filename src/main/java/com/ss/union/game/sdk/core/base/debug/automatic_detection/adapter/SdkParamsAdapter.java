/*
 * Shows a list of detection parameters and reports taps. The adapter keeps the caller's list
 * itself rather than a copy, so the caller edits that list and then calls notifyDataSetChanged for
 * the rows to follow.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.core.DetectionParam;

/**
 * One row per detection parameter, "key: value"; a tap hands the parameter to the listener.
 */
public class SdkParamsAdapter extends BaseAdapter {

    public interface OnParamClickListener {
        void onParamClick(DetectionParam param);
    }

    private final List<DetectionParam> params;
    private OnParamClickListener listener;

    public SdkParamsAdapter(List<DetectionParam> params) {
        this.params = params;
    }

    public void setOnParamClickListener(OnParamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public DetectionParam getItem(int position) {
        return params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : DetectionReportAdapter.newRow(parent);
        final DetectionParam param = params.get(position);
        textView.setText(param.key + ": " + param.getValue());
        // A new listener is set on every bind so that a reused row reports its current parameter,
        // not the one it showed before.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the rows exist still applies;
                // with none set, a tap does nothing.
                if (listener != null) {
                    listener.onParamClick(param);
                }
            }
        });
        return textView;
    }
}
