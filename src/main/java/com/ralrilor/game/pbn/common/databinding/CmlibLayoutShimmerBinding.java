/*
 * View binding for the shimmer layout, whose root is a ShimmerFrameLayout with no bound child
 * views. inflate builds the view tree and hands its root to bind, which wraps it. A view that is
 * already inflated can go straight to bind.
 */
package com.ralrilor.game.pbn.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralrilor.game.pbn.common.R;

public final class CmlibLayoutShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private CmlibLayoutShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmlibLayoutShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmlibLayoutShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets parent supply layout params without
    // attaching the view yet. The root is then added by hand, so bind always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.cmlib_layout_shimmer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmlibLayoutShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given view is not a ShimmerFrameLayout.
    return new CmlibLayoutShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
