/*
 * Shows the standard real-name form in one of two layouts chosen by the style argument.
 * newInstance stores the type, close-button flag and style in the Bundle; onCreateView reads the
 * style back, sends a display-tracking event for styles 1 and 2, and then delegates to the base
 * view creation. getLayoutId maps the stored style to a layout name.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import app.core.RealNameTracker;

public class NormalRealNameFragment extends RealNameFragment {
  public static final int STYLE_1 = 1;
  public static final int STYLE_2 = 2;
  private int style = NormalRealNameFragment.STYLE_2;

  public static RealNameFragment newInstance(int type, boolean showCloseBtn, int style, LGRealNameCallback onRealNameResultListener) {
    Bundle b = new Bundle();
    NormalRealNameFragment fragment = new NormalRealNameFragment();
    b.putInt("key_bundle_type", type);
    b.putBoolean("key_show_close_btn", showCloseBtn);
    b.putInt("key_style", style);
    fragment.setArguments(b);
    fragment.setCallback(onRealNameResultListener);
    return fragment;
  }

  @Override
  public String getLayoutId() {
    // STYLE_1 picks the default1 layout; STYLE_2 or any other value picks default2.
    return (style == STYLE_1) ? "lg_fragment_real_name_authentication_default1" : "lg_fragment_real_name_authentication_default2";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
    Bundle b = getArguments();
    if (b != null) {
      // A missing key keeps the current field value, which starts as STYLE_2.
      style = b.getInt("key_style", style);
    }
    if (style == STYLE_1) {
      RealNameTracker.trackNormalStyle1Show();
    } else if (style == STYLE_2) {
      RealNameTracker.trackNormalStyle2Show();
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
