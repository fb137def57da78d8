/*
 * Shows a debug dialog that lists the bundled components and their versions as fixed text. show()
 * hands a new instance to DialogPresenter. initView finds the close button and the content text by
 * id name, initData builds the text, and initListener makes the button close the dialog. initData
 * and initListener use fields that only initView assigns, so initView has to run before both.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;

public class SdkVersionFragment extends BaseFragment {

  public View closeButton;
  public TextView contentView;

  /**
   * Each call builds a new fragment, so nothing carries over from one opening to the next.
   */
  public static void show() {
    new DialogPresenter(new SdkVersionFragment()).show();
  }

  @Override
  public void initData() {
    // Adds one "label：version" line per component, with a newline between entries. The last entry
    // gets no newline, so the text has no blank line at the end. All values are literals, so the
    // list changes only when this code changes.
    StringBuilder sb = new StringBuilder();

    sb.append("LightGameSDK：").append("3.0.1.0");
    sb.append("\n");

    sb.append("穿山甲M：").append("3.6.0.0");
    sb.append("\n");

    sb.append("穿山甲：").append("4.6.1.8");
    sb.append("\n");

    sb.append("深度转化：").append("6.8.0-rc.2");
    sb.append("\n");

    sb.append("安全GPSDK：").append("1.6.3");
    sb.append("\n");

    sb.append("游戏保护CGSDK：").append("1.0.3");
    sb.append("\n");

    sb.append("Push SDK：").append("3.4.8-rc.7-compileOnly-ug_sdk_bus-0.0.3-rc.4");
    sb.append("\n");

    sb.append("APM SDK：").append("1.4.4");
    sb.append("\n");

    sb.append("手机一键登录 SDK：").append("0.0.1.8-rc.8");
    sb.append("\n");

    sb.append("抖音登录 SDK：").append("null");
    sb.append("\n");

    sb.append("滑块验证 SDK：").append("1.1.1-alpha.0");
    contentView.setText(sb.toString());
  }

  @Override
  public void initListener() {
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        // back() closes this fragment, and then the click is passed to the analytics helper.
        back();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  @Override
  public void initView() {
    closeButton = findViewById("id_lg_fragment_sdk_version_close");
    contentView = (TextView) findViewById("id_lg_fragment_sdk_version_content");
    // Scrolling movement lets the list scroll inside the text view when it is taller than the
    // view.
    contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
  }

  @Override
  public void loadData() {

  }

  @Override
  public String getLayoutId() {
    return "lg_fragment_sdk_version";

  }

  @Override
  public boolean initArgument(Bundle bundle) {
    return true;
  }
}
