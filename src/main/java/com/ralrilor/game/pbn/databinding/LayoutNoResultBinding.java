/*
 * Binds the views of the layout_no_result resource: an image, a guideline and two text views. The
 * inflate overloads build the tree and call bind. bind looks them up in order (iv_result, line,
 * tv_no_result, tv_show) and throws with the first missing id. It passes them to the constructor
 * in that same order, which differs from the field declaration order.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class LayoutNoResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.line; it must be a Guideline, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final ImageView result;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvShow;

  /**
   * The parameters take the image before the guideline, matching the lookup order in bind rather
   * than the field order, so callers of this constructor must keep that order.
   */
  private LayoutNoResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView result,
      @NonNull Guideline line, @NonNull TextView tvNoResult, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.line = line;
    this.result = result;
    this.tvNoResult = tvNoResult;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; that is done below on request, so the returned view
    // is always the inflated root.
    View root = inflater.inflate(R.layout.layout_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoResultBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      // No cast happens up front, so the lookups run even on a root that is not a
      // ConstraintLayout.
      id = R.id.iv_result;
      ImageView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // Only here is the root cast; the arguments follow the constructor's order of result, then
      // line.
      return new LayoutNoResultBinding((ConstraintLayout) rootView, result, line, tvNoResult,
          tvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If iv_result is present but line is absent, the message ends in id/line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
