/*
 * Gives typed access to the seventeen views that fill_color_frame_view places inside a
 * caller-supplied container. Unlike the dialog bindings, inflation always needs a parent: the
 * layout is inflated straight into it, and the parent itself becomes this binding's root. bind
 * then searches that container for each id in a fixed order and returns only when all are found,
 * or else throws, naming the first one missing. No cast is applied to the root, so any container
 * type works.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class FillColorFrameViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller passed in, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View background;

  @NonNull
  public final CardView cvSquareInside;

  @NonNull
  public final CardView cvSquareOutside;

  @NonNull
  public final FrameLayout flFillcolorContainer;

  @NonNull
  public final FrameLayout flVideogifContainer;

  @NonNull
  public final View frame;

  /**
   * A Guideline is a ConstraintLayout helper, so gl_top only positions siblings and is held here
   * mainly as a reference point.
   */
  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivBottomShadow;

  @NonNull
  public final ImageView ivCenterShadow;

  @NonNull
  public final ImageView ivColored;

  @NonNull
  public final ImageView ivForegroundShadow;

  @NonNull
  public final ImageView ivLeftClamp;

  @NonNull
  public final ImageView ivRightClamp;

  @NonNull
  public final ImageView ivRightShadow;

  @NonNull
  public final BLView leftLine;

  @NonNull
  public final BLView rightLine;

  private FillColorFrameViewBinding(@NonNull View rootView, @NonNull View background,
      @NonNull CardView cvSquareInside, @NonNull CardView cvSquareOutside,
      @NonNull FrameLayout flFillcolorContainer, @NonNull FrameLayout flVideogifContainer,
      @NonNull View frame, @NonNull Guideline glTop, @NonNull ImageView ivBottomShadow,
      @NonNull ImageView ivCenterShadow, @NonNull ImageView ivColored,
      @NonNull ImageView ivForegroundShadow, @NonNull ImageView ivLeftClamp,
      @NonNull ImageView ivRightClamp, @NonNull ImageView ivRightShadow, @NonNull BLView leftLine,
      @NonNull BLView rightLine) {
    this.rootView = rootView;
    this.background = background;
    this.cvSquareInside = cvSquareInside;
    this.cvSquareOutside = cvSquareOutside;
    this.flFillcolorContainer = flFillcolorContainer;
    this.flVideogifContainer = flVideogifContainer;
    this.frame = frame;
    this.glTop = glTop;
    this.ivBottomShadow = ivBottomShadow;
    this.ivCenterShadow = ivCenterShadow;
    this.ivColored = ivColored;
    this.ivForegroundShadow = ivForegroundShadow;
    this.ivLeftClamp = ivLeftClamp;
    this.ivRightClamp = ivRightClamp;
    this.ivRightShadow = ivRightShadow;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FillColorFrameViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: without it there is no container to inflate into or to bind as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate with a non-null parent adds the inflated content to that parent, so
    // no separate addView is needed.
    inflater.inflate(R.layout.fill_color_frame_view, parent);
    // Binding the parent means lookups search the whole container; inflating twice into one parent
    // adds a second set of views with the same ids, and a lookup may return a view from the first
    // set.
    return bind(parent);
  }

  /**
   * Expects the container holding these children, such as the parent used by inflate, not a view
   * from inside the layout.
   */
  @NonNull
  public static FillColorFrameViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name below.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cv_square_inside;
      CardView cvSquareInside = ViewBindings.findChildViewById(rootView, id);
      if (cvSquareInside == null) {
        break missingId;
      }

      id = R.id.cv_square_outside;
      CardView cvSquareOutside = ViewBindings.findChildViewById(rootView, id);
      if (cvSquareOutside == null) {
        break missingId;
      }

      id = R.id.fl_fillcolor_container;
      FrameLayout flFillcolorContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFillcolorContainer == null) {
        break missingId;
      }

      id = R.id.fl_videogif_container;
      FrameLayout flVideogifContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideogifContainer == null) {
        break missingId;
      }

      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow;
      ImageView ivBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.iv_center_shadow;
      ImageView ivCenterShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterShadow == null) {
        break missingId;
      }

      id = R.id.iv_colored;
      ImageView ivColored = ViewBindings.findChildViewById(rootView, id);
      if (ivColored == null) {
        break missingId;
      }

      id = R.id.iv_foreground_shadow;
      ImageView ivForegroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivForegroundShadow == null) {
        break missingId;
      }

      id = R.id.iv_left_clamp;
      ImageView ivLeftClamp = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftClamp == null) {
        break missingId;
      }

      id = R.id.iv_right_clamp;
      ImageView ivRightClamp = ViewBindings.findChildViewById(rootView, id);
      if (ivRightClamp == null) {
        break missingId;
      }

      id = R.id.iv_right_shadow;
      ImageView ivRightShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightShadow == null) {
        break missingId;
      }

      id = R.id.left_line;
      BLView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      BLView rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      // The root is stored without a cast, so the only checks are the seventeen lookups above.
      return new FillColorFrameViewBinding(rootView, background, cvSquareInside, cvSquareOutside,
          flFillcolorContainer, flVideogifContainer, frame, glTop, ivBottomShadow, ivCenterShadow,
          ivColored, ivForegroundShadow, ivLeftClamp, ivRightClamp, ivRightShadow, leftLine,
          rightLine);
    }
    // For example, if background and cv_square_inside exist but cv_square_outside does not, id
    // still holds cv_square_outside and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
