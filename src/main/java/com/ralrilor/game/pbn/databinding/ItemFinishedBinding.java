/*
 * Wraps the finished-work item layout and exposes two ImageFilterViews, a canvas image and a tag
 * background. The inflate overloads produce the view tree and delegate to bind. Bind resolves
 * iv_canvas and then iv_tag_bg, stopping at the first one missing, and stores both with the
 * ConstraintLayout root.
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

public final class ItemFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageFilterView ivCanvas;

  @NonNull
  public final ImageFilterView ivTagBg;

  private ItemFinishedBinding(@NonNull ConstraintLayout root, @NonNull ImageFilterView ivCanvas,
      @NonNull ImageFilterView ivTagBg) {
    this.root = root;
    this.ivCanvas = ivCanvas;
    this.ivTagBg = ivTagBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent.
    // The explicit addView is the only way it joins the parent.
    View root = inflater.inflate(R.layout.item_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinishedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The lookups run in a fixed order: iv_canvas first, then iv_tag_bg. If the canvas is missing,
    // the tag background is never searched for, and the error names iv_canvas.
    missingId: {
      id = R.id.iv_canvas;
      ImageFilterView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.iv_tag_bg;
      ImageFilterView ivTagBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTagBg == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes that is the layout's root element. Any other root
      // type throws ClassCastException here.
      return new ItemFinishedBinding((ConstraintLayout) rootView, ivCanvas, ivTagBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
