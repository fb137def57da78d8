/*
 * Gives typed access to the activity_checkin_card_layout view tree, whose root is a LinearLayout.
 * inflate builds the tree and passes it to bind, which finds fourteen required descendants by id
 * and hands them, with the root, to the private constructor. Every reference is final and set
 * once, so an instance is a fixed handle over one inflated tree. A missing child stops
 * construction with an exception naming that id, so no binding is ever returned half filled.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ActivityCheckinCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBlub;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMagic;

  @NonNull
  public final LinearLayout llContinue;

  @NonNull
  public final LinearLayout llTop;

  /**
   * A RelativeLayout child whose id is rootLayout; it is not the binding's root, which is the
   * LinearLayout held in rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBlubCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGemsCount;

  @NonNull
  public final TextView tvMagicCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. Arguments are positional and several share a type, so swapping two TextViews here would
   * still compile but wire the wrong views.
   */
  private ActivityCheckinCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivBlub, @NonNull ImageView ivClose,
      @NonNull ImageView ivMagic, @NonNull LinearLayout llContinue, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvBlubCount, @NonNull TextView tvDesc, @NonNull TextView tvGemsCount,
      @NonNull TextView tvMagicCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivBlub = ivBlub;
    this.ivClose = ivClose;
    this.ivMagic = ivMagic;
    this.llContinue = llContinue;
    this.llTop = llTop;
    this.rootLayout = rootLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBlubCount = tvBlubCount;
    this.tvDesc = tvDesc;
    this.tvGemsCount = tvGemsCount;
    this.tvMagicCount = tvMagicCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it, and attaching is done by hand below; passing attachToParent as true therefore needs
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_checkin_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckinCardLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each lookup stores its id in id before searching, so after a break the variable holds the id
    // that failed. For example, if image_view is found but ivBlub is not, the block exits at the
    // second check, the message ends in id/ivBlub, and the later views are never searched.
    missingId: {
      id = R.id.image_view;
      // findChildViewById searches below rootView, so a view counts only if it sits inside the
      // tree being bound.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivBlub;
      ImageView ivBlub = ViewBindings.findChildViewById(rootView, id);
      if (ivBlub == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMagic;
      ImageView ivMagic = ViewBindings.findChildViewById(rootView, id);
      if (ivMagic == null) {
        break missingId;
      }

      id = R.id.ll_continue;
      LinearLayout llContinue = ViewBindings.findChildViewById(rootView, id);
      if (llContinue == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvBlubCount;
      TextView tvBlubCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBlubCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGemsCount;
      TextView tvGemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsCount == null) {
        break missingId;
      }

      id = R.id.tvMagicCount;
      TextView tvMagicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; a root that is not a LinearLayout fails
      // here with ClassCastException rather than the missing-view message.
      return new ActivityCheckinCardLayoutBinding((LinearLayout) rootView, imageView, ivBlub,
          ivClose, ivMagic, llContinue, llTop, rootLayout, tv1, tv2, tvBlubCount, tvDesc,
          tvGemsCount, tvMagicCount, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name text so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
