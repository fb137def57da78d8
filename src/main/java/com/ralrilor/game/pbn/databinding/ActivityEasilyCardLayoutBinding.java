/*
 * Holds only the FrameLayout root of the activity_easily_card_layout tree. inflate builds that
 * tree and hands it to bind, which rejects null and casts the view. No descendants are bound, so
 * the binding stays valid whatever the layout contains below its root.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrilor.game.pbn.R;

public final class ActivityEasilyCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityEasilyCardLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasilyCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasilyCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params but not attached to here; passing attachToParent as
    // true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_easily_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasilyCardLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException, before any binding
    // object exists.
    return new ActivityEasilyCardLayoutBinding((FrameLayout) rootView);
  }
}
