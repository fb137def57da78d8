/*
 * Holds typed references to the views of the item_home_gallery layout so callers can reach them
 * without repeated lookups. A binding comes from inflate, which inflates the layout and hands its
 * root to bind, or from bind called directly on an already inflated root. bind looks up each
 * required child by ID and either builds the binding with every view present or throws, naming the
 * first missing ID. The root layout is exposed twice, through getRoot and as the public
 * rootContainer, and both are the same object.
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

public final class ItemHomeGalleryBinding implements ViewBinding {
  /**
   * Root of the inflated layout returned by getRoot; it is the same instance as rootContainer,
   * since bind passes the one cast root for both.
   */
  @NonNull
  private final ExposureConstraintLayout rootLayout;

  @NonNull
  public final AutoGifView canvasGif;

  @NonNull
  public final ImageFilterView eventsImage;

  @NonNull
  public final FrameLayout eventsFrame;

  @NonNull
  public final ImageView finishImage;

  @NonNull
  public final ImageFilterView musicImage;

  @NonNull
  public final ConstraintLayout processLayout;

  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final BLTextView priceText;

  @NonNull
  public final LeanTextView progressText;

  @NonNull
  public final ImageView progressTagImage;

  /**
   * Public alias of the root view, so callers can reach the ExposureConstraintLayout without going
   * through getRoot.
   */
  @NonNull
  public final ExposureConstraintLayout rootContainer;

  @NonNull
  public final ImageView specialTagImage;

  @NonNull
  public final LeanTextView specialTagText;

  @NonNull
  public final ImageFilterView unlockModeImage;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null
   * here.
   */
  private ItemHomeGalleryBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull AutoGifView canvasGif, @NonNull ImageFilterView eventsImage,
      @NonNull FrameLayout eventsFrame, @NonNull ImageView finishImage,
      @NonNull ImageFilterView musicImage, @NonNull ConstraintLayout processLayout,
      @NonNull ConstraintLayout tagLayout, @NonNull BLTextView priceText,
      @NonNull LeanTextView progressText, @NonNull ImageView progressTagImage,
      @NonNull ExposureConstraintLayout rootContainer, @NonNull ImageView specialTagImage,
      @NonNull LeanTextView specialTagText, @NonNull ImageFilterView unlockModeImage) {
    this.rootLayout = rootView;
    this.canvasGif = canvasGif;
    this.eventsImage = eventsImage;
    this.eventsFrame = eventsFrame;
    this.finishImage = finishImage;
    this.musicImage = musicImage;
    this.processLayout = processLayout;
    this.tagLayout = tagLayout;
    this.priceText = priceText;
    this.progressText = progressText;
    this.progressTagImage = progressTagImage;
    this.rootContainer = rootContainer;
    this.specialTagImage = specialTagImage;
    this.specialTagText = specialTagText;
    this.unlockModeImage = unlockModeImage;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemHomeGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout root itself; with true it would return the parent, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.item_home_gallery, parent, false);
    // Attaching is a separate step so the returned binding always wraps the item root, whichever
    // way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGalleryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being attempted, so after a break it names the first view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below; normal completion never
    // reaches the throw because the block ends in a return.
    missingId: {
      // The root itself must be an ExposureConstraintLayout; any other root type fails this cast
      // with ClassCastException before any child is looked up.
      ExposureConstraintLayout rootContainer = (ExposureConstraintLayout) rootView;

      id = R.id.fl_events;
      // findChildViewById searches the root's children rather than the root itself, so each ID
      // must belong to a descendant.
      FrameLayout eventsFrame = ViewBindings.findChildViewById(rootView, id);
      if (eventsFrame == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      AutoGifView canvasGif = ViewBindings.findChildViewById(rootView, id);
      if (canvasGif == null) {
        break missingId;
      }

      id = R.id.iv_events;
      ImageFilterView eventsImage = ViewBindings.findChildViewById(rootView, id);
      if (eventsImage == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView finishImage = ViewBindings.findChildViewById(rootView, id);
      if (finishImage == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageFilterView musicImage = ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.iv_progress_tag;
      ImageView progressTagImage = ViewBindings.findChildViewById(rootView, id);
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

      // rootContainer is passed twice, filling both the private root field and the public
      // rootContainer field.
      return new ItemHomeGalleryBinding(rootContainer, canvasGif, eventsImage,
          eventsFrame, finishImage, musicImage, processLayout, tagLayout, priceText, progressText,
          progressTagImage, rootContainer, specialTagImage, specialTagText, unlockModeImage);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if iv_music
    // were absent, the lookups for fl_events through iv_finish succeed, id is left at
    // R.id.iv_music, and the message ends with that name in package:id/iv_music form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
