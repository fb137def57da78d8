/*
 * Wraps the inflated dialog_coloring_guide layout, the largest binding here: a ConstraintLayout
 * root with three ImageFilterViews, one ImageView, three TextViews and a BLTextView. inflate
 * creates the view tree and hands its root to bind, which resolves all eight children by id in a
 * fixed order before building the instance. The first child that cannot be found aborts the bind
 * with a NullPointerException naming its resource, so a returned binding never carries a null
 * field.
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

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class DialogColoringGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.index, one of two ids here without a prefix; the other is R.id.total.
   */
  @NonNull
  public final TextView indexText;

  /**
   * An ImageFilterView from ConstraintLayout's utils. bottomBg, guideBg and nextIcon must each be
   * of this class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageFilterView bottomBg;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageFilterView guideBg;

  @NonNull
  public final ImageFilterView nextIcon;

  @NonNull
  public final TextView totalText;

  /**
   * Bound from R.id.tv_ok as a BLTextView, so that view's class is checked at the assignment in
   * bind.
   */
  @NonNull
  public final BLTextView okButton;

  @NonNull
  public final TextView tipsText;

  /**
   * Private; bind calls it only once all eight children are found, passing them in lookup order.
   */
  private DialogColoringGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView indexText, @NonNull ImageFilterView bottomBg, @NonNull ImageView closeIcon,
      @NonNull ImageFilterView guideBg, @NonNull ImageFilterView nextIcon,
      @NonNull TextView totalText, @NonNull BLTextView okButton, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.bottomBg = bottomBg;
    this.closeIcon = closeIcon;
    this.guideBg = guideBg;
    this.nextIcon = nextIcon;
    this.totalText = totalText;
    this.okButton = okButton;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColoringGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColoringGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root, not the parent, reaches bind; the parent only
    // supplies layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_coloring_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColoringGuideBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in `id`.
    int id;
    // Lookups run index, iv_bottom_bg, iv_close, iv_guide_bg, iv_next, total, tv_ok, tv_tips. For
    // example, if iv_next and tv_tips are both missing, the block stops at iv_next and the three
    // ids after it are never looked up.
    missingId: {
      id = R.id.index;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.iv_bottom_bg;
      ImageFilterView bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_guide_bg;
      ImageFilterView guideBg = ViewBindings.findChildViewById(rootView, id);
      if (guideBg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageFilterView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      BLTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root cast is deferred to here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all eight lookups succeed.
      return new DialogColoringGuideBinding((ConstraintLayout) rootView, indexText, bottomBg,
          closeIcon, guideBg, nextIcon, totalText, okButton, tipsText);
    }
    // Reached only through a break. id holds the failing lookup's id, which is resolved to its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
