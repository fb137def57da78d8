/*
 * Binds the item_process layout, a ConstraintLayout root with two ImageFilterView children, a
 * canvas image and a tag background. inflate produces the root and passes it to bind, which finds
 * both children by ID or throws, naming the first absent one.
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

public final class ItemProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView canvasImage;

  @NonNull
  public final ImageFilterView tagBackground;

  private ItemProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView canvasImage, @NonNull ImageFilterView tagBackground) {
    this.rootLayout = rootView;
    this.canvasImage = canvasImage;
    this.tagBackground = tagBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root that bind expects; attaching
    // to parent, when requested, is done afterwards by addView.
    View root = inflater.inflate(R.layout.item_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProcessBinding bind(@NonNull View rootView) {
    int id;
    // iv_canvas is checked before iv_tag_bg, so when both are missing the message names iv_canvas.
    missingId: {
      id = R.id.iv_canvas;
      ImageFilterView canvasImage = ViewBindings.findChildViewById(rootView, id);
      if (canvasImage == null) {
        break missingId;
      }

      id = R.id.iv_tag_bg;
      ImageFilterView tagBackground = ViewBindings.findChildViewById(rootView, id);
      if (tagBackground == null) {
        break missingId;
      }

      // Casting after the lookups means a root that is not a ConstraintLayout fails with
      // ClassCastException only once both children exist.
      return new ItemProcessBinding((ConstraintLayout) rootView, canvasImage, tagBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
