/*
 * Inflates or wraps the item_event_detail layout and exposes its BLFrameLayout root plus four
 * required child views as final fields. Both inflate overloads end in bind, which looks up each
 * child by id and throws as soon as one is absent. Because of that, a finished binding never holds
 * a null view.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLFrameLayout;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.BloomView;

public final class ItemEventDetailBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  /**
   * Found under the id iv_banner_thumb and must be a BloomView in the layout. The typed lookup
   * assigns it straight to this type, so a different view class fails with a ClassCastException.
   */
  @NonNull
  public final BloomView ivBannerThumb;

  @NonNull
  public final ImageFilterView ivCornerThumb;

  @NonNull
  public final ImageFilterView ivCornerThumbBg;

  @NonNull
  public final ImageFilterView viewBg;

  private ItemEventDetailBinding(@NonNull BLFrameLayout rootView, @NonNull BloomView ivBannerThumb,
      @NonNull ImageFilterView ivCornerThumb, @NonNull ImageFilterView ivCornerThumbBg,
      @NonNull ImageFilterView viewBg) {
    this.rootView = rootView;
    this.ivBannerThumb = ivBannerThumb;
    this.ivCornerThumb = ivCornerThumb;
    this.ivCornerThumbBg = ivCornerThumbBg;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and it
    // returns the layout's own root rather than the parent. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventDetailBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each step sets id before its lookup, so the first null breaks out with id still naming that
    // view. For example, if iv_corner_thumb is absent, the last two lookups are skipped and the
    // error names iv_corner_thumb.
    missingId: {
      id = R.id.iv_banner_thumb;
      BloomView ivBannerThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerThumb == null) {
        break missingId;
      }

      id = R.id.iv_corner_thumb;
      ImageFilterView ivCornerThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerThumb == null) {
        break missingId;
      }

      id = R.id.iv_corner_thumb_bg;
      ImageFilterView ivCornerThumbBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerThumbBg == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageFilterView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a BLFrameLayout; any other type throws a
      // ClassCastException instead of returning a binding.
      return new ItemEventDetailBinding((BLFrameLayout) rootView, ivBannerThumb, ivCornerThumb,
          ivCornerThumbBg, viewBg);
    }
    // getResourceName turns the int id into readable text of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
