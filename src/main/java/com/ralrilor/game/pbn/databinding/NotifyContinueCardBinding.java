/*
 * Binds the continue card layout: back, close, fore and picture images, two linear containers, a
 * progress image, and title, description and progress texts. It also exposes the root a second
 * time as container. Either inflate overload reads the layout and passes the root to bind, which
 * runs ten lookups in a fixed order. The first lookup that returns null ends the search, and its
 * id is named in the thrown NullPointerException.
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

public final class NotifyContinueCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFore;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llContinue;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Declared as an ImageView, so the layout entry with this id must be an image view. Otherwise
   * the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, so every field is set from views already checked non-null.
   */
  private NotifyContinueCardBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivFore, @NonNull ImageView ivPic,
      @NonNull LinearLayout llContinue, @NonNull LinearLayout llTop,
      @NonNull ImageView progressBar, @NonNull RelativeLayout container, @NonNull TextView tvDesc,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivFore = ivFore;
    this.ivPic = ivPic;
    this.llContinue = llContinue;
    this.llTop = llTop;
    this.progressBar = progressBar;
    this.container = container;
    this.tvDesc = tvDesc;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotifyContinueCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyContinueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. Attachment, if requested, follows by hand and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.notify_continue_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyContinueCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Example: if iv_back and iv_close exist but iv_fore does not, id is left as R.id.iv_fore
      // and control leaves the block. The lookups for iv_pic through tv_title are never made.
      id = R.id.iv_fore;
      ImageView ivFore = ViewBindings.findChildViewById(rootView, id);
      if (ivFore == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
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

      id = R.id.progress_bar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself, cast with no lookup, so container and getRoot() return the same view.
      // This step has no missing-view case.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NotifyContinueCardBinding((RelativeLayout) rootView, ivBack, ivClose, ivFore,
          ivPic, llContinue, llTop, progressBar, container, tvDesc, tvProgress, tvTitle);
    }
    // Reached only through a break, so id holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
