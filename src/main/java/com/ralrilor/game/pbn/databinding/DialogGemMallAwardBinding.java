/*
 * Gives typed access to the views of the dialog_gem_mall_award layout, whose root is a FrameLayout
 * with 17 required children. The children are grouped under the stems bulb, gem, heart and magic.
 * Both inflate methods end in bind. bind resolves every child in a fixed order and either returns
 * a complete binding or throws with the first missing id. The fields are final and filled once, so
 * callers can set text and images on them directly after inflation.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogGemMallAwardBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, so bind casts to FrameLayout and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * ConstraintLayout found by R.id.award_root below the FrameLayout root; the root itself is never
   * matched, because the lookup searches only its children.
   */
  @NonNull
  public final ConstraintLayout awardRoot;

  @NonNull
  public final ImageView bulbImage;

  @NonNull
  public final ImageView gemImage;

  @NonNull
  public final ImageView heartImage;

  @NonNull
  public final ImageView magicImage;

  /**
   * Bulb, heart and magic each have three text views (plain, _add, _count), while gems splits its
   * ids between tv_gem_count and tv_gems/tv_gems_add, so the ids do not share one stem.
   */
  @NonNull
  public final TextView bulbText;

  @NonNull
  public final TextView bulbAddText;

  @NonNull
  public final TextView bulbCountText;

  @NonNull
  public final TextView gemCountText;

  @NonNull
  public final TextView gemsText;

  @NonNull
  public final TextView gemsAddText;

  @NonNull
  public final TextView heartText;

  @NonNull
  public final TextView heartAddText;

  @NonNull
  public final TextView heartCountText;

  @NonNull
  public final TextView magicText;

  @NonNull
  public final TextView magicAddText;

  @NonNull
  public final TextView magicCountText;

  /**
   * Private; only bind calls it, after checking each argument for null.
   */
  private DialogGemMallAwardBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout awardRoot, @NonNull ImageView bulbImage,
      @NonNull ImageView gemImage, @NonNull ImageView heartImage, @NonNull ImageView magicImage,
      @NonNull TextView bulbText, @NonNull TextView bulbAddText, @NonNull TextView bulbCountText,
      @NonNull TextView gemCountText, @NonNull TextView gemsText, @NonNull TextView gemsAddText,
      @NonNull TextView heartText, @NonNull TextView heartAddText,
      @NonNull TextView heartCountText, @NonNull TextView magicText,
      @NonNull TextView magicAddText, @NonNull TextView magicCountText) {
    this.rootView = rootView;
    this.awardRoot = awardRoot;
    this.bulbImage = bulbImage;
    this.gemImage = gemImage;
    this.heartImage = heartImage;
    this.magicImage = magicImage;
    this.bulbText = bulbText;
    this.bulbAddText = bulbAddText;
    this.bulbCountText = bulbCountText;
    this.gemCountText = gemCountText;
    this.gemsText = gemsText;
    this.gemsAddText = gemsAddText;
    this.heartText = heartText;
    this.heartAddText = heartAddText;
    this.heartCountText = heartCountText;
    this.magicText = magicText;
    this.magicAddText = magicAddText;
    this.magicCountText = magicCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false.
   */
  @NonNull
  public static DialogGemMallAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static DialogGemMallAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout root; the addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.dialog_gem_mall_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout from dialog_gem_mall_award; another root type fails at the
   * cast in the return.
   */
  @NonNull
  public static DialogGemMallAwardBinding bind(@NonNull View rootView) {
    // The first missing child view stops the lookup and its id is reported below.
    int id;
    // id is set before each lookup, so after a break it holds the view that was missing.
    missingId: {
      id = R.id.award_root;
      ConstraintLayout awardRoot = ViewBindings.findChildViewById(rootView, id);
      if (awardRoot == null) {
        break missingId;
      }

      id = R.id.iv_bulb;
      ImageView bulbImage = ViewBindings.findChildViewById(rootView, id);
      if (bulbImage == null) {
        break missingId;
      }

      id = R.id.iv_gem;
      ImageView gemImage = ViewBindings.findChildViewById(rootView, id);
      if (gemImage == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView heartImage = ViewBindings.findChildViewById(rootView, id);
      if (heartImage == null) {
        break missingId;
      }

      id = R.id.iv_magic;
      ImageView magicImage = ViewBindings.findChildViewById(rootView, id);
      if (magicImage == null) {
        break missingId;
      }

      id = R.id.tv_bulb;
      TextView bulbText = ViewBindings.findChildViewById(rootView, id);
      if (bulbText == null) {
        break missingId;
      }

      // Views are checked one at a time: with tv_bulb present but tv_bulb_add missing, the block
      // exits here and tv_bulb_count is never looked up.
      id = R.id.tv_bulb_add;
      TextView bulbAddText = ViewBindings.findChildViewById(rootView, id);
      if (bulbAddText == null) {
        break missingId;
      }

      id = R.id.tv_bulb_count;
      TextView bulbCountText = ViewBindings.findChildViewById(rootView, id);
      if (bulbCountText == null) {
        break missingId;
      }

      id = R.id.tv_gem_count;
      TextView gemCountText = ViewBindings.findChildViewById(rootView, id);
      if (gemCountText == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      TextView gemsText = ViewBindings.findChildViewById(rootView, id);
      if (gemsText == null) {
        break missingId;
      }

      id = R.id.tv_gems_add;
      TextView gemsAddText = ViewBindings.findChildViewById(rootView, id);
      if (gemsAddText == null) {
        break missingId;
      }

      id = R.id.tv_heart;
      TextView heartText = ViewBindings.findChildViewById(rootView, id);
      if (heartText == null) {
        break missingId;
      }

      id = R.id.tv_heart_add;
      TextView heartAddText = ViewBindings.findChildViewById(rootView, id);
      if (heartAddText == null) {
        break missingId;
      }

      id = R.id.tv_heart_count;
      TextView heartCountText = ViewBindings.findChildViewById(rootView, id);
      if (heartCountText == null) {
        break missingId;
      }

      id = R.id.tv_magic;
      TextView magicText = ViewBindings.findChildViewById(rootView, id);
      if (magicText == null) {
        break missingId;
      }

      id = R.id.tv_magic_add;
      TextView magicAddText = ViewBindings.findChildViewById(rootView, id);
      if (magicAddText == null) {
        break missingId;
      }

      id = R.id.tv_magic_count;
      TextView magicCountText = ViewBindings.findChildViewById(rootView, id);
      if (magicCountText == null) {
        break missingId;
      }

      // Only reached when all 17 lookups found a view.
      return new DialogGemMallAwardBinding((FrameLayout) rootView, awardRoot, bulbImage, gemImage,
          heartImage, magicImage, bulbText, bulbAddText, bulbCountText, gemCountText, gemsText,
          gemsAddText, heartText, heartAddText, heartCountText, magicText, magicAddText,
          magicCountText);
    }
    // Builds the message from the resource name, so the failing id appears as text rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
