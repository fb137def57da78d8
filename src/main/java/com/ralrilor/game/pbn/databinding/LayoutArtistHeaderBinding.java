/*
 * Holds typed references to the views of the layout_artist_header layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate without attaching, add the root to the parent
 * only on request, and hand it to bind. bind looks up eleven required child ids in a fixed order.
 * It throws a NullPointerException naming the first one that is missing, so a returned instance
 * has every field set.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class LayoutArtistHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final ImageView topBgImage;

  /**
   * The Space is required like any other child: bind fails if R.id.space is missing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView artistDescText;

  @NonNull
  public final TextView artistNameText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final BLTextView subsArtistText;

  @NonNull
  public final TextView updateTimeText;

  /**
   * This field and progressBgView are typed as plain View, so only View methods are available on
   * them without a further cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View progressBgView;

  /**
   * The constructor is private, so bind is the only place an instance is made, and bind passes
   * only views it has already null-checked.
   */
  private LayoutArtistHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress circleProgress, @NonNull ImageFilterView avatarImage,
      @NonNull ImageView topBgImage, @NonNull Space space, @NonNull TextView artistDescText,
      @NonNull TextView artistNameText, @NonNull TextView progressText,
      @NonNull BLTextView subsArtistText, @NonNull TextView updateTimeText, @NonNull View bgView,
      @NonNull View progressBgView) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.avatarImage = avatarImage;
    this.topBgImage = topBgImage;
    this.space = space;
    this.artistDescText = artistDescText;
    this.artistNameText = artistNameText;
    this.progressText = progressText;
    this.subsArtistText = subsArtistText;
    this.updateTimeText = updateTimeText;
    this.bgView = bgView;
    this.progressBgView = progressBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArtistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArtistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params suit it, but the inflater is never told to
    // attach; addView below does that.
    View root = inflater.inflate(R.layout.layout_artist_header, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, this one casts the root only in the final constructor call. A root
   * that is not a ConstraintLayout therefore fails with a ClassCastException only after all eleven
   * children have been found.
   */
  @NonNull
  public static LayoutArtistHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id that returned null.
    // With both space and view_bg missing, space is reported, because it is checked fourth.
    missingId: {
      id = R.id.circle_progress;
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_artist_avatar;
      ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_artist_desc;
      TextView artistDescText = ViewBindings.findChildViewById(rootView, id);
      if (artistDescText == null) {
        break missingId;
      }

      id = R.id.tv_artist_name;
      TextView artistNameText = ViewBindings.findChildViewById(rootView, id);
      if (artistNameText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_subs_artist;
      BLTextView subsArtistText = ViewBindings.findChildViewById(rootView, id);
      if (subsArtistText == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.view_progress_bg;
      View progressBgView = ViewBindings.findChildViewById(rootView, id);
      if (progressBgView == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view.
      return new LayoutArtistHeaderBinding((ConstraintLayout) rootView, circleProgress, avatarImage,
          topBgImage, space, artistDescText, artistNameText, progressText, subsArtistText,
          updateTimeText, bgView, progressBgView);
    }
    // This is reached only through a break; getResourceName gives the package:type/name form of
    // the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
