/*
 * Binds the small continue card layout: picture and progress images, title, description and
 * progress texts, and the root a second time as container. Inflate reads the layout and passes the
 * root to bind, which tries five child lookups in order. All five must succeed for the binding to
 * be built, and the first failure throws a NullPointerException naming that id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class NotifyContinueCardSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivPic;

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

  private NotifyContinueCardSmallBinding(@NonNull RelativeLayout root, @NonNull ImageView ivPic,
      @NonNull ImageView progressBar, @NonNull RelativeLayout container, @NonNull TextView tvDesc,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivPic = ivPic;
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
  public static NotifyContinueCardSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it has no layout params from a container until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyContinueCardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root, not the parent. A true attachToParent with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.notify_continue_card_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyContinueCardSmallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup is made here; the container is rootView cast, so it is the same object as root.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Example: with tv_desc present but tv_progress absent, id becomes R.id.tv_progress and the
      // break skips the tv_title lookup.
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

      return new NotifyContinueCardSmallBinding((RelativeLayout) rootView, ivPic, progressBar,
          container, tvDesc, tvProgress, tvTitle);
    }
    // getResourceName can itself throw if the id is not among the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
