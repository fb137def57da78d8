/*
 * Wraps the free album card layout, giving typed access to its background, progress ring, progress
 * background, theme image and three text views. The inflate overloads create the tree and call
 * bind. Bind checks each required child in a fixed order and throws on the first one absent. The
 * CardView root is exposed twice: through getRoot and through the cardView field.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.CircleProgress;
import com.ralrilor.game.pbn.widget.ShapeAutoGifView;

public final class ItemFreeAlbumBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final BLView blViewBg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircleProgress ivProcess;

  @NonNull
  public final ImageFilterView ivProgressBg;

  @NonNull
  public final ShapeAutoGifView ivTheme;

  @NonNull
  public final TextView tvThemeName;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvWorkCount;

  /**
   * The root and cardView arguments receive the same object from bind, so the two fields refer to
   * one view.
   */
  private ItemFreeAlbumBinding(@NonNull CardView root, @NonNull BLView blViewBg,
      @NonNull CardView cardView, @NonNull CircleProgress ivProcess,
      @NonNull ImageFilterView ivProgressBg, @NonNull ShapeAutoGifView ivTheme,
      @NonNull TextView tvThemeName, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvWorkCount) {
    this.root = root;
    this.blViewBg = blViewBg;
    this.cardView = cardView;
    this.ivProcess = ivProcess;
    this.ivProgressBg = ivProgressBg;
    this.ivTheme = ivTheme;
    this.tvThemeName = tvThemeName;
    this.tvUpdateTime = tvUpdateTime;
    this.tvWorkCount = tvWorkCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemFreeAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind then
    // casts. Attaching happens afterwards through addView, and that call requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_free_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The id variable tracks the current lookup, so the exception names the first child not found.
    // For example, if iv_process is absent, bl_view_bg has already passed and the message names
    // iv_process.
    missingId: {
      id = R.id.bl_view_bg;
      BLView blViewBg = ViewBindings.findChildViewById(rootView, id);
      if (blViewBg == null) {
        break missingId;
      }

      // The cardView field is the root itself and is not found by id, so it never leads to the
      // missing-view exception. If the root is not a CardView, this cast throws ClassCastException
      // before the remaining lookups run.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_process;
      CircleProgress ivProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivProcess == null) {
        break missingId;
      }

      id = R.id.iv_progress_bg;
      ImageFilterView ivProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBg == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      ShapeAutoGifView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.tv_theme_name;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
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

      // The constructor receives rootView twice here: once cast as the root and once as the
      // already cast cardView.
      return new ItemFreeAlbumBinding((CardView) rootView, blViewBg, cardView, ivProcess,
          ivProgressBg, ivTheme, tvThemeName, tvUpdateTime, tvWorkCount);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
