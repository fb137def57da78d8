/*
 * Wraps the empty_banner layout, whose root is the only view bound. bannerLayout and getRoot()
 * return the same ConstraintLayout, and bind does no child lookups, so it fails only on a null
 * root or a root of another type.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrilor.game.pbn.R;

public final class EmptyBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bannerLayout;

  private EmptyBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerLayout) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for addView; with parent null the root's
    // layout_ attributes have nothing to build LayoutParams from.
    View root = inflater.inflate(R.layout.empty_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBannerBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and the constructor would store null in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout bannerLayout = (ConstraintLayout) rootView;

    return new EmptyBannerBinding((ConstraintLayout) rootView, bannerLayout);
  }
}
