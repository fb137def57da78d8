/*
 * Gives typed access to the placeholder views of the new daily loading layout: six content blocks
 * and two title blocks, all BLView, under a ConstraintLayout root. Both inflate overloads create
 * the tree and pass it to bind, which checks the eight children in order and builds the instance
 * only when all are present. The root is kept both as the private root and as rlContainer, so the
 * two fields are one object.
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

public final class LoadingNewDailyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView blContent;

  @NonNull
  public final BLView blContent1;

  @NonNull
  public final BLView blContent2;

  @NonNull
  public final BLView blContent3;

  @NonNull
  public final BLView blContent4;

  @NonNull
  public final BLView blContent5;

  @NonNull
  public final BLView blViewTitle;

  @NonNull
  public final BLView blViewTitle1;

  /**
   * Set in bind to the root view itself, not looked up by id, so no missing-id check covers it.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  private LoadingNewDailyBinding(@NonNull ConstraintLayout rootView, @NonNull BLView blContent,
      @NonNull BLView blContent1, @NonNull BLView blContent2, @NonNull BLView blContent3,
      @NonNull BLView blContent4, @NonNull BLView blContent5, @NonNull BLView blViewTitle,
      @NonNull BLView blViewTitle1, @NonNull ConstraintLayout rlContainer) {
    this.rootView = rootView;
    this.blContent = blContent;
    this.blContent1 = blContent1;
    this.blContent2 = blContent2;
    this.blContent3 = blContent3;
    this.blContent4 = blContent4;
    this.blContent5 = blContent5;
    this.blViewTitle = blViewTitle;
    this.blViewTitle1 = blViewTitle1;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingNewDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingNewDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true requires a non-null parent,
    // since the parent is then used to add the root.
    View root = inflater.inflate(R.layout.loading_new_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingNewDailyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bl_content;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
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

      id = R.id.bl_content3;
      BLView blContent3 = ViewBindings.findChildViewById(rootView, id);
      if (blContent3 == null) {
        break missingId;
      }

      id = R.id.bl_content4;
      BLView blContent4 = ViewBindings.findChildViewById(rootView, id);
      if (blContent4 == null) {
        break missingId;
      }

      id = R.id.bl_content5;
      BLView blContent5 = ViewBindings.findChildViewById(rootView, id);
      if (blContent5 == null) {
        break missingId;
      }

      id = R.id.bl_view_title;
      BLView blViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (blViewTitle == null) {
        break missingId;
      }

      id = R.id.bl_view_title1;
      BLView blViewTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (blViewTitle1 == null) {
        break missingId;
      }

      // Cast only after all eight lookups pass; a root of another type throws ClassCastException
      // here.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      return new LoadingNewDailyBinding((ConstraintLayout) rootView, blContent, blContent1,
          blContent2, blContent3, blContent4, blContent5, blViewTitle, blViewTitle1, rlContainer);
    }
    // Reached only by a break; e.g. if bl_view_title1 is absent, seven lookups pass, the eighth
    // breaks, and the resource name of R.id.bl_view_title1 ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
