/*
 * Shows a titled list of choices with a cancel button and reports the picked position to a
 * caller's listener. show() puts the title and names into the arguments Bundle, sets the listener
 * on the instance, and hands the fragment to DialogPresenter. initArgument reads the Bundle back,
 * and initView builds one row per name. initData sets the title, and initListener connects the
 * rows to a wrapper that closes the dialog and then passes the index on. The listener is kept only
 * in a field, and with no listener set, a pick just closes the dialog.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog extends BaseFragment {

  private static final String ITEM_NAMES_KEY = "item_names";
  private static final String TITLE_KEY = "dialog_title";
  private TextView titleView;
  private Button cancelButton;
  private AlertItemsLayout itemsLayout;
  private ItemClickListener itemListener;
  private List<String> itemNames;
  private String title;

  private static AlertDialog newInstance(Bundle arguments) {
    AlertDialog fragment = new AlertDialog();
    fragment.setArguments(arguments);
    return fragment;
  }

  public static void show(String title, ArrayList<String> itemNames, ItemClickListener listener) {
    Bundle bundle = new Bundle();
    // The title and item names travel in the arguments Bundle under the two keys above, and
    // initArgument reads them back by the same keys.
    bundle.putStringArrayList(ITEM_NAMES_KEY, itemNames);
    bundle.putString(TITLE_KEY, title);
    AlertDialog dialog = AlertDialog.newInstance(bundle);
    dialog.setItemListener(listener);
    new DialogPresenter(dialog).show();
  }

  public void setItemListener(ItemClickListener listener) {
    this.itemListener = listener;
  }

  @Override
  public boolean initArgument(Bundle bundle) {
    title = bundle.getString(TITLE_KEY);
    itemNames = bundle.getStringArrayList(ITEM_NAMES_KEY);
    return true;
  }

  @Override
  public void initData() {
    titleView.setText(title);
  }

  @Override
  public void initListener() {

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        closeDialog(AlertDialog.this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // Closes the dialog before passing the chosen item on
    final ItemClickListener dismissListener = new ItemClickListener() {
      @Override
      public void onItemClick(int index) {
        dismissDialog(AlertDialog.this);
        // The null check lets the dialog be used without a listener.
        if (getItemListener(AlertDialog.this) != null) {
          getItemListener(AlertDialog.this).onItemClick(index);
        }
      }
    };

    // Set after initView has created the rows. Each row reads itemClickListener at click time, so
    // setting it this late still works.
    itemsLayout.itemClickListener = dismissListener;
  }

  /**
   * closeDialog and dismissDialog both just call back(), so cancelling and picking an item close
   * the dialog the same way.
   */
  public static void closeDialog(AlertDialog alertDialog) {
    alertDialog.back();
  }

  public static void dismissDialog(AlertDialog alertDialog) {
    alertDialog.back();
  }

  @Override
  public void initView() {
    itemsLayout = (AlertItemsLayout) findViewById("alert_items_layout");
    // The rows are built from itemNames here, so initArgument has to run before initView.
    itemsLayout.addItems(itemNames);
    titleView = (TextView) findViewById("alert_items_title");
    cancelButton = (Button) findViewById("alert_cancel");
  }

  @Override
  public void loadData() {
  }

  @Override
  public String getLayoutId() {
    return "lg_fragment_alert_dialog";
  }

  public static ItemClickListener getItemListener(AlertDialog alertDialog) {
    return alertDialog.itemListener;
  }
}
