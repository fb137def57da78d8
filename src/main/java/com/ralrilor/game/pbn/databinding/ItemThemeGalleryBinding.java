/*
 * Holds typed references to the views of the item_theme_gallery layout, so callers need no lookups
 * of their own. Both inflate overloads end in bind, and bind can also be called on a view that is
 * already inflated. bind casts the root to ExposureConstraintLayout and checks that each of
 * thirteen required child ids resolves under it. Only then does it build the instance through the
 * private constructor. A missing child ends binding with a NullPointerException naming that id, so
 * no instance is built with a missing child.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.journey.widget.LeanTextView;
import com.ralrilor.game.pbn.utils.exposure.ExposureConstraintLayout;
import com.ralrilor.game.pbn.widget.AutoGifView;

public final class ItemThemeGalleryBinding implements ViewBinding {
  @NonNull
  private final ExposureConstraintLayout rootView;

  /**
   * This is the same object as rootView and getRoot(), because bind passes the one cast root view
   * for both.
   */
  @NonNull
  public final ExposureConstraintLayout rootContainer;

  @NonNull
  public final FrameLayout eventsFrame;

  @NonNull
  public final AutoGifView canvasView;

  @NonNull
  public final ImageFilterView eventsImage;

  @NonNull
  public final ImageFilterView finishImage;

  @NonNull
  public final ImageFilterView musicImage;

  @NonNull
  public final ImageFilterView progressTagImage;

  @NonNull
  public final ImageView specialTagImage;

  @NonNull
  public final ImageFilterView unlockModeImage;

  @NonNull
  public final ConstraintLayout processLayout;

  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final BLTextView priceText;

  @NonNull
  public final LeanTextView progressText;

  @NonNull
  public final LeanTextView specialTagText;

  /**
   * The constructor is private, so bind is the only place an instance is made, and bind passes
   * only views it has already null-checked.
   */
  private ItemThemeGalleryBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ExposureConstraintLayout rootContainer, @NonNull FrameLayout eventsFrame,
      @NonNull AutoGifView canvasView, @NonNull ImageFilterView eventsImage,
      @NonNull ImageFilterView finishImage, @NonNull ImageFilterView musicImage,
      @NonNull ImageFilterView progressTagImage, @NonNull ImageView specialTagImage,
      @NonNull ImageFilterView unlockModeImage, @NonNull ConstraintLayout processLayout,
      @NonNull ConstraintLayout tagLayout, @NonNull BLTextView priceText,
      @NonNull LeanTextView progressText, @NonNull LeanTextView specialTagText) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.eventsFrame = eventsFrame;
    this.canvasView = canvasView;
    this.eventsImage = eventsImage;
    this.finishImage = finishImage;
    this.musicImage = musicImage;
    this.progressTagImage = progressTagImage;
    this.specialTagImage = specialTagImage;
    this.unlockModeImage = unlockModeImage;
    this.processLayout = processLayout;
    this.tagLayout = tagLayout;
    this.priceText = priceText;
    this.progressText = progressText;
    this.specialTagText = specialTagText;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater generates no layout params for the root, and the view
   * is returned unattached.
   */
  @NonNull
  public static ItemThemeGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, but the parent is still passed so the root's layout
    // params are generated for that container; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_theme_gallery, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast on the first statement runs before any child lookup, so a root that is not an
   * ExposureConstraintLayout fails with a ClassCastException even when every child exists.
   */
  @NonNull
  public static ItemThemeGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    ExposureConstraintLayout rootContainer = (ExposureConstraintLayout) rootView;

    // Before each lookup, id is set to the id about to be looked up, so after a break it names
    // exactly the child that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if both iv_music and
    // tv_price are missing, only iv_music is reported, because it is checked fifth and tv_price
    // eleventh.
    missingId: {
      id = R.id.fl_events;
      FrameLayout eventsFrame = ViewBindings.findChildViewById(rootView, id);
      if (eventsFrame == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      AutoGifView canvasView = ViewBindings.findChildViewById(rootView, id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.iv_events;
      ImageFilterView eventsImage = ViewBindings.findChildViewById(rootView, id);
      if (eventsImage == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageFilterView finishImage = ViewBindings.findChildViewById(rootView, id);
      if (finishImage == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageFilterView musicImage = ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.iv_progress_tag;
      ImageFilterView progressTagImage = ViewBindings.findChildViewById(rootView, id);
      if (progressTagImage == null) {
        break missingId;
      }

      id = R.id.iv_special_tag;
      ImageView specialTagImage = ViewBindings.findChildViewById(rootView, id);
      if (specialTagImage == null) {
        break missingId;
      }

      id = R.id.iv_unlock_mode;
      ImageFilterView unlockModeImage = ViewBindings.findChildViewById(rootView, id);
      if (unlockModeImage == null) {
        break missingId;
      }

      id = R.id.layout_process;
      ConstraintLayout processLayout = ViewBindings.findChildViewById(rootView, id);
      if (processLayout == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      ConstraintLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tv_price;
      BLTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      LeanTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_special_tag;
      LeanTextView specialTagText = ViewBindings.findChildViewById(rootView, id);
      if (specialTagText == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups returned a view. The root is cast again for
      // the private field, which yields the same object as rootContainer.
      return new ItemThemeGalleryBinding((ExposureConstraintLayout) rootView, rootContainer,
          eventsFrame, canvasView, eventsImage, finishImage, musicImage, progressTagImage,
          specialTagImage, unlockModeImage, processLayout, tagLayout, priceText, progressText,
          specialTagText);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means a caller never holds a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
