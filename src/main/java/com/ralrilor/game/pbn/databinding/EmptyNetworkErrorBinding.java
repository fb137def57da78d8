/*
 * Gives typed access to the three child views of the empty_network_error layout, with a
 * ConstraintLayout root. The inflate overloads inflate the layout and call bind, which looks up
 * ivNetError, tvNoneProcessHint and tvStart in order. It returns a binding only when all three
 * exist; otherwise it throws with the first missing id's resource name.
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

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class EmptyNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as an ImageFilterView from ConstraintLayout's utilities, so iv_net_error must be declared
   * with that class or a subclass.
   */
  @NonNull
  public final ImageFilterView ivNetError;

  @NonNull
  public final TextView tvNoneProcessHint;

  @NonNull
  public final BLTextView tvStart;

  private EmptyNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivNetError, @NonNull TextView tvNoneProcessHint,
      @NonNull BLTextView tvStart) {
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
  public static EmptyNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because addView below does the
    // attaching rather than the inflater.
    View root = inflater.inflate(R.layout.empty_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNetworkErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name below.
    int id;
    missingId: {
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

      id = R.id.tv_start;
      // A view found under tv_start but declared with another class fails this cast with
      // ClassCastException before the null check.
      BLTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new EmptyNetworkErrorBinding((ConstraintLayout) rootView, ivNetError,
          tvNoneProcessHint, tvStart);
    }
    // For example, if iv_net_error is present but tv_none_process_hint is not, id still holds
    // tv_none_process_hint and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
