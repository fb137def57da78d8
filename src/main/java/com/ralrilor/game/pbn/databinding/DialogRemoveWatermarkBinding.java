/*
 * Binds the dialog_remove_watermark layout, whose root is a LinearLayout, to fields for three
 * images, two texts and a view with id play_video. The inflate methods inflate the layout,
 * optionally add it to a parent and then call bind. bind resolves six ids in order and either
 * builds the binding or throws for the first id not found.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogRemoveWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRemoveWatermark;

  /**
   * Typed as plain View, so any view class under play_video passes the lookup; the other fields
   * require ImageView or TextView or a subclass.
   */
  @NonNull
  public final View playVideo;

  @NonNull
  public final TextView tvPlayVideo;

  @NonNull
  public final TextView tvRemoveDesc;

  private DialogRemoveWatermarkBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivAd,
      @NonNull ImageView ivClose, @NonNull ImageView ivRemoveWatermark, @NonNull View playVideo,
      @NonNull TextView tvPlayVideo, @NonNull TextView tvRemoveDesc) {
    this.rootLayout = rootLayout;
    this.ivAd = ivAd;
    this.ivClose = ivClose;
    this.ivRemoveWatermark = ivRemoveWatermark;
    this.playVideo = playVideo;
    this.tvPlayVideo = tvPlayVideo;
    this.tvRemoveDesc = tvRemoveDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from whatever container the caller
    // later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_remove_watermark, parent, false);
    // With a null parent this branch throws NullPointerException, so attachToParent true needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveWatermarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Checked first: if iv_ad and iv_close are both missing, the exception names iv_ad.
      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_remove_watermark;
      ImageView ivRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.play_video;
      View playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.tv_play_video;
      TextView tvPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayVideo == null) {
        break missingId;
      }

      id = R.id.tv_remove_desc;
      TextView tvRemoveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveDesc == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, after every id was found.
      return new DialogRemoveWatermarkBinding((LinearLayout) rootView, ivAd, ivClose,
          ivRemoveWatermark, playVideo, tvPlayVideo, tvRemoveDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id reported is whatever value id held at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
