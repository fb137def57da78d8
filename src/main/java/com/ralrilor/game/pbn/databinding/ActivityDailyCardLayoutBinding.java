/*
 * Gives a typed handle on the activity_daily_card_layout tree, whose root is a LinearLayout, and
 * on nothing inside it. inflate creates the tree and passes it to bind, which rejects null, casts
 * the view and wraps it, and getRoot returns that same LinearLayout.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrilor.game.pbn.R;

public final class ActivityDailyCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityDailyCardLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attaching happens below, so passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_daily_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyCardLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds only when the view is a LinearLayout; any other type throws ClassCastException
    // here, and no children are looked up.
    return new ActivityDailyCardLayoutBinding((LinearLayout) rootView);
  }
}
