/*
 * Gives typed access to the three required views of the none-finished layout: an image, a hint
 * text and a start button view. The inflate overloads read the layout and pass the root to bind.
 * Bind checks each child in a fixed order and either returns the binding or throws, naming the
 * first missing id.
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

public final class NoneFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageFilterView ivNoneFinish;

  @NonNull
  public final TextView tvNoneFinishHint;

  @NonNull
  public final BLTextView tvStart;

  private NoneFinishedBinding(@NonNull ConstraintLayout root, @NonNull ImageFilterView ivNoneFinish,
      @NonNull TextView tvNoneFinishHint, @NonNull BLTextView tvStart) {
    this.root = root;
    this.ivNoneFinish = ivNoneFinish;
    this.tvNoneFinishHint = tvNoneFinishHint;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoneFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoneFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation instead of by the inflater. When attachToParent is
    // true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.none_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoneFinishedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_none_finish;
      ImageFilterView ivNoneFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivNoneFinish == null) {
        break missingId;
      }

      id = R.id.tv_none_finish_hint;
      TextView tvNoneFinishHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneFinishHint == null) {
        break missingId;
      }

      // Lookups run in this order, so if both the hint and tv_start are absent, the error names
      // only tv_none_finish_hint, the earlier check.
      id = R.id.tv_start;
      BLTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new NoneFinishedBinding((ConstraintLayout) rootView, ivNoneFinish, tvNoneFinishHint,
          tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
