/*
 * Wraps the activity_continue_card_layout tree, whose root is a FrameLayout, in a binding that
 * exposes only that root. inflate creates the tree and passes it to bind, which rejects null and
 * casts it. No child views are referenced, so nothing inside the layout is looked up or checked.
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

public final class ActivityContinueCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityContinueCardLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContinueCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContinueCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params; passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_continue_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContinueCardLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new ActivityContinueCardLayoutBinding((FrameLayout) rootView);
  }
}
