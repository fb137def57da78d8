/*
 * Binds the item_feedback_add_pic layout: a ConstraintLayout root and a single required
 * ImageFilterView, kept in imagePic. inflate produces the root and passes it to bind. bind looks
 * up image_pic and either builds the binding or throws a NullPointerException naming that id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ItemFeedbackAddPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view with id image_pic.
   */
  @NonNull
  public final ImageFilterView imagePic;

  private ItemFeedbackAddPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView imagePic) {
    this.rootView = rootView;
    this.imagePic = imagePic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackAddPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackAddPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_add_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackAddPicBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // There is only one lookup, so a break here always reports image_pic.
    missingId: {
      id = R.id.image_pic;
      ImageFilterView imagePic = ViewBindings.findChildViewById(rootView, id);
      if (imagePic == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemFeedbackAddPicBinding((ConstraintLayout) rootView, imagePic);
    }
    // Resolves the id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
