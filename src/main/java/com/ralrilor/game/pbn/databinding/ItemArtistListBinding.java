/*
 * Holds typed references to the views of the item_artist_list layout, so callers reach each view
 * without repeated lookups. Both inflate overloads end in bind, and a root that was inflated
 * elsewhere can also be passed to bind directly. bind finds each required child by id and stops at
 * the first one that is absent. Otherwise it hands all of them to the private constructor, so
 * every public field is set once and is non-null on any instance returned. getRoot returns the
 * same root that was given to bind, typed as a ConstraintLayout.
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

/**
 * Instances can only come from bind, because the constructor is private; each instance wraps
 * exactly one inflated root.
 */
public final class ItemArtistListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView backgroundView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final SuperEllipseView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ShapeAutoGifView ivWork1;

  @NonNull
  public final ShapeAutoGifView ivWork2;

  @NonNull
  public final ShapeAutoGifView ivWork3;

  @NonNull
  public final ShapeAutoGifView ivWork4;

  @NonNull
  public final BLView maskView;

  @NonNull
  public final TextView tvArtistDesc;

  @NonNull
  public final TextView tvArtistName;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvWorkCount;

  @NonNull
  public final TextView tvWorkCountUnit;

  /**
   * The parameter order (barrier, then backgroundView, then maskView) differs from both the field
   * order and the lookup order in bind, so the argument list at the return in bind must follow
   * this signature.
   */
  private ItemArtistListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull BLView backgroundView, @NonNull BLView maskView,
      @NonNull SuperEllipseView ivAvatar, @NonNull ImageView ivAvatarBg,
      @NonNull ShapeAutoGifView ivWork1, @NonNull ShapeAutoGifView ivWork2,
      @NonNull ShapeAutoGifView ivWork3, @NonNull ShapeAutoGifView ivWork4,
      @NonNull TextView tvArtistDesc, @NonNull TextView tvArtistName,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvWorkCount,
      @NonNull TextView tvWorkCountUnit) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.backgroundView = backgroundView;
    this.maskView = maskView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivWork1 = ivWork1;
    this.ivWork2 = ivWork2;
    this.ivWork3 = ivWork3;
    this.ivWork4 = ivWork4;
    this.tvArtistDesc = tvArtistDesc;
    this.tvArtistName = tvArtistName;
    this.tvUpdateTime = tvUpdateTime;
    this.tvWorkCount = tvWorkCount;
    this.tvWorkCountUnit = tvWorkCountUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtistListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the inflated root gets no layout params from a
    // parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself and the parent
    // only supplies layout params; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.item_artist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtistListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before each lookup, so after any
    // break it still holds the id whose lookup returned null.
    int id;
    // Lookups run in the order written and the first null ends the block, so only that view is
    // reported even if later ones are also missing.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bl_view_bg;
      BLView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bl_view_mask;
      BLView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SuperEllipseView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_bg;
      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_work_1;
      ShapeAutoGifView ivWork1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWork1 == null) {
        break missingId;
      }

      id = R.id.iv_work_2;
      ShapeAutoGifView ivWork2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWork2 == null) {
        break missingId;
      }

      id = R.id.iv_work_3;
      ShapeAutoGifView ivWork3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWork3 == null) {
        break missingId;
      }

      id = R.id.iv_work_4;
      ShapeAutoGifView ivWork4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWork4 == null) {
        break missingId;
      }

      id = R.id.tv_artist_desc;
      TextView tvArtistDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistDesc == null) {
        break missingId;
      }

      id = R.id.tv_artist_name;
      TextView tvArtistName = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistName == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_work_count;
      TextView tvWorkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkCount == null) {
        break missingId;
      }

      id = R.id.tv_work_count_unit;
      TextView tvWorkCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkCountUnit == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemArtistListBinding((ConstraintLayout) rootView, barrier, backgroundView,
          maskView, ivAvatar, ivAvatarBg, ivWork1, ivWork2, ivWork3, ivWork4, tvArtistDesc,
          tvArtistName, tvUpdateTime, tvWorkCount, tvWorkCountUnit);
    }
    // Reached only through a break: getResourceName turns the numeric id into a name of the form
    // package:id/entry. For example, if iv_work_3 is the first view missing, the message ends in
    // id/iv_work_3.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the caller gets an unchecked exception naming the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
