/*
 * Binds the sync-choice dialog layout to six typed children under a ConstraintLayout root. inflate
 * builds the views and passes the root to bind. bind looks the children up by id, in field order,
 * and either constructs the binding or throws with the name of the first id that is absent.
 * tv_sync_now must be a BLTextView and the other texts plain TextViews, since each lookup result
 * is cast to the declared local type.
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

public final class DialogSyncSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final TextView tvNotSync;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvSyncData1;

  @NonNull
  public final TextView tvSyncData2;

  @NonNull
  public final BLTextView tvSyncNow;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogSyncSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSync,
       @NonNull TextView tvNotSync, @NonNull TextView tvSync, @NonNull TextView tvSyncData1,
       @NonNull TextView tvSyncData2, @NonNull BLTextView tvSyncNow) {
    this.rootView = rootView;
    this.ivSync = ivSync;
    this.tvNotSync = tvNotSync;
    this.tvSync = tvSync;
    this.tvSyncData1 = tvSyncData1;
    this.tvSyncData2 = tvSyncData2;
    this.tvSyncNow = tvSyncNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the value given to bind is always the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_sync_select, parent, false);
    // A true attachToParent with a null parent would reach addView on null, so callers pass a
    // container whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncSelectBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id to the error below.
    int id;
    // Order decides which id is reported: if tv_sync_data_1 and tv_sync_now are both missing, the
    // message names tv_sync_data_1, because the lookups stop there.
    missingId: {
      id = R.id.iv_sync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.tv_not_sync;
      TextView tvNotSync = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSync == null) {
        break missingId;
      }

      id = R.id.tv_sync;
      TextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.tv_sync_data_1;
      TextView tvSyncData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncData1 == null) {
        break missingId;
      }

      id = R.id.tv_sync_data_2;
      TextView tvSyncData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncData2 == null) {
        break missingId;
      }

      id = R.id.tv_sync_now;
      BLTextView tvSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncNow == null) {
        break missingId;
      }

      // Reached only after all six children were found; the root cast to ConstraintLayout happens
      // only at this point.
      return new DialogSyncSelectBinding((ConstraintLayout) rootView, ivSync, tvNotSync, tvSync,
          tvSyncData1, tvSyncData2, tvSyncNow);
    }
    // Builds the message from the resource name of the id that was being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
