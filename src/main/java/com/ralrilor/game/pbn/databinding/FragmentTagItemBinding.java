/*
 * Binds the fragment_tag_item layout to a RecyclerView field and a nested SkeletonGalleryBinding,
 * using the same inflate-then-bind path. bind throws, naming the first of its two required IDs
 * that is absent. Otherwise it returns a binding whose getRoot is the ConstraintLayout root.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class FragmentTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final SkeletonGalleryBinding skeletonGallery;

  private FragmentTagItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView tagList, @NonNull SkeletonGalleryBinding skeletonGallery) {
    this.rootLayout = rootLayout;
    this.tagList = tagList;
    this.skeletonGallery = skeletonGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. Attaching happens below, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagItemBinding bind(@NonNull View rootView) {
    // id ends up holding the first required child view that could not be found.
    int id;
    missingId: {
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, R.id.rv_tag_list);
      if (tagList == null) {
        id = R.id.rv_tag_list;
        break missingId;
      }

      View skeletonGallery = ViewBindings.findChildViewById(rootView, R.id.skeleton_gallery);
      if (skeletonGallery == null) {
        id = R.id.skeleton_gallery;
        break missingId;
      }
      // Runs only after skeleton_gallery was found, so the nested bind always receives a non-null
      // view.
      SkeletonGalleryBinding binding_skeletonGallery = SkeletonGalleryBinding.bind(skeletonGallery);

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      return new FragmentTagItemBinding((ConstraintLayout) rootView, tagList,
          binding_skeletonGallery);
    }
    // Reached only through a break, so id is rv_tag_list or skeleton_gallery, whichever failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
