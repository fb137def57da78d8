/*
 * Wraps R.layout.activity_artist, holding its ConstraintLayout root, seven directly typed child
 * views and two included sub-layouts, which are wrapped in LoadingThemeBinding and
 * LayoutNetworkErrorBinding. Both inflate overloads lead to bind. bind resolves the nine ids in
 * order and binds each include as soon as its container view is found. Callers reach the included
 * layouts through those nested binding fields, not through raw views.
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
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class ActivityArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.circle_progress_bar, an id that differs from the field name.
   */
  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds a nested binding built from the view at R.id.loading_artist, not the raw view.
   */
  @NonNull
  public final LoadingThemeBinding loadingArtist;

  @NonNull
  public final LayoutNetworkErrorBinding loadingError;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvProgressBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View fields, so only base View operations are available without a cast.
   */
  @NonNull
  public final View viewBarShadow;

  @NonNull
  public final View viewProgressBarBg;

  private ActivityArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress circleProgress, @NonNull ImageView ivBack,
      @NonNull LoadingThemeBinding loadingArtist, @NonNull LayoutNetworkErrorBinding loadingError,
      @NonNull RecyclerView rvGallery, @NonNull TextView tvProgressBar, @NonNull TextView tvTitle,
      @NonNull View viewBarShadow, @NonNull View viewProgressBarBg) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.ivBack = ivBack;
    this.loadingArtist = loadingArtist;
    this.loadingError = loadingError;
    this.rvGallery = rvGallery;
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
  public static ActivityArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the layout root, not parent; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArtistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the failed view; this order
      // also decides which id is reported when several are missing.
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

      id = R.id.loading_artist;
      // Found as a plain View because only its binding is kept. If LoadingThemeBinding.bind
      // throws, the exception leaves this method directly instead of going through the missingId
      // path.
      View loadingArtist = ViewBindings.findChildViewById(rootView, id);
      if (loadingArtist == null) {
        break missingId;
      }
      LoadingThemeBinding binding_loadingArtist = LoadingThemeBinding.bind(loadingArtist);

      id = R.id.loading_error;
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // Same pattern as loading_artist: null check on the container first, then the nested bind,
      // whose exceptions propagate unchanged.
      LayoutNetworkErrorBinding binding_loadingError = LayoutNetworkErrorBinding.bind(loadingError);

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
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

      // Reached only after every lookup and both nested binds succeed; the root cast throws
      // ClassCastException if it is not a ConstraintLayout.
      return new ActivityArtistBinding((ConstraintLayout) rootView, circleProgress, ivBack,
          binding_loadingArtist, binding_loadingError, rvGallery, tvProgressBar, tvTitle,
          viewBarShadow, viewProgressBarBg);
    }
    // The message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
