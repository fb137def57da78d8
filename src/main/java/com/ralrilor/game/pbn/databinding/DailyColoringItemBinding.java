/*
 * Gives typed access to the daily_coloring_item layout: a FrameLayout root and eight child views
 * found by id. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * each child up in a fixed order and creates the binding only when all eight are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

/**
 * Binds daily_coloring_item: one day cell of the daily list.
 */
public final class DailyColoringItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to FrameLayout, so the layout's root must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageFilterView ivCanvas;

  @NonNull
  public final ImageView ivTagBg;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final ImageView ivUnlockMode;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final FrameLayout flEvents;

  @NonNull
  public final ImageView ivEvents;

  private DailyColoringItemBinding(@NonNull FrameLayout rootView, @NonNull ImageFilterView ivCanvas, @NonNull ImageView ivTagBg, @NonNull TextView tvDay, @NonNull ImageView ivUnlockMode, @NonNull TextView tvPrice, @NonNull ImageView ivMusic, @NonNull FrameLayout flEvents, @NonNull ImageView ivEvents) {
    this.rootView = rootView;
    this.ivCanvas = ivCanvas;
    this.ivTagBg = ivTagBg;
    this.tvDay = tvDay;
    this.ivUnlockMode = ivUnlockMode;
    this.tvPrice = tvPrice;
    this.ivMusic = ivMusic;
    this.flEvents = flEvents;
    this.ivEvents = ivEvents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent-derived layout params are applied and the view is not
   * attached.
   */
  @NonNull
  public static DailyColoringItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyColoringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. With true, inflate would return parent instead of
    // the new root, and bind would search the wrong view. parent still supplies layout params.
    View root = inflater.inflate(R.layout.daily_coloring_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyColoringItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // A break out of this labeled block skips the return below and falls through to the error.
    missingId: {
      id = R.id.iv_canvas;
      // Lookup order decides which id is reported: with both iv_canvas and tv_day absent,
      // iv_canvas is named.
      ImageFilterView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.iv_tag_bg;
      ImageView ivTagBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTagBg == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.iv_unlock_mode;
      ImageView ivUnlockMode = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockMode == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.fl_events;
      FrameLayout flEvents = ViewBindings.findChildViewById(rootView, id);
      if (flEvents == null) {
        break missingId;
      }

      id = R.id.iv_events;
      ImageView ivEvents = ViewBindings.findChildViewById(rootView, id);
      if (ivEvents == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new DailyColoringItemBinding((FrameLayout) rootView, ivCanvas, ivTagBg, tvDay, ivUnlockMode, tvPrice, ivMusic, flEvents, ivEvents);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
