/*
 * Gives typed access to the views of the recommend layout, whose root is a NestedScrollView. Both
 * inflate overloads build the view tree and hand it to bind. bind finds each required child by id,
 * wraps the included skeleton gallery in its own binding, and only then constructs the instance.
 * bind can also be used on a tree inflated elsewhere; a missing child stops construction with an
 * exception naming its id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class LayoutRecommendBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageFilterView ivNoneFinish;

  @NonNull
  public final RecyclerView rvRecommend;

  /**
   * Holds the included skeleton gallery as its own binding, so its children are reached through it
   * rather than through this class.
   */
  @NonNull
  public final SkeletonGalleryBinding skeletonGallery;

  @NonNull
  public final TextView tvNoneFinishHint;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final BLTextView tvStart;

  private LayoutRecommendBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageFilterView ivNoneFinish, @NonNull RecyclerView rvRecommend,
      @NonNull SkeletonGalleryBinding skeletonGallery, @NonNull TextView tvNoneFinishHint,
      @NonNull TextView tvRecommend, @NonNull BLTextView tvStart) {
    this.rootView = rootView;
    this.ivNoneFinish = ivNoneFinish;
    this.rvRecommend = rvRecommend;
    this.skeletonGallery = skeletonGallery;
    this.tvNoneFinishHint = tvNoneFinishHint;
    this.tvRecommend = tvRecommend;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent only supplies layout parameters; a true
    // attachToParent needs a non-null parent, since the parent is then used to add the root.
    View root = inflater.inflate(R.layout.layout_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_none_finish;
      ImageFilterView ivNoneFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivNoneFinish == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.skeleton_gallery;
      View skeletonGallery = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGallery == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind always receives a found view.
      SkeletonGalleryBinding binding_skeletonGallery = SkeletonGalleryBinding.bind(skeletonGallery);

      id = R.id.tv_none_finish_hint;
      TextView tvNoneFinishHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneFinishHint == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_start;
      BLTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast needs the root to be a NestedScrollView; another root type throws
      // ClassCastException here even when every child was found.
      return new LayoutRecommendBinding((NestedScrollView) rootView, ivNoneFinish, rvRecommend,
          binding_skeletonGallery, tvNoneFinishHint, tvRecommend, tvStart);
    }
    // Reached only by a break, with id still set to the failed lookup; if rv_recommend is absent,
    // id is R.id.rv_recommend and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
