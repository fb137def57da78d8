/*
 * Binds the views of the layout_page_error resource, whose root is a LinearLayout, to an error
 * image, a message text and a retry text. The inflate overloads build the tree and call bind. bind
 * looks up the image, casts the root as container, then looks up the two texts, and throws with
 * the first missing id.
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

public final class LayoutPageErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorRetry;

  private LayoutPageErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImage,
      @NonNull LinearLayout container, @NonNull TextView errorMessage,
      @NonNull TextView errorRetry) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.container = container;
    this.errorMessage = errorMessage;
    this.errorRetry = errorRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only supplies layout params and the inflated root is
    // what bind receives.
    View root = inflater.inflate(R.layout.layout_page_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageErrorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      id = R.id.iv_error_img;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a non-LinearLayout root whose iv_error_img is
      // missing reports that id instead of throwing ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_error_msg;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // If tv_error_retry alone is absent, id holds R.id.tv_error_retry at the break.
      id = R.id.tv_error_retry;
      TextView errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      // The arguments follow the constructor's order of image, then container, which differs from
      // the field order.
      return new LayoutPageErrorBinding((LinearLayout) rootView, errorImage, container,
          errorMessage, errorRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example ending in id/tv_error_msg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
