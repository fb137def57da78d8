/*
 * Exposes the views of the activity_feature_theme layout as typed final fields on an instance
 * whose root is a ConstraintLayout. Instances come from bind, either called directly or reached
 * through the inflate overloads, which inflate the layout and pass its root on. bind searches for
 * sixteen ids in a fixed order and turns the two included layouts into LayoutNetworkErrorBinding
 * and LoadingThemeBinding objects. It calls the private constructor only once every lookup has
 * returned a view. The first id that is not found stops the search and is reported by name in a
 * NullPointerException.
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

import com.noober.background.view.BLConstraintLayout;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class ActivityFeatureThemeBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.circle_progress_bar, so the field name and the layout id differ; search the
   * layout for that id, not for this name.
   */
  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDiscountLabel;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final ImageView ivStoneUnlock;

  @NonNull
  public final BLConstraintLayout layoutUnlock;

  /**
   * A binding for the included layout found under R.id.loading_error, not the raw view itself.
   */
  @NonNull
  public final LayoutNetworkErrorBinding loadingError;

  /**
   * Built in bind from the view under R.id.loading_theme by LoadingThemeBinding.bind.
   */
  @NonNull
  public final LoadingThemeBinding loadingTheme;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvProgressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBarShadow;

  @NonNull
  public final View viewProgressBarBg;

  /**
   * Reachable only from bind, which passes the seventeen values in the same order as the field
   * declarations.
   */
  private ActivityFeatureThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress circleProgress, @NonNull ImageView ivBack,
      @NonNull ImageView ivDiscountLabel, @NonNull ImageView ivGems, @NonNull ImageView ivStoneUnlock,
      @NonNull BLConstraintLayout layoutUnlock, @NonNull LayoutNetworkErrorBinding loadingError,
      @NonNull LoadingThemeBinding loadingTheme, @NonNull RecyclerView rvGallery,
      @NonNull TextView tvDiscountLabel, @NonNull TextView tvDiscountPrice,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvProgressBar, @NonNull TextView tvTitle,
      @NonNull View viewBarShadow, @NonNull View viewProgressBarBg) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.ivBack = ivBack;
    this.ivDiscountLabel = ivDiscountLabel;
    this.ivGems = ivGems;
    this.ivStoneUnlock = ivStoneUnlock;
    this.layoutUnlock = layoutUnlock;
    this.loadingError = loadingError;
    this.loadingTheme = loadingTheme;
    this.rvGallery = rvGallery;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvProgressBar = tvProgressBar;
    this.tvTitle = tvTitle;
    this.viewBarShadow = viewBarShadow;
    this.viewProgressBarBg = viewProgressBarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater so it can create matching layout params, while
    // attaching stays under this method's control.
    View root = inflater.inflate(R.layout.activity_feature_theme, parent, false);
    // A null parent together with attachToParent true fails here with NullPointerException, before
    // any binding is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains the sixteen ids below; the root itself must be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityFeatureThemeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Because id is assigned before each search and never after a failed one, its value after the
    // block is always the id whose lookup returned null.
    missingId: {
      id = R.id.circle_progress_bar;
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_discount_label;
      ImageView ivDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountLabel == null) {
        break missingId;
      }

      id = R.id.iv_gems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.iv_stone_unlock;
      ImageView ivStoneUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivStoneUnlock == null) {
        break missingId;
      }

      id = R.id.layout_unlock;
      BLConstraintLayout layoutUnlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnlock == null) {
        break missingId;
      }

      id = R.id.loading_error;
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, so an exception from
      // LayoutNetworkErrorBinding.bind leaves this method before the later ids are checked.
      LayoutNetworkErrorBinding binding_loadingError = LayoutNetworkErrorBinding.bind(loadingError);

      id = R.id.loading_theme;
      View loadingTheme = ViewBindings.findChildViewById(rootView, id);
      if (loadingTheme == null) {
        break missingId;
      }
      // The loading view follows the same pattern, so both nested bindings exist before rv_gallery
      // and the remaining ids are looked up.
      LoadingThemeBinding binding_loadingTheme = LoadingThemeBinding.bind(loadingTheme);

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.tv_discount_label;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_progress_bar;
      TextView tvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bar_shadow;
      View viewBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBarShadow == null) {
        break missingId;
      }

      id = R.id.view_progress_bar_bg;
      View viewProgressBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBarBg == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityFeatureThemeBinding((ConstraintLayout) rootView, circleProgress, ivBack,
          ivDiscountLabel, ivGems, ivStoneUnlock, layoutUnlock, binding_loadingError,
          binding_loadingTheme, rvGallery, tvDiscountLabel, tvDiscountPrice, tvOriginalPrice,
          tvProgressBar, tvTitle, viewBarShadow, viewProgressBarBg);
    }
    // For example, if only tv_title were missing, every lookup before it would succeed and the
    // message would end with the full resource name of tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
