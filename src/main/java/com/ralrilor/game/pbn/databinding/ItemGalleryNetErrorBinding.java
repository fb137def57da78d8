/*
 * Wraps the gallery network-error item layout, which shows an image, a hint text and a BLTextView
 * labelled tvStart. The inflate overloads create the view tree and pass it to bind. Bind resolves
 * the three children in order and stores them with the ConstraintLayout root. It throws with the
 * resource name of the first child it cannot find.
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

public final class ItemGalleryNetErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageFilterView ivNoneFinish;

  @NonNull
  public final TextView tvNoneFinishHint;

  @NonNull
  public final BLTextView tvStart;

  private ItemGalleryNetErrorBinding(@NonNull ConstraintLayout root,
      @NonNull ImageFilterView ivNoneFinish, @NonNull TextView tvNoneFinishHint,
      @NonNull BLTextView tvStart) {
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
  public static ItemGalleryNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item's own root. Attaching is done afterwards
    // by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gallery_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryNetErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The lookups go iv_none_finish, then tv_none_finish_hint, then tv_start. If the hint text is
    // missing, tv_start is never searched for, and the message names tv_none_finish_hint.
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

      id = R.id.tv_start;
      BLTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new ItemGalleryNetErrorBinding((ConstraintLayout) rootView, ivNoneFinish,
          tvNoneFinishHint, tvStart);
    }
    // The id variable still holds the failed lookup's id, and getResourceName expands it to a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
