/*
 * Binds the daily_bonus_last layout, whose root is a BLConstraintLayout, to four ImageViews, three
 * BLTextViews and one TextView. inflate builds the tree and hands it to bind. bind looks up the
 * eight ids from iv_bulb to tv_normal_days in order and builds the instance only once all are
 * present; otherwise it throws a NullPointerException naming the first missing id. getRoot returns
 * the BLConstraintLayout type rather than a plain View, so callers need no cast.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class DailyBonusLastBinding implements ViewBinding {
  /**
   * Typed as BLConstraintLayout, so bind requires the layout's root to be exactly that class or a
   * subclass of it.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView bulbIcon;

  @NonNull
  public final ImageView gemIcon;

  @NonNull
  public final ImageView magicIcon;

  @NonNull
  public final ImageView signIcon;

  /**
   * Declared as BLTextView rather than TextView, matching the tag used for tv_bulb_count; gemCount
   * and magicCount follow the same rule.
   */
  @NonNull
  public final BLTextView bulbCount;

  @NonNull
  public final BLTextView gemCount;

  @NonNull
  public final BLTextView magicCount;

  @NonNull
  public final TextView normalDays;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private DailyBonusLastBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView bulbIcon,
      @NonNull ImageView gemIcon, @NonNull ImageView magicIcon, @NonNull ImageView signIcon,
      @NonNull BLTextView bulbCount, @NonNull BLTextView gemCount, @NonNull BLTextView magicCount,
      @NonNull TextView normalDays) {
    this.rootView = rootView;
    this.bulbIcon = bulbIcon;
    this.gemIcon = gemIcon;
    this.magicIcon = magicIcon;
    this.signIcon = signIcon;
    this.bulbCount = bulbCount;
    this.gemCount = gemCount;
    this.magicCount = magicCount;
    this.normalDays = normalDays;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyBonusLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyBonusLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag with a real parent gives the root proper layout params without attaching it;
    // the explicit addView then attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.daily_bonus_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyBonusLastBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first null ends the block with id still holding that
    // view's id.
    missingId: {
      id = R.id.iv_bulb;
      ImageView bulbIcon = ViewBindings.findChildViewById(rootView, id);
      if (bulbIcon == null) {
        break missingId;
      }

      id = R.id.iv_gem;
      ImageView gemIcon = ViewBindings.findChildViewById(rootView, id);
      if (gemIcon == null) {
        break missingId;
      }

      id = R.id.iv_magic;
      ImageView magicIcon = ViewBindings.findChildViewById(rootView, id);
      if (magicIcon == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView signIcon = ViewBindings.findChildViewById(rootView, id);
      if (signIcon == null) {
        break missingId;
      }

      id = R.id.tv_bulb_count;
      BLTextView bulbCount = ViewBindings.findChildViewById(rootView, id);
      if (bulbCount == null) {
        break missingId;
      }

      id = R.id.tv_gem_count;
      BLTextView gemCount = ViewBindings.findChildViewById(rootView, id);
      if (gemCount == null) {
        break missingId;
      }

      id = R.id.tv_magic_count;
      BLTextView magicCount = ViewBindings.findChildViewById(rootView, id);
      if (magicCount == null) {
        break missingId;
      }

      id = R.id.tv_normal_days;
      TextView normalDays = ViewBindings.findChildViewById(rootView, id);
      if (normalDays == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a BLConstraintLayout.
      return new DailyBonusLastBinding((BLConstraintLayout) rootView, bulbIcon, gemIcon, magicIcon,
          signIcon, bulbCount, gemCount, magicCount, normalDays);
    }
    // The message uses the resource name of the missing id, such as one ending in
    // id/tv_normal_days, rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
