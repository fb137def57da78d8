/*
 * Holds typed references to the two text views of the layout_bottom_discovery layout, whose root
 * must be a ConstraintLayout. Both inflate overloads inflate without attaching, add the root to
 * the parent if asked, then call bind. bind looks up tv_feedback, then tv_feedback_title, and
 * throws a NullPointerException naming the first one missing.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class LayoutBottomDiscoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView feedbackTitleText;

  /**
   * The constructor is private, so bind is the only source of instances, and both text fields are
   * always non-null.
   */
  private LayoutBottomDiscoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackText, @NonNull TextView feedbackTitleText) {
    this.rootView = rootView;
    this.feedbackText = feedbackText;
    this.feedbackTitleText = feedbackTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_discovery, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomDiscoveryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // If both ids are missing, only tv_feedback is reported, because the lookup stops at the first
    // null.
    missingId: {
      id = R.id.tv_feedback;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title;
      TextView feedbackTitleText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitleText == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root gives a ClassCastException only
      // after both children were found.
      return new LayoutBottomDiscoveryBinding((ConstraintLayout) rootView, feedbackText,
          feedbackTitleText);
    }
    // This is reached only through a break; the message carries the package:type/name form of the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
