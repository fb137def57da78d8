/*
 * Gives typed access to the root and two child views of the dialog_verify_subs layout. Inflating
 * goes through bind, which treats the root itself as the container and then looks up iv_loading
 * and tv_content. bind either returns a binding with every field set or throws, naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogVerifySubsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and containerLayout are interchangeable.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final TextView contentText;

  private DialogVerifySubsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ImageView loadingIcon,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.loadingIcon = loadingIcon;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifySubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifySubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_verify_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifySubsBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before any id is checked.
    FrameLayout containerLayout = (FrameLayout) rootView;

    // Each lookup records its id first, so the first missing view is reported by name below.
    int id;
    missingId: {
      // The fields do not follow the id names (loadingIcon for iv_loading, contentText for
      // tv_content); go by the ids when editing the layout.
      id = R.id.iv_loading;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new DialogVerifySubsBinding((FrameLayout) rootView, containerLayout, loadingIcon,
          contentText);
    }
    // With id left at the failed lookup, a layout missing only tv_content reports tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
