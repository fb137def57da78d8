/*
 * Feeds a detection report to a list view. updateReport copies the report's items into the
 * adapter's own list and tells the view to redraw, and getView builds or reuses a plain text row
 * for each item. newRow is shared with SdkParamsAdapter, so both lists use the same row style.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

import java.util.ArrayList;
import java.util.List;

import app.core.DetectionItem;
import app.core.DetectionReport;

/**
 * One row per detection item of the report: its title and state, then each failed check on its
 * own line. Passed items are green, failed ones red.
 */
public class DetectionReportAdapter extends BaseAdapter {
    private final List<DetectionItem> items = new ArrayList<>();

    public DetectionReportAdapter(DetectionReport report) {
        updateReport(report);
    }

    /**
     * A null report, or a report with null items, leaves the list empty. Clearing first keeps the
     * previous report from mixing with the new one.
     */
    public void updateReport(DetectionReport report) {
        items.clear();
        if (report != null && report.items != null) {
            items.addAll(report.items);
        }
        notifyDataSetChanged();
    }

    static TextView newRow(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        // Converts 12dp to pixels and cuts the result to an int; at density 3 this is 36 pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DetectionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newRow(parent);
        DetectionItem item = items.get(position);
        // Any state other than PASS, null included, is shown as FAIL.
        boolean pass = item.getState() == LGDetectionConstant.DetectionState.PASS;
        // Example: a failing item titled "ad" with errors "x" and "y" reads "ad  FAIL", then "x"
        // and "y" on their own lines.
        StringBuilder text = new StringBuilder(item.title).append(pass ? "  PASS" : "  FAIL");
        if (item.getErrors() != null) {
            for (String error : item.getErrors()) {
                text.append('\n').append(error);
            }
        }
        textView.setText(text);
        // The colour is set on every call because a reused row still carries the previous item's
        // colour.
        textView.setBackgroundColor(pass ? 0xFF1B5E20 : 0xFF8B1A1A);
        return textView;
    }
}
