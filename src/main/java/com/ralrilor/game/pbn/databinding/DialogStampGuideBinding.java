/*
 * Binds the stamp-guide dialog layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up nine required children by id and
 * hands them, with the root cast to ConstraintLayout, to the private constructor. Inflating fresh
 * views and binding an existing tree both end in the same lookups, so a layout lacking any of
 * these ids fails the same way on either path. Every field is final and set once, so a binding
 * reflects the tree as it was when bind ran.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class DialogStampGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given, so a root that is not a ConstraintLayout
   * fails with ClassCastException after all lookups pass, not with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView index;

  @NonNull
  public final ImageFilterView ivBottomBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivGuideBg;

  @NonNull
  public final ImageFilterView ivNext;

  @NonNull
  public final BLConstraintLayout layoutTop;

  @NonNull
  public final TextView total;

  @NonNull
  public final BLTextView tvOk;

  @NonNull
  public final TextView tvTips;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogStampGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView index,
      @NonNull ImageFilterView ivBottomBg, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivGuideBg, @NonNull ImageFilterView ivNext,
      @NonNull BLConstraintLayout layoutTop, @NonNull TextView total, @NonNull BLTextView tvOk,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.index = index;
    this.ivBottomBg = ivBottomBg;
    this.ivClose = ivClose;
    this.ivGuideBg = ivGuideBg;
    this.ivNext = ivNext;
    this.layoutTop = layoutTop;
    this.total = total;
    this.tvOk = tvOk;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStampGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout attributes are not resolved against any
    // parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStampGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching by hand below keeps the inflated root as the value passed to bind, where an
    // attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_stamp_guide, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStampGuideBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id to the error below.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so only the first
    // missing view is reported; if both iv_close and tv_ok are absent, id holds R.id.iv_close when
    // the block is left and tv_ok is never looked up.
    missingId: {
      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.iv_bottom_bg;
      ImageFilterView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guide_bg;
      ShapeableImageView ivGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideBg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageFilterView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layout_top;
      BLConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      BLTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new DialogStampGuideBinding((ConstraintLayout) rootView, index, ivBottomBg, ivClose,
          ivGuideBg, ivNext, layoutTop, total, tvOk, tvTips);
    }
    // getResourceName returns the full qualified name, such as one ending in :id/tv_tips, so the
    // message names the exact view even where several layouts reuse an id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
