/*
 * Binds the views of the layout_network_error resource: an error image and two text views. The
 * inflate overloads build the tree and pass its root to bind. bind looks up the three children in
 * order and throws with the first missing id, or casts the root and builds the binding once all
 * three are found. No container field is exposed.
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

public final class LayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.iv_net_error, the same id name used by the fill-color load error binding.
   */
  @NonNull
  public final ImageFilterView ivNetError;

  @NonNull
  public final TextView tvNoneProcessHint;

  @NonNull
  public final TextView tvStart;

  private LayoutNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivNetError, @NonNull TextView tvNoneProcessHint,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.ivNetError = ivNetError;
    this.tvNoneProcessHint = tvNoneProcessHint;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only lends layout params and the root is added below
    // on request.
    View root = inflater.inflate(R.layout.layout_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkErrorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      // Lookups precede the root cast, so a missing view is reported even when the root is also of
      // the wrong type.
      id = R.id.iv_net_error;
      ImageFilterView ivNetError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetError == null) {
        break missingId;
      }

      id = R.id.tv_none_process_hint;
      TextView tvNoneProcessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneProcessHint == null) {
        break missingId;
      }

      // With both hint and start views present but tv_start missing, id is R.id.tv_start when the
      // block is left.
      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only now and throws ClassCastException for another
      // root type.
      return new LayoutNetworkErrorBinding((ConstraintLayout) rootView, ivNetError,
          tvNoneProcessHint, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the entry name, for example id/tv_none_process_hint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
