/*
 * Binds the activtity_theme_list layout, whose root is a ConstraintLayout with seven required
 * children. Two of them, loading_error and loading_gallery, are found as plain Views and then
 * passed to the bind methods of LayoutNetworkErrorBinding and SkeletonThemeBinding. Callers
 * therefore get nested bindings for those two and direct references for the other five. As in the
 * other bindings, bind throws a NullPointerException naming the first id it cannot find and never
 * returns a partly filled instance.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ActivtityThemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  /**
   * Holds the binding built from the view under loading_error, not that view itself.
   */
  @NonNull
  public final LayoutNetworkErrorBinding loadingError;

  /**
   * Likewise a nested binding, created from the view found under loading_gallery.
   */
  @NonNull
  public final SkeletonThemeBinding loadingGallery;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewActionBar;

  @NonNull
  public final View viewBarShadow;

  /**
   * Receives the nested bindings already built, so it only stores references.
   */
  private ActivtityThemeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBack, @NonNull LayoutNetworkErrorBinding loadingError,
      @NonNull SkeletonThemeBinding loadingGallery, @NonNull RecyclerView rvGallery,
      @NonNull TextView tvTitle, @NonNull View viewActionBar, @NonNull View viewBarShadow) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.loadingError = loadingError;
    this.loadingGallery = loadingGallery;
    this.rvGallery = rvGallery;
    this.tvTitle = tvTitle;
    this.viewActionBar = viewActionBar;
    this.viewBarShadow = viewBarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtityThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtityThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name keeps the same activtity spelling as the class, and both must stay
    // matched.
    View root = inflater.inflate(R.layout.activtity_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtityThemeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.loading_error;
      // Fetched as a plain View and wrapped only after the null check, so the nested bind is never
      // handed null.
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // Wrapping happens between lookups, so it runs before loading_gallery and the later ids are
      // checked.
      LayoutNetworkErrorBinding binding_loadingError = LayoutNetworkErrorBinding.bind(loadingError);

      id = R.id.loading_gallery;
      View loadingGallery = ViewBindings.findChildViewById(rootView, id);
      if (loadingGallery == null) {
        break missingId;
      }
      // Same pattern as loading_error: null check first, then wrap the found view in its own
      // binding.
      SkeletonThemeBinding binding_loadingGallery = SkeletonThemeBinding.bind(loadingGallery);

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_action_bar;
      View viewActionBar = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBar == null) {
        break missingId;
      }

      id = R.id.view_bar_shadow;
      View viewBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBarShadow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the two wrapped bindings take the places of the
      // raw included views.
      return new ActivtityThemeListBinding((ConstraintLayout) rootView, imageBack,
          binding_loadingError, binding_loadingGallery, rvGallery, tvTitle, viewActionBar,
          viewBarShadow);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
