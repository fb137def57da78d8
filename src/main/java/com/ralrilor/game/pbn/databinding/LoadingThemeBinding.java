/*
 * Wraps the inflated loading theme layout and gives typed access to its top view and to a nested
 * skeleton gallery binding. Either inflate overload reads the layout and hands its root to bind.
 * Bind looks up each required child and builds the instance, or throws if one is absent.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class LoadingThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final BLView ivTop;

  @NonNull
  public final SkeletonGalleryBinding skeletonGallery;

  private LoadingThemeBinding(@NonNull LinearLayout root, @NonNull BLView ivTop,
      @NonNull SkeletonGalleryBinding skeletonGallery) {
    this.root = root;
    this.ivTop = ivTop;
    this.skeletonGallery = skeletonGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root the parent's layout params, while false
    // leaves attaching to the branch below. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.loading_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingThemeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_top;
      BLView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.skeleton_gallery;
      View skeletonGallery = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGallery == null) {
        break missingId;
      }
      // The found child is bound through its own binding class, and the field keeps that nested
      // binding rather than the raw view.
      SkeletonGalleryBinding binding_skeletonGallery = SkeletonGalleryBinding.bind(skeletonGallery);

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new LoadingThemeBinding((LinearLayout) rootView, ivTop, binding_skeletonGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
