/*
 * Wraps the feedback picture item layout and gives typed access to its picture view and its delete
 * icon. Both inflate overloads build the view tree and pass it to bind. Bind can also be called on
 * a view that is already inflated. It looks up each required child by id and then builds the
 * holder, whose root and child references are fixed at construction.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ItemFeedbackSelectPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageFilterView imPic;

  @NonNull
  public final ImageView imageDelete;

  private ItemFeedbackSelectPicBinding(@NonNull ConstraintLayout root,
      @NonNull ImageFilterView imPic, @NonNull ImageView imageDelete) {
    this.root = root;
    this.imPic = imPic;
    this.imageDelete = imageDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFeedbackSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the parent only supplies layout params. Attaching is
    // left to addView below, so the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackSelectPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The id is set before each lookup, so the exception after the block names the first view not
    // found. For example, if both im_pic and image_delete are missing, the message names im_pic.
    missingId: {
      id = R.id.im_pic;
      ImageFilterView imPic = ViewBindings.findChildViewById(rootView, id);
      if (imPic == null) {
        break missingId;
      }

      id = R.id.image_delete;
      ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException instead of the
      // missing-view exception.
      return new ItemFeedbackSelectPicBinding((ConstraintLayout) rootView, imPic, imageDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
