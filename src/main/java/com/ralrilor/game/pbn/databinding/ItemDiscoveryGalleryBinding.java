/*
 * Provides typed references to the item_discovery_gallery layout, whose root is an
 * ExposureConstraintLayout holding canvas, music, event, tag, progress, price and unlock-mode
 * views. Both inflate overloads delegate to bind. bind first casts the root, then finds eleven
 * children by id in a fixed order and throws on the first one absent. The root is exposed twice,
 * through getRoot() and through the public container field, and both refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.journey.widget.LeanTextView;
import com.ralrilor.game.pbn.utils.exposure.ExposureConstraintLayout;
import com.ralrilor.game.pbn.widget.ShapeAutoGifView;

public final class ItemDiscoveryGalleryBinding implements ViewBinding {
  @NonNull
  private final ExposureConstraintLayout rootView;

  @NonNull
  public final ShapeAutoGifView canvas;

  /**
   * Same instance as rootView; bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ExposureConstraintLayout container;

  @NonNull
  public final FrameLayout events;

  @NonNull
  public final ImageFilterView eventsIcon;

  @NonNull
  public final ImageFilterView music;

  @NonNull
  public final ImageView progressFinish;

  @NonNull
  public final LeanTextView progress;

  @NonNull
  public final BLTextView price;

  @NonNull
  public final ImageView specialTagIcon;

  @NonNull
  public final LeanTextView specialTagLabel;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final ImageFilterView unlockMode;

  /**
   * The parameter order (canvas, container, events, and so on) differs from bind's lookup order,
   * which starts with fl_events, so the return in bind must match this signature.
   */
  private ItemDiscoveryGalleryBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ShapeAutoGifView canvas, @NonNull ExposureConstraintLayout container,
      @NonNull FrameLayout events, @NonNull ImageFilterView eventsIcon,
      @NonNull ImageFilterView music, @NonNull ImageView progressFinish,
      @NonNull LeanTextView progress, @NonNull BLTextView price, @NonNull ImageView specialTagIcon,
      @NonNull LeanTextView specialTagLabel, @NonNull ImageView tagIcon,
      @NonNull ImageFilterView unlockMode) {
    this.rootView = rootView;
    this.canvas = canvas;
    this.container = container;
    this.events = events;
    this.eventsIcon = eventsIcon;
    this.music = music;
    this.progressFinish = progressFinish;
    this.progress = progress;
    this.price = price;
    this.specialTagIcon = specialTagIcon;
    this.specialTagLabel = specialTagLabel;
    this.tagIcon = tagIcon;
    this.unlockMode = unlockMode;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false attach leave the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; addView runs only
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discovery_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not an ExposureConstraintLayout throws
      // ClassCastException, not the missing-view exception, even if children are also absent.
      ExposureConstraintLayout container = (ExposureConstraintLayout) rootView;

      // From here on, each id is stored before its lookup, so a break leaves the failing id for
      // the message built after the block.
      id = R.id.fl_events;
      FrameLayout events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ShapeAutoGifView canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.iv_events;
      ImageFilterView eventsIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventsIcon == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageFilterView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.iv_progress_finish;
      ImageView progressFinish = ViewBindings.findChildViewById(rootView, id);
      if (progressFinish == null) {
        break missingId;
      }

      id = R.id.iv_special_tag;
      ImageView specialTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialTagIcon == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.iv_unlock_mode;
      ImageFilterView unlockMode = ViewBindings.findChildViewById(rootView, id);
      if (unlockMode == null) {
        break missingId;
      }

      // The result is assigned to a BLTextView, so a view of another class under tv_price would
      // throw ClassCastException at this assignment rather than break.
      id = R.id.tv_price;
      BLTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Both tv_progress and tv_special_tag are typed as LeanTextView; the same type rule applies
      // to them as to tv_price.
      id = R.id.tv_progress;
      LeanTextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_special_tag;
      LeanTextView specialTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialTagLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order; the root is cast again here
      // and passed alongside container, which is the same object.
      return new ItemDiscoveryGalleryBinding((ExposureConstraintLayout) rootView, canvas, container,
          events, eventsIcon, music, progressFinish, progress, price, specialTagIcon,
          specialTagLabel, tagIcon, unlockMode);
    }
    // For example, if fl_events is absent, no other child is checked and the message ends in
    // id/fl_events.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
