/*
 * Wraps the activity_web_layout view tree and exposes the ImageView at iv_back, the toolbar
 * ConstraintLayout, the title TextView and the ProgressWebView as final fields. inflate builds the
 * tree and hands the root to bind. bind looks up the four ids in order and either returns the
 * binding or throws a NullPointerException with the name of the first absent id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.webview.widget.ProgressWebView;

public final class ActivityWebLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressWebView webView;

  /**
   * Private, so only bind creates instances, and only once all four views have been found.
   */
  private ActivityWebLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBack,
      @NonNull ConstraintLayout toolbarLayout, @NonNull TextView titleText,
      @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached manually below rather than by the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the return and leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.iv_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This id is spelled webView in camel case, unlike the other snake case ids, and bind must
      // use it exactly as the layout declares it.
      id = R.id.webView;
      ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or this cast throws.
      return new ActivityWebLayoutBinding((ConstraintLayout) rootView, imageBack, toolbarLayout,
          titleText, webView);
    }
    // Builds the message from the id's resource name so the failure points at a specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
