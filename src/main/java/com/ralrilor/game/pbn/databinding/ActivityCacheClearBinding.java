/*
 * Wraps R.layout.activity_cache_clear, holding its ConstraintLayout root and twelve child views:
 * two dividers, a back image, a setting label, and two matching groups of title, description, size
 * and clear views for cache and sketch. The clear view in each group is a BLTextView. Both inflate
 * overloads end in bind, which checks every id before constructing, so each public field of a
 * built instance refers to a found view. Fields are final and set once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class ActivityCacheClearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View fields, so any View subclass at these ids satisfies bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView imageBack;

  /**
   * BLTextView rather than TextView, so the view at this id must be that class for the assignment
   * in bind to succeed; tvSketchClear has the same requirement.
   */
  @NonNull
  public final BLTextView tvCacheClear;

  @NonNull
  public final TextView tvCacheDesc;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCacheTitle;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final BLTextView tvSketchClear;

  @NonNull
  public final TextView tvSketchDesc;

  @NonNull
  public final TextView tvSketchSize;

  @NonNull
  public final TextView tvSketchTitle;

  /**
   * Private and called only from bind, after all twelve children have been found.
   */
  private ActivityCacheClearBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull ImageView imageBack, @NonNull BLTextView tvCacheClear,
      @NonNull TextView tvCacheDesc, @NonNull TextView tvCacheSize, @NonNull TextView tvCacheTitle,
      @NonNull TextView tvSetting, @NonNull BLTextView tvSketchClear,
      @NonNull TextView tvSketchDesc, @NonNull TextView tvSketchSize,
      @NonNull TextView tvSketchTitle) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.imageBack = imageBack;
    this.tvCacheClear = tvCacheClear;
    this.tvCacheDesc = tvCacheDesc;
    this.tvCacheSize = tvCacheSize;
    this.tvCacheTitle = tvCacheTitle;
    this.tvSetting = tvSetting;
    this.tvSketchClear = tvSketchClear;
    this.tvSketchDesc = tvSketchDesc;
    this.tvSketchSize = tvSketchSize;
    this.tvSketchTitle = tvSketchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheClearBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, not parent; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_cache_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCacheClearBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the null test, so a break leaves id at the failed lookup.
    // For example, if only tv_sketch_size is missing, the first ten lookups pass, id stays
    // R.id.tv_sketch_size, and the break skips straight to the throw.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.tv_cache_clear;
      // The lookup's type comes from the variable, so a different view class at this id raises
      // ClassCastException here rather than a null.
      BLTextView tvCacheClear = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheClear == null) {
        break missingId;
      }

      id = R.id.tv_cache_desc;
      TextView tvCacheDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheDesc == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_cache_title;
      TextView tvCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheTitle == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sketch_clear;
      BLTextView tvSketchClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSketchClear == null) {
        break missingId;
      }

      id = R.id.tv_sketch_desc;
      TextView tvSketchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSketchDesc == null) {
        break missingId;
      }

      id = R.id.tv_sketch_size;
      TextView tvSketchSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSketchSize == null) {
        break missingId;
      }

      id = R.id.tv_sketch_title;
      TextView tvSketchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSketchTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityCacheClearBinding((ConstraintLayout) rootView, divider1, divider2,
          imageBack, tvCacheClear, tvCacheDesc, tvCacheSize, tvCacheTitle, tvSetting,
          tvSketchClear, tvSketchDesc, tvSketchSize, tvSketchTitle);
    }
    // Turns the recorded id into its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
