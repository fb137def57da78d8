/*
 * Exposes the views of the activity_event_detail layout as typed final fields on an instance whose
 * root is a FrameLayout. A caller either inflates the layout through an inflate overload, which
 * hands the new root to bind, or passes an already inflated tree straight to bind. bind looks up
 * ten ids in a fixed order, wraps the included error layout in a LayoutNetworkErrorBinding, and
 * calls the private constructor only after every lookup has returned a view. The first id that is
 * not found stops the search, and a NullPointerException names it, so no partly filled binding is
 * returned.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class ActivityEventDetailBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to FrameLayout, and reachable only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageFilterView ivStampThumb;

  @NonNull
  public final ImageFilterView ivStampThumbBg;

  @NonNull
  public final BLConstraintLayout layoutCollect;

  /**
   * Holds a binding for the included layout rather than a bare View; bind builds it from the view
   * found under R.id.layout_error.
   */
  @NonNull
  public final LayoutNetworkErrorBinding layoutError;

  @NonNull
  public final RecyclerView rvEventDetail;

  @NonNull
  public final BLTextView tvActionCollect;

  @NonNull
  public final TextView tvActionbarTitle;

  @NonNull
  public final BLImageView viewActionCollect;

  @NonNull
  public final View viewBarShadow;

  /**
   * Only bind calls this, after all ten lookups have succeeded, so no field of an instance is
   * null.
   */
  private ActivityEventDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageFilterView ivStampThumb, @NonNull ImageFilterView ivStampThumbBg,
      @NonNull BLConstraintLayout layoutCollect, @NonNull LayoutNetworkErrorBinding layoutError,
      @NonNull RecyclerView rvEventDetail, @NonNull BLTextView tvActionCollect,
      @NonNull TextView tvActionbarTitle, @NonNull BLImageView viewActionCollect,
      @NonNull View viewBarShadow) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivStampThumb = ivStampThumb;
    this.ivStampThumbBg = ivStampThumbBg;
    this.layoutCollect = layoutCollect;
    this.layoutError = layoutError;
    this.rvEventDetail = rvEventDetail;
    this.tvActionCollect = tvActionCollect;
    this.tvActionbarTitle = tvActionbarTitle;
    this.viewActionCollect = viewActionCollect;
    this.viewBarShadow = viewBarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with attachToRoot false, so the inflater can build
    // layout params from it while attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any tree containing the ten ids below, whether or not it came from inflate; the root
   * must be a FrameLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // After a break, id still holds the value assigned just before the failed lookup, and that
    // value is what the error reports.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_stamp_thumb;
      ImageFilterView ivStampThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivStampThumb == null) {
        break missingId;
      }

      id = R.id.iv_stamp_thumb_bg;
      ImageFilterView ivStampThumbBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStampThumbBg == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      BLConstraintLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, so an exception from
      // LayoutNetworkErrorBinding.bind leaves this method before rv_event_detail and the later ids
      // are checked.
      LayoutNetworkErrorBinding binding_layoutError = LayoutNetworkErrorBinding.bind(layoutError);

      id = R.id.rv_event_detail;
      RecyclerView rvEventDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvEventDetail == null) {
        break missingId;
      }

      id = R.id.tv_action_collect;
      BLTextView tvActionCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCollect == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.view_action_collect;
      BLImageView viewActionCollect = ViewBindings.findChildViewById(rootView, id);
      if (viewActionCollect == null) {
        break missingId;
      }

      id = R.id.view_bar_shadow;
      View viewBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBarShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityEventDetailBinding((FrameLayout) rootView, ivBack, ivStampThumb,
          ivStampThumbBg, layoutCollect, binding_layoutError, rvEventDetail, tvActionCollect,
          tvActionbarTitle, viewActionCollect, viewBarShadow);
    }
    // getResourceName turns the int id into its full name, so a missing rv_event_detail is
    // reported by a name ending in id/rv_event_detail rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
