/*
 * A FrameLayout that inflates its own layout file and fills an inner list with one clickable text
 * row per name, each followed by a thin gray divider. A click reports the row's position to
 * itemClickListener. That field is read when the click happens, so it can be set after the rows
 * are added. Every constructor passes on to the three-argument one, which keeps the Context for
 * building rows and inflates the layout into this view.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

import java.util.List;

public class AlertItemsLayout extends FrameLayout {

  private Context context;
  private LinearLayout linearLayout;

  public ItemClickListener itemClickListener;

  public AlertItemsLayout(@NonNull Context context) {
    this(context, null);
  }

  /**
   * linearLayout is set only here, and this runs from onFinishInflate, which Android calls when
   * the view is inflated from XML. addItems depends on it being set.
   */
  private void findViews() {
    linearLayout = findViewById(ResourceUtils.getId("alert_items_linear_layout"));
  }

  public void addItems(List<String> itemNames) {

    // Rows are appended, not replaced: calling addItems twice shows both sets, and the second
    // set's indexes start again at 0. Each row captures a final copy of i, so the third row
    // reports 2.
    for (int i = 0; i < itemNames.size(); i++) {
      final int index = i;
      String name = itemNames.get(i);
      TextView textView = new TextView(context);
      textView.setTextSize(20);
      textView.setTextColor(Color.BLUE); // 蓝色字体
      textView.setText(name);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50));
      textView.setGravity(Gravity.CENTER);
      textView.setLayoutParams(layoutParams);
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(index);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      linearLayout.addView(textView);

      View lineView = new View(context);
      lineView.setBackgroundColor(Color.GRAY); // 灰色分隔线
      // A 1 dp divider also follows the last row.
      lineView.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(1)));
      linearLayout.addView(lineView);
    }
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    setupViews();
    findViews();
  }

  private void setupViews() {

  }

  public AlertItemsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AlertItemsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    int layoutId = ResourceUtils.getLayoutId(getLayoutName());
    // Inflates with attach set to true, so the layout's views become children of this FrameLayout.
    LayoutInflater.from(context).inflate(layoutId, this, true);
  }

  private String getLayoutName() {
    return "lg_alert_items_layout";
  }
}
