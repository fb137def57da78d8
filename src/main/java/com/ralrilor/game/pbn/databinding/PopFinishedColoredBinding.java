/*
 * Wraps pop_finished_colored, a ConstraintLayout that holds two image-and-label pairs, one for
 * delete and one for restart. inflate builds the layout, attaches it if asked, and passes it to
 * bind. bind checks the four child ids in a fixed order and either returns a holder with every
 * field set or throws a NullPointerException that names the first absent id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class PopFinishedColoredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView; both come from one cast of the bound view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView ivDelete;

  @NonNull
  public final ImageFilterView ivRestart;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvRestart;

  private PopFinishedColoredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageFilterView ivDelete,
      @NonNull ImageFilterView ivRestart, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvRestart) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivDelete = ivDelete;
    this.ivRestart = ivRestart;
    this.tvDelete = tvDelete;
    this.tvRestart = tvRestart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFinishedColoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFinishedColoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_finished_colored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFinishedColoredBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException before any missing child can be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The order of the lookups decides which id is reported: with iv_delete present and
      // iv_restart absent, id is left at iv_restart and the message names it, even if the text
      // views are missing too.
      id = R.id.iv_delete;
      ImageFilterView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_restart;
      ImageFilterView ivRestart = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      AppCompatTextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      return new PopFinishedColoredBinding((ConstraintLayout) rootView, rootLayout, ivDelete,
          ivRestart, tvDelete, tvRestart);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
