/*
 * Wraps the inflated dialog_cache_clear layout: a ConstraintLayout root with an ImageView, three
 * TextViews and one BLTextView from the com.noober.background library. inflate builds the view
 * tree and passes its root to bind. bind fetches the five children in a fixed order and either
 * returns a fully populated instance or throws NullPointerException naming the first missing id.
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

public final class DialogCacheClearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.bl_cancel but typed as a plain TextView, so any TextView subclass at that id
   * satisfies it.
   */
  @NonNull
  public final TextView cancelText;

  /**
   * Typed BLTextView, so the view at R.id.bl_confirm must be that class or a subclass. Otherwise
   * the assignment in bind throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final BLTextView confirmButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  private DialogCacheClearBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
      @NonNull BLTextView confirmButton, @NonNull ImageView icon, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmButton = confirmButton;
    this.icon = icon;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCacheClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCacheClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning the parent. The parent still supplies
    // layout params, and the explicit addView below attaches the view when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_cache_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCacheClearBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in `id`.
    int id;
    // Lookup order is bl_cancel, bl_confirm, iv_icon, tv_desc, tv_title. The first null ends the
    // block, so later views are not looked up at all.
    missingId: {
      id = R.id.bl_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.bl_confirm;
      BLTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast here, after all lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new DialogCacheClearBinding((ConstraintLayout) rootView, cancelText, confirmButton,
          icon, descText, titleText);
    }
    // For a missing tv_desc, the thrown text is the fixed prefix followed by its
    // package:id/tv_desc name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
