/*
 * Gives typed access to the views of the skeleton_home layout so callers skip repeated id lookups.
 * Both inflate methods build the tree from that layout and pass its root to bind. bind resolves
 * four tag image views and eight skeleton image views by id and wraps them, with the root, in one
 * immutable holder. It fails fast with a NullPointerException naming the first id it cannot find,
 * so a layout edit that drops or renames one of these ids shows up at bind time, not at first use.
 * container and the private root are the same ConstraintLayout instance.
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

public final class SkeletonHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageFilterView ivTag1;

  @NonNull
  public final ImageFilterView ivTag2;

  @NonNull
  public final ImageFilterView ivTag3;

  @NonNull
  public final ImageFilterView ivTag4;

  @NonNull
  public final ImageFilterView skeleton1;

  @NonNull
  public final ImageFilterView skeleton2;

  @NonNull
  public final ImageFilterView skeleton3;

  @NonNull
  public final ImageFilterView skeleton4;

  @NonNull
  public final ImageFilterView skeleton5;

  @NonNull
  public final ImageFilterView skeleton6;

  @NonNull
  public final ImageFilterView skeleton7;

  @NonNull
  public final ImageFilterView skeleton8;

  /**
   * The four tag views come before container here, unlike the field order. Values are passed by
   * position, so swapping two ImageFilterView arguments would still compile and would bind the
   * wrong view.
   */
  private SkeletonHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivTag1, @NonNull ImageFilterView ivTag2,
      @NonNull ImageFilterView ivTag3, @NonNull ImageFilterView ivTag4,
      @NonNull ConstraintLayout container, @NonNull ImageFilterView skeleton1,
      @NonNull ImageFilterView skeleton2, @NonNull ImageFilterView skeleton3,
      @NonNull ImageFilterView skeleton4, @NonNull ImageFilterView skeleton5,
      @NonNull ImageFilterView skeleton6, @NonNull ImageFilterView skeleton7,
      @NonNull ImageFilterView skeleton8) {
    this.rootView = rootView;
    this.ivTag1 = ivTag1;
    this.ivTag2 = ivTag2;
    this.ivTag3 = ivTag3;
    this.ivTag4 = ivTag4;
    this.container = container;
    this.skeleton1 = skeleton1;
    this.skeleton2 = skeleton2;
    this.skeleton3 = skeleton3;
    this.skeleton4 = skeleton4;
    this.skeleton5 = skeleton5;
    this.skeleton6 = skeleton6;
    this.skeleton7 = skeleton7;
    this.skeleton8 = skeleton8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so inflate returns the layout's own root rather
    // than the parent; the parent only supplies layout params, and attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.skeleton_home, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the exception message reports it.
    int id;
    // Any null lookup breaks out of this block, skipping the return and falling through to the
    // throw; only a full set of twelve views reaches the constructor.
    missingId: {
      id = R.id.iv_tag_1;
      ImageFilterView ivTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag1 == null) {
        break missingId;
      }

      id = R.id.iv_tag_2;
      ImageFilterView ivTag2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag2 == null) {
        break missingId;
      }

      id = R.id.iv_tag_3;
      ImageFilterView ivTag3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag3 == null) {
        break missingId;
      }

      id = R.id.iv_tag_4;
      ImageFilterView ivTag4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag4 == null) {
        break missingId;
      }

      // Casting the root needs no lookup and cannot yield null. A root of another type fails here
      // with ClassCastException, but only after the four tag lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.skeleton_1;
      ImageFilterView skeleton1 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton1 == null) {
        break missingId;
      }

      id = R.id.skeleton_2;
      ImageFilterView skeleton2 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton2 == null) {
        break missingId;
      }

      id = R.id.skeleton_3;
      ImageFilterView skeleton3 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton3 == null) {
        break missingId;
      }

      id = R.id.skeleton_4;
      ImageFilterView skeleton4 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton4 == null) {
        break missingId;
      }

      id = R.id.skeleton_5;
      ImageFilterView skeleton5 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton5 == null) {
        break missingId;
      }

      id = R.id.skeleton_6;
      ImageFilterView skeleton6 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton6 == null) {
        break missingId;
      }

      id = R.id.skeleton_7;
      ImageFilterView skeleton7 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton7 == null) {
        break missingId;
      }

      id = R.id.skeleton_8;
      ImageFilterView skeleton8 = ViewBindings.findChildViewById(rootView, id);
      if (skeleton8 == null) {
        break missingId;
      }

      return new SkeletonHomeBinding((ConstraintLayout) rootView, ivTag1, ivTag2, ivTag3, ivTag4,
          container, skeleton1, skeleton2, skeleton3, skeleton4, skeleton5, skeleton6, skeleton7,
          skeleton8);
    }
    // Turns the failing int id back into its full resource name, so a missing skeleton_5 is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
