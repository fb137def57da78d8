/*
 * Binds the undone-stamp-guide dialog layout, a FrameLayout root with nine required children, to
 * typed fields. inflate turns the layout resource into views and hands the root to bind. bind
 * searches for each child by id in a fixed order and either calls the private constructor or
 * throws, naming the first id it missed. Its ids match the subscription dialog binding's, plus
 * iv_logo, so the two layouts must each contain every id their binding requires.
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

public final class DialogUndoneStampGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so another root type fails with
   * ClassCastException after the lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLView blViewBg;

  @NonNull
  public final FrameLayout flExpire;

  @NonNull
  public final ImageView ivClose;

  /**
   * The one child this binding requires beyond the ids it shares with the subscription dialog
   * binding; it is looked up between iv_close and iv_logo_bg.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoBg;

  /**
   * Space draws nothing, but bind still treats it as required.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvTitle;

  private DialogUndoneStampGuideBinding(@NonNull FrameLayout rootView, @NonNull BLView blViewBg,
      @NonNull FrameLayout flExpire, @NonNull ImageView ivClose, @NonNull ImageView ivLogo,
      @NonNull ImageView ivLogoBg, @NonNull Space spaceBottom, @NonNull TextView tvContent,
      @NonNull TextView tvContinue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.blViewBg = blViewBg;
    this.flExpire = flExpire;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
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
  public static DialogUndoneStampGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params from the file are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUndoneStampGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off in the inflater so bind always gets the inflated root; attaching, when
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_undone_stamp_guide, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUndoneStampGuideBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id to the error below.
    int id;
    // Each lookup overwrites id before it runs, so a missing iv_logo leaves id at R.id.iv_logo,
    // and the five later ids, iv_logo_bg through tv_title, are never searched.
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

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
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

      // Reached only when all nine children were found.
      return new DialogUndoneStampGuideBinding((FrameLayout) rootView, blViewBg, flExpire, ivClose,
          ivLogo, ivLogoBg, spaceBottom, tvContent, tvContinue, tvTitle);
    }
    // The reported name is the full resource name of the id in hand, such as one ending in
    // :id/iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
