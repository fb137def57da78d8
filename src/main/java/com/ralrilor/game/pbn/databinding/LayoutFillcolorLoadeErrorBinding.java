/*
 * Binds the views of the layout_fillcolor_loade_error resource to typed fields. The inflate
 * overloads build the tree and hand its root to bind. bind looks up the three required children in
 * a fixed order and throws, naming the first absent id, unless all three are present.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class LayoutFillcolorLoadeErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageFilterView ivNetError;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvTryAgain;

  private LayoutFillcolorLoadeErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageFilterView ivNetError,
      @NonNull TextView tvNetError, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.container = container;
    this.ivNetError = ivNetError;
    this.tvNetError = tvNetError;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFillcolorLoadeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFillcolorLoadeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only provides layout params and the
    // returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_fillcolor_loade_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFillcolorLoadeErrorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong type throws ClassCastException before any
      // missing-view check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Order matters for the message: if both iv_net_error and tv_tryAgain are absent, only
      // iv_net_error is named.
      id = R.id.iv_net_error;
      ImageFilterView ivNetError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetError == null) {
        break missingId;
      }

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      id = R.id.tv_tryAgain;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed.
      return new LayoutFillcolorLoadeErrorBinding((ConstraintLayout) rootView, container,
          ivNetError, tvNetError, tvTryAgain);
    }
    // With only tv_tryAgain absent, id still holds R.id.tv_tryAgain here, and the message ends in
    // id/tv_tryAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
