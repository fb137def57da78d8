/*
 * Gives typed access to the eight child views of the dialog_unlock_drawing layout so callers don't
 * look them up themselves. Both inflate overloads inflate the layout and pass the new root to
 * bind; callers can also call bind directly on a root they inflated. bind looks up the children in
 * a fixed order and either returns a binding with every field set or throws on the first id it
 * cannot find. The instance keeps only these final references and has no other state.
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

public final class DialogUnlockDrawingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed only as View, so the layout may use any view class for this id; anything beyond View
   * methods needs a cast at the call site.
   */
  @NonNull
  public final View playVideo;

  @NonNull
  public final View sub;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPlayVideo;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTitle;

  private DialogUnlockDrawingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ivClose, @NonNull View playVideo, @NonNull View sub,
      @NonNull TextView tvContent, @NonNull TextView tvPlayVideo, @NonNull TextView tvSub,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.playVideo = playVideo;
    this.sub = sub;
    this.tvContent = tvContent;
    this.tvPlayVideo = tvPlayVideo;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from,
    // so the caller sets sizing when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams; attaching is
    // done by addView next, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_unlock_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockDrawingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name below.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.play_video;
      View playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.sub;
      View sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_play_video;
      TextView tvPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayVideo == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException, not the missing-view message.
      return new DialogUnlockDrawingBinding((LinearLayout) rootView, imageView, ivClose, playVideo,
          sub, tvContent, tvPlayVideo, tvSub, tvTitle);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, if the
    // first six views exist but tv_sub does not, id is R.id.tv_sub and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
