/*
 * Lets a tester pick a mocked result for the login, bind and account-switch flows. Each flow's row
 * opens AlertDialog with that flow's result names. The picked index becomes an AccountResult: its
 * code and message go to the failure provider, and its name is saved in TestToolsSp and shown in
 * the row. On opening, each row shows its saved name if one exists, so the last choice stays after
 * reopening. All views are looked up in initView, which has to run before initListener.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import app.core.AccountResult;
import app.core.AccountResultMessages;

public class AccountSimulateFragment extends BaseFragment {

  private static final String TAG = "AccountSimulateFragment";
  private ImageView backButton;
  private TextView bindResultView;
  private RelativeLayout bindItemLayout;
  private RelativeLayout changeItemLayout;
  private TextView loginResultView;
  private TextView changeResultView;
  private RelativeLayout loginItemLayout;

  /**
   * Sets an empty Bundle as arguments, and initArgument reads nothing from it.
   */
  public static AccountSimulateFragment newInstance() {
    AccountSimulateFragment fragment = new AccountSimulateFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void initData() {
  }

  @Override
  public void initListener() {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        back();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // If the saved name is empty or missing, the layout's default text stays.
    if (!TextUtils.isEmpty(TestToolsSp.getLoginItemName())) {
      loginResultView.setText(TestToolsSp.getLoginItemName());
    }

    loginItemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The menu items come from getLoginMessages, and the clicked position comes back as an
        // index into getLoginResult. Both lists must therefore be in the same order.
        AlertDialog.show("请选择需要模拟的", AccountResultMessages.getLoginMessages(),
            new ItemClickListener() {
              @Override
              public void onItemClick(int index) {
                // Picking the third entry gives index 2, so getLoginResult(2) supplies the code,
                // message and name used below.
                AccountResult result = AccountResultMessages.getLoginResult(index);
                LGTestToolsManager.getFailureCodeProvider().mockLoginFailure(result.code, result.message);
                // Saving the name is what lets the row show this choice the next time the screen
                // opens.
                TestToolsSp.saveLoginItemName(result.name);
                loginResultView.setText(result.name);
              }
            });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    if (!TextUtils.isEmpty(TestToolsSp.getBindItemName())) {
      bindResultView.setText(TestToolsSp.getBindItemName());
    }
    bindItemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        AlertDialog.show("请选择需要模拟的", AccountResultMessages.getBindMessages(),
            new ItemClickListener() {
              @Override
              public void onItemClick(int index) {
                // Works like the login flow, using the bind lists and mockBindFailure.
                AccountResult result = AccountResultMessages.getBindResult(index);
                LGTestToolsManager.getFailureCodeProvider().mockBindFailure(result.code, result.message);
                TestToolsSp.saveBindItemName(result.name);
                bindResultView.setText(result.name);
              }
            });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    if (!TextUtils.isEmpty(TestToolsSp.getSwitchItemName())) {
      changeResultView.setText(TestToolsSp.getSwitchItemName());
    }
    changeItemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        AlertDialog.show("请选择需要模拟的", AccountResultMessages.getSwitchMessages(),
            new ItemClickListener() {
              @Override
              public void onItemClick(int index) {
                // Works like the login flow for account switch. Its views and ids say "change"
                // while the stored data says "switch".
                AccountResult result = AccountResultMessages.getSwitchResult(index);
                LGTestToolsManager.getFailureCodeProvider().mockSwitchFailure(result.code, result.message);
                TestToolsSp.saveSwitchItemName(result.name);
                changeResultView.setText(result.name);
              }
            });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  public void initView() {
    // Views are looked up by id name. Each cast assumes the layout declares that view with this
    // type.
    backButton = (ImageView) findViewById("account_simulate_back");
    loginItemLayout = (RelativeLayout) findViewById("login_simulate_item");
    bindItemLayout = (RelativeLayout) findViewById("bind_simulate_item");
    changeItemLayout = (RelativeLayout) findViewById("change_simulate_item");
    loginResultView = (TextView) findViewById("login_simulate_result");
    bindResultView = (TextView) findViewById("bind_simulate_result");
    changeResultView = (TextView) findViewById("change_simulate_result");
  }

  @Override
  public void loadData() {
  }

  @Override
  public String getLayoutId() {
    return "lg_fragment_account_simulate";
  }

  @Override
  public boolean initArgument(Bundle bundle) {
    return true;
  }
}
