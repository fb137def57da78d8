/*
 * Binds item_artist: a ConstraintLayout root holding a Barrier, two BLView views, an avatar view
 * and its background, four ShapeAutoGifView slots and five text views. inflate delegates to bind,
 * which fetches each required child by ID in a fixed order and hands them to the private
 * constructor. The first null lookup stops bind with a NullPointerException that names the ID.
 * After construction the instance only holds the views in final fields and performs no further
 * lookups.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.ShapeAutoGifView;
import com.ralrilor.game.pbn.widget.SuperEllipseView;

public final class ItemArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BLView backgroundView;

  @NonNull
  public final BLView maskView;

  @NonNull
  public final SuperEllipseView avatarView;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final ShapeAutoGifView work1View;

  @NonNull
  public final ShapeAutoGifView work2View;

  @NonNull
  public final ShapeAutoGifView work3View;

  @NonNull
  public final ShapeAutoGifView work4View;

  @NonNull
  public final TextView artistDescText;

  @NonNull
  public final TextView artistNameText;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final TextView workCountText;

  @NonNull
  public final TextView workCountUnitText;

  /**
   * Parameter order must match bind's argument order. Four ShapeAutoGifView and five TextView
   * parameters sit next to each other, so swapping two of them compiles and silently binds the
   * wrong view.
   */
  private ItemArtistBinding(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier,
      @NonNull BLView backgroundView, @NonNull BLView maskView,
      @NonNull SuperEllipseView avatarView, @NonNull ImageView avatarBg,
      @NonNull ShapeAutoGifView work1View, @NonNull ShapeAutoGifView work2View,
      @NonNull ShapeAutoGifView work3View, @NonNull ShapeAutoGifView work4View,
      @NonNull TextView artistDescText, @NonNull TextView artistNameText,
      @NonNull TextView updateTimeText, @NonNull TextView workCountText,
      @NonNull TextView workCountUnitText) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.backgroundView = backgroundView;
    this.maskView = maskView;
    this.avatarView = avatarView;
    this.avatarBg = avatarBg;
    this.work1View = work1View;
    this.work2View = work2View;
    this.work3View = work3View;
    this.work4View = work4View;
    this.artistDescText = artistDescText;
    this.artistNameText = artistNameText;
    this.updateTimeText = updateTimeText;
    this.workCountText = workCountText;
    this.workCountUnitText = workCountUnitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_artist, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtistBinding bind(@NonNull View rootView) {
    // id ends up holding the first required child view that could not be found.
    int id;
    // Each failed lookup records its ID and breaks past the return to the throw after this block.
    // The code after the block runs only on failure.
    missingId: {
      // The lookup order decides which ID is reported. If both barrier and tv_work_count are
      // missing, the message names barrier.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }

      BLView blViewBg = ViewBindings.findChildViewById(rootView, R.id.bl_view_bg);
      if (blViewBg == null) {
        id = R.id.bl_view_bg;
        break missingId;
      }

      BLView blViewMask = ViewBindings.findChildViewById(rootView, R.id.bl_view_mask);
      if (blViewMask == null) {
        id = R.id.bl_view_mask;
        break missingId;
      }

      SuperEllipseView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
      if (ivAvatar == null) {
        id = R.id.iv_avatar;
        break missingId;
      }

      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_bg);
      if (ivAvatarBg == null) {
        id = R.id.iv_avatar_bg;
        break missingId;
      }

      // findChildViewById is generic, so the cast to ShapeAutoGifView happens at this assignment.
      // A different class under iv_work_1 throws ClassCastException.
      ShapeAutoGifView ivWork1 = ViewBindings.findChildViewById(rootView, R.id.iv_work_1);
      if (ivWork1 == null) {
        id = R.id.iv_work_1;
        break missingId;
      }

      ShapeAutoGifView ivWork2 = ViewBindings.findChildViewById(rootView, R.id.iv_work_2);
      if (ivWork2 == null) {
        id = R.id.iv_work_2;
        break missingId;
      }

      ShapeAutoGifView ivWork3 = ViewBindings.findChildViewById(rootView, R.id.iv_work_3);
      if (ivWork3 == null) {
        id = R.id.iv_work_3;
        break missingId;
      }

      ShapeAutoGifView ivWork4 = ViewBindings.findChildViewById(rootView, R.id.iv_work_4);
      if (ivWork4 == null) {
        id = R.id.iv_work_4;
        break missingId;
      }

      TextView tvArtistDesc = ViewBindings.findChildViewById(rootView, R.id.tv_artist_desc);
      if (tvArtistDesc == null) {
        id = R.id.tv_artist_desc;
        break missingId;
      }

      TextView tvArtistName = ViewBindings.findChildViewById(rootView, R.id.tv_artist_name);
      if (tvArtistName == null) {
        id = R.id.tv_artist_name;
        break missingId;
      }

      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, R.id.tv_update_time);
      if (tvUpdateTime == null) {
        id = R.id.tv_update_time;
        break missingId;
      }

      TextView tvWorkCount = ViewBindings.findChildViewById(rootView, R.id.tv_work_count);
      if (tvWorkCount == null) {
        id = R.id.tv_work_count;
        break missingId;
      }

      // Last of the lookups. Passing it means every child was found.
      TextView tvWorkCountUnit = ViewBindings.findChildViewById(rootView, R.id.tv_work_count_unit);
      if (tvWorkCountUnit == null) {
        id = R.id.tv_work_count_unit;
        break missingId;
      }

      // Casts rootView to ConstraintLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new ItemArtistBinding((ConstraintLayout) rootView, barrier, blViewBg, blViewMask,
          ivAvatar, ivAvatarBg, ivWork1, ivWork2, ivWork3, ivWork4, tvArtistDesc, tvArtistName,
          tvUpdateTime, tvWorkCount, tvWorkCountUnit);
    }
    // Converts the failed ID into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
