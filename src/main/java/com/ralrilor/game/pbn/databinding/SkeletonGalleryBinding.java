/*
 * Exposes the skeleton_gallery layout as a holder: a ConstraintLayout root and eight
 * ImageFilterView children, skeleton_1 through skeleton_8, held as ivSkeleton1 through
 * ivSkeleton8. The inflate overloads create the layout, attach it only when asked, and pass the
 * root to bind. bind casts the root first and then finds the eight children in numeric order,
 * stopping at the first missing one, so a returned holder has all nine views set.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class SkeletonGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootLayout and the private rootView hold the same ConstraintLayout, taken from one cast of the
   * bound view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView ivSkeleton1;

  @NonNull
  public final ImageFilterView ivSkeleton2;

  @NonNull
  public final ImageFilterView ivSkeleton3;

  @NonNull
  public final ImageFilterView ivSkeleton4;

  @NonNull
  public final ImageFilterView ivSkeleton5;

  @NonNull
  public final ImageFilterView ivSkeleton6;

  @NonNull
  public final ImageFilterView ivSkeleton7;

  @NonNull
  public final ImageFilterView ivSkeleton8;

  private SkeletonGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageFilterView ivSkeleton1,
      @NonNull ImageFilterView ivSkeleton2, @NonNull ImageFilterView ivSkeleton3,
      @NonNull ImageFilterView ivSkeleton4, @NonNull ImageFilterView ivSkeleton5,
      @NonNull ImageFilterView ivSkeleton6, @NonNull ImageFilterView ivSkeleton7,
      @NonNull ImageFilterView ivSkeleton8) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivSkeleton1 = ivSkeleton1;
    this.ivSkeleton2 = ivSkeleton2;
    this.ivSkeleton3 = ivSkeleton3;
    this.ivSkeleton4 = ivSkeleton4;
    this.ivSkeleton5 = ivSkeleton5;
    this.ivSkeleton6 = ivSkeleton6;
    this.ivSkeleton7 = ivSkeleton7;
    this.ivSkeleton8 = ivSkeleton8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes the layout params here;
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.skeleton_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonGalleryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws a
      // ClassCastException even when children would also be missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Field names follow the id numbers: skeleton_1 feeds ivSkeleton1, and so on through
      // skeleton_8, which feeds ivSkeleton8.
      id = R.id.skeleton_1;
      ImageFilterView ivSkeleton1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton1 == null) {
        break missingId;
      }

      id = R.id.skeleton_2;
      ImageFilterView ivSkeleton2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton2 == null) {
        break missingId;
      }

      id = R.id.skeleton_3;
      ImageFilterView ivSkeleton3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton3 == null) {
        break missingId;
      }

      id = R.id.skeleton_4;
      ImageFilterView ivSkeleton4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton4 == null) {
        break missingId;
      }

      id = R.id.skeleton_5;
      ImageFilterView ivSkeleton5 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton5 == null) {
        break missingId;
      }

      id = R.id.skeleton_6;
      ImageFilterView ivSkeleton6 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton6 == null) {
        break missingId;
      }

      id = R.id.skeleton_7;
      ImageFilterView ivSkeleton7 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton7 == null) {
        break missingId;
      }

      id = R.id.skeleton_8;
      ImageFilterView ivSkeleton8 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton8 == null) {
        break missingId;
      }

      // The argument order matches the private constructor: the root, then rootLayout, then
      // skeletons 1 to 8.
      return new SkeletonGalleryBinding((ConstraintLayout) rootView, rootLayout, ivSkeleton1,
          ivSkeleton2, ivSkeleton3, ivSkeleton4, ivSkeleton5, ivSkeleton6, ivSkeleton7, ivSkeleton8);
    }
    // id still names the lookup that failed. For example, if skeleton_1 and skeleton_2 exist but
    // skeleton_3 does not, the chain breaks at the third check and the message names skeleton_3,
    // whatever the state of skeleton_4 to skeleton_8.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
