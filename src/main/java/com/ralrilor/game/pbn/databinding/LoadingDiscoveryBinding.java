/*
 * Gives typed access to the placeholder views of the discovery loading layout: three content
 * blocks, a title block and a top block, all BLView, under a ConstraintLayout root. Both inflate
 * overloads pass the new tree to bind. bind checks the five children in order and throws on the
 * first missing one; otherwise it builds the instance with the root also stored as rlContainer.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class LoadingDiscoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView blContent;

  @NonNull
  public final BLView blContent1;

  @NonNull
  public final BLView blContent2;

  @NonNull
  public final BLView blViewTitle;

  @NonNull
  public final BLView ivTop;

  /**
   * Filled with the root view itself rather than found by id, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  private LoadingDiscoveryBinding(@NonNull ConstraintLayout rootView, @NonNull BLView blContent,
      @NonNull BLView blContent1, @NonNull BLView blContent2, @NonNull BLView blViewTitle,
      @NonNull BLView ivTop, @NonNull ConstraintLayout rlContainer) {
    this.rootView = rootView;
    this.blContent = blContent;
    this.blContent1 = blContent1;
    this.blContent2 = blContent2;
    this.blViewTitle = blViewTitle;
    this.ivTop = ivTop;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachToParent true needs a non-null parent, which is used
    // below to add the root.
    View root = inflater.inflate(R.layout.loading_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDiscoveryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bl_content;
      // A view of another class under this id throws ClassCastException on this assignment instead
      // of taking the missing-id path.
      BLView blContent = ViewBindings.findChildViewById(rootView, id);
      if (blContent == null) {
        break missingId;
      }

      id = R.id.bl_content1;
      BLView blContent1 = ViewBindings.findChildViewById(rootView, id);
      if (blContent1 == null) {
        break missingId;
      }

      id = R.id.bl_content2;
      BLView blContent2 = ViewBindings.findChildViewById(rootView, id);
      if (blContent2 == null) {
        break missingId;
      }

      id = R.id.bl_view_title;
      BLView blViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (blViewTitle == null) {
        break missingId;
      }

      id = R.id.iv_top;
      BLView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      // Both this and the constructor's first argument cast the same root, so a
      // non-ConstraintLayout root throws ClassCastException once all five lookups pass.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      return new LoadingDiscoveryBinding((ConstraintLayout) rootView, blContent, blContent1,
          blContent2, blViewTitle, ivTop, rlContainer);
    }
    // id names the failed lookup; e.g. a missing bl_view_title leaves id at R.id.bl_view_title,
    // whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
