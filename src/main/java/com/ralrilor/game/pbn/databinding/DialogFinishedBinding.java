/*
 * Holds typed references to every required child view of the dialog_finished layout, so callers
 * can reach them without repeated lookups. Both inflate methods end in bind, and callers with an
 * already inflated view can call bind directly. bind resolves all 22 children in a fixed order. It
 * either builds the instance with every one of them or throws, so a constructed binding never
 * carries a null field. getRoot then returns the top ConstraintLayout.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView;

public final class DialogFinishedBinding implements ViewBinding {
  /**
   * Top view of the layout; it is kept private and reached only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested ConstraintLayout found by R.id.card; like every public field here, it is final and set
   * once in the constructor.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final View cardBg;

  @NonNull
  public final ImageFilterView cacheImage;

  @NonNull
  public final ImageFilterView coloringBgImage;

  @NonNull
  public final ImageFilterView deleteImage;

  @NonNull
  public final ImageFilterView getVideoImage;

  @NonNull
  public final ImageFilterView moreImage;

  @NonNull
  public final ImageFilterView playImage;

  @NonNull
  public final ImageFilterView restartImage;

  @NonNull
  public final ImageFilterView saveImage;

  @NonNull
  public final ImageFilterView shareImage;

  /**
   * Custom FillColorPreView found by R.id.iv_thumb; the view under that id must be of this type or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FillColorPreView thumbPreview;

  @NonNull
  public final ImageView thumbCompleteImage;

  /**
   * Two androidx legacy Space views, which take up room in the layout but draw nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceBottom;

  /**
   * BLTextView from the noober background library, unlike the other labels, which are
   * AppCompatTextView.
   */
  @NonNull
  public final BLTextView continueText;

  @NonNull
  public final AppCompatTextView deleteText;

  @NonNull
  public final AppCompatTextView getVideoText;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final AppCompatTextView restartText;

  @NonNull
  public final AppCompatTextView saveText;

  @NonNull
  public final AppCompatTextView shareText;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private DialogFinishedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout card,
      @NonNull View cardBg, @NonNull ImageFilterView cacheImage, @NonNull ImageFilterView coloringBgImage,
      @NonNull ImageFilterView deleteImage, @NonNull ImageFilterView getVideoImage,
      @NonNull ImageFilterView moreImage, @NonNull ImageFilterView playImage,
      @NonNull ImageFilterView restartImage, @NonNull ImageFilterView saveImage,
      @NonNull ImageFilterView shareImage, @NonNull FillColorPreView thumbPreview,
      @NonNull ImageView thumbCompleteImage, @NonNull Space space, @NonNull Space spaceBottom,
      @NonNull BLTextView continueText, @NonNull AppCompatTextView deleteText,
      @NonNull AppCompatTextView getVideoText, @NonNull AppCompatTextView moreText,
      @NonNull AppCompatTextView restartText, @NonNull AppCompatTextView saveText,
      @NonNull AppCompatTextView shareText) {
    this.rootView = rootView;
    this.card = card;
    this.cardBg = cardBg;
    this.cacheImage = cacheImage;
    this.coloringBgImage = coloringBgImage;
    this.deleteImage = deleteImage;
    this.getVideoImage = getVideoImage;
    this.moreImage = moreImage;
    this.playImage = playImage;
    this.restartImage = restartImage;
    this.saveImage = saveImage;
    this.shareImage = shareImage;
    this.thumbPreview = thumbPreview;
    this.thumbCompleteImage = thumbCompleteImage;
    this.space = space;
    this.spaceBottom = spaceBottom;
    this.continueText = continueText;
    this.deleteText = deleteText;
    this.getVideoText = getVideoText;
    this.moreText = moreText;
    this.restartText = restartText;
    this.saveText = saveText;
    this.shareText = shareText;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes are not resolved
   * against a container until the view is added somewhere.
   */
  @NonNull
  public static DialogFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the addView call throws NullPointerException.
   */
  @NonNull
  public static DialogFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root and not
    // parent; parent is passed only so the inflater can build matching layout params, and
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.dialog_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws after root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from dialog_finished; any other root type fails
   * at the cast in the final constructor call.
   */
  @NonNull
  public static DialogFinishedBinding bind(@NonNull View rootView) {
    // The first missing child view stops the lookup and its id is reported below.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the view that was
    // not found; only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.card;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when none has this id.
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_bg;
      View cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      // Order decides which error is reported: if card and card_bg exist but iv_cache does not, id
      // is R.id.iv_cache at the break, and the message names it even when later views are missing
      // too.
      id = R.id.iv_cache;
      ImageFilterView cacheImage = ViewBindings.findChildViewById(rootView, id);
      if (cacheImage == null) {
        break missingId;
      }

      id = R.id.iv_coloring_bg;
      ImageFilterView coloringBgImage = ViewBindings.findChildViewById(rootView, id);
      if (coloringBgImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageFilterView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.iv_get_video;
      ImageFilterView getVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (getVideoImage == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageFilterView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageFilterView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.iv_restart;
      ImageFilterView restartImage = ViewBindings.findChildViewById(rootView, id);
      if (restartImage == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageFilterView saveImage = ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageFilterView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      FillColorPreView thumbPreview = ViewBindings.findChildViewById(rootView, id);
      if (thumbPreview == null) {
        break missingId;
      }

      id = R.id.iv_thumb_complete;
      ImageView thumbCompleteImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbCompleteImage == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      BLTextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tv_get_video;
      AppCompatTextView getVideoText = ViewBindings.findChildViewById(rootView, id);
      if (getVideoText == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      AppCompatTextView restartText = ViewBindings.findChildViewById(rootView, id);
      if (restartText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the cast assumes the inflated root is a
      // ConstraintLayout.
      return new DialogFinishedBinding((ConstraintLayout) rootView, card, cardBg, cacheImage,
          coloringBgImage, deleteImage, getVideoImage, moreImage, playImage, restartImage,
          saveImage, shareImage, thumbPreview, thumbCompleteImage, space, spaceBottom, continueText,
          deleteText, getVideoText, moreText, restartText, saveText, shareText);
    }
    // Turns the numeric id into its full package:type/entry name for a readable message;
    // getResourceName itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
