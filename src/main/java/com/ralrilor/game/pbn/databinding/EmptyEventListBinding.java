/*
 * Wraps the empty_event_list layout, binding only its LinearLayout root. listLayout and getRoot()
 * return the same object, so bind fails only on a null root or a root that is not a LinearLayout.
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

public final class EmptyEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  private EmptyEventListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams at inflation; attaching happens through addView, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyEventListBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check the binding would hold null in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout listLayout = (LinearLayout) rootView;

    return new EmptyEventListBinding((LinearLayout) rootView, listLayout);
  }
}
