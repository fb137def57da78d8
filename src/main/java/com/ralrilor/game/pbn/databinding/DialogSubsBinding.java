/*
 * Binds the subscription dialog layout, whose root is a FrameLayout, to eight typed child fields.
 * inflate turns the layout resource into views and gives the root to bind. bind finds each child
 * by id in a fixed order and then either builds the binding through the private constructor or
 * throws, naming the first id it could not find. Several of these ids, such as iv_close, tv_title
 * and tv_content, are also looked up by the undone-stamp-guide binding, so renaming a shared id
 * affects both.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class DialogSubsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to FrameLayout, so binding a view of another type fails with
   * ClassCastException once the lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLView blViewBg;

  @NonNull
  public final FrameLayout flExpire;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogoBg;

  /**
   * Space draws nothing, yet bind still requires it, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvTitle;

  private DialogSubsBinding(@NonNull FrameLayout rootView, @NonNull BLView blViewBg,
      @NonNull FrameLayout flExpire, @NonNull ImageView ivClose, @NonNull ImageView ivLogoBg,
      @NonNull Space spaceBottom, @NonNull TextView tvContent, @NonNull TextView tvContinue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.blViewBg = blViewBg;
    this.flExpire = flExpire;
    this.ivClose = ivClose;
    this.ivLogoBg = ivLogoBg;
    this.spaceBottom = spaceBottom;
    this.tvContent = tvContent;
    this.tvContinue = tvContinue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, the only combination that works without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is attached by hand below, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_subs, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id to the error below.
    int id;
    // Lookups stop at the first null: with bl_view_bg present but fl_expire absent, id is
    // R.id.fl_expire when the block is left and the remaining six ids are never searched.
    missingId: {
      id = R.id.bl_view_bg;
      BLView blViewBg = ViewBindings.findChildViewById(rootView, id);
      if (blViewBg == null) {
        break missingId;
      }

      id = R.id.fl_expire;
      FrameLayout flExpire = ViewBindings.findChildViewById(rootView, id);
      if (flExpire == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_logo_bg;
      ImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is only cast here and is never looked up by id, since findChildViewById searches
      // beneath it.
      return new DialogSubsBinding((FrameLayout) rootView, blViewBg, flExpire, ivClose, ivLogoBg,
          spaceBottom, tvContent, tvContinue, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the resource name, such as one ending
    // in :id/tv_continue.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
