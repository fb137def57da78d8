/*
 * Exposes the views of the activity_gallery_list layout as typed fields, with a ConstraintLayout
 * as the root. The inflate overloads inflate the layout and hand its root to bind. bind looks up
 * seven ids in order and wraps the two included layouts in LayoutNetworkErrorBinding and
 * SkeletonGalleryBinding. The constructor runs only after every lookup succeeds; the first missing
 * id ends the search with a NullPointerException that carries its resource name.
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

public final class ActivityGalleryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LayoutNetworkErrorBinding loadingError;

  /**
   * Binding for the included layout under R.id.loading_gallery, built in bind by
   * SkeletonGalleryBinding.bind.
   */
  @NonNull
  public final SkeletonGalleryBinding loadingGallery;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewActionBar;

  @NonNull
  public final View viewBarShadow;

  /**
   * Private, so every instance comes from bind with all seven looked-up values already checked to
   * be non-null.
   */
  private ActivityGalleryListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LayoutNetworkErrorBinding loadingError,
      @NonNull SkeletonGalleryBinding loadingGallery, @NonNull RecyclerView rvGallery,
      @NonNull TextView tvTitle, @NonNull View viewActionBar, @NonNull View viewBarShadow) {
    this.rootView = rootView;
    this.ivBack = ivBack;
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
  public static ActivityGalleryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching it, so layout params can come from the parent
    // while attaching is decided on the next line.
    View root = inflater.inflate(R.layout.activity_gallery_list, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Ids are tried in the same order as the fields, so if two views are missing, the one declared
    // first is the one named in the error.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_error;
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      LayoutNetworkErrorBinding binding_loadingError = LayoutNetworkErrorBinding.bind(loadingError);

      id = R.id.loading_gallery;
      View loadingGallery = ViewBindings.findChildViewById(rootView, id);
      if (loadingGallery == null) {
        break missingId;
      }
      // Built right after its null check and before rv_gallery is searched, so an error thrown
      // inside SkeletonGalleryBinding.bind comes out ahead of any later missing id.
      SkeletonGalleryBinding binding_loadingGallery = SkeletonGalleryBinding.bind(loadingGallery);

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

      return new ActivityGalleryListBinding((ConstraintLayout) rootView, ivBack,
          binding_loadingError, binding_loadingGallery, rvGallery, tvTitle, viewActionBar,
          viewBarShadow);
    }
    // getResourceName gives the id's full name, for instance one ending in id/view_action_bar,
    // which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
