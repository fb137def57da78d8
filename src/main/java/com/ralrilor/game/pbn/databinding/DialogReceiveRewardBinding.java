/*
 * Binds the views of the dialog_receive_reward layout to typed fields, so callers reach them
 * without their own lookups. Callers start at an inflate method, which inflates the layout and
 * hands the root to bind; bind can also be called directly on a root inflated elsewhere. bind
 * resolves each id in a fixed order and throws at the first one it cannot find; otherwise it
 * passes all views to the private constructor. The resulting object holds only final references to
 * the tree as it was at bind time.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.anim.SafeKonfettiView;

/**
 * Instances are created only by bind, so every public field is non-null once a caller holds one.
 */
public final class DialogReceiveRewardBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed through getRoot; bind casts the root to
   * FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout clRewardRoot;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageFilterView ivCongrats;

  @NonNull
  public final ImageFilterView ivReward1;

  @NonNull
  public final ImageFilterView ivReward2;

  @NonNull
  public final ImageFilterView ivReward3;

  @NonNull
  public final ImageFilterView ivRewardBg1;

  @NonNull
  public final ImageFilterView ivRewardBg2;

  @NonNull
  public final ImageFilterView ivRewardBg3;

  @NonNull
  public final ImageFilterView ivTreasure;

  @NonNull
  public final ImageFilterView ivTreasureBg;

  /**
   * Declared with the app's SafeKonfettiView type, so a view of another class under this id makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SafeKonfettiView konfettiView;

  @NonNull
  public final BLTextView tvReward1;

  @NonNull
  public final BLTextView tvReward2;

  @NonNull
  public final BLTextView tvReward3;

  @NonNull
  public final TextView tvRewardCount1;

  @NonNull
  public final TextView tvRewardCount2;

  @NonNull
  public final TextView tvRewardCount3;

  @NonNull
  public final TextView tvRewardTitle;

  /**
   * Takes the views in the same order bind collects them; adding a view to the layout means adding
   * it here, to the fields and to the call in bind.
   */
  private DialogReceiveRewardBinding(@NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout clRewardRoot, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ImageFilterView ivCongrats,
      @NonNull ImageFilterView ivReward1, @NonNull ImageFilterView ivReward2,
      @NonNull ImageFilterView ivReward3, @NonNull ImageFilterView ivRewardBg1,
      @NonNull ImageFilterView ivRewardBg2, @NonNull ImageFilterView ivRewardBg3,
      @NonNull ImageFilterView ivTreasure, @NonNull ImageFilterView ivTreasureBg,
      @NonNull SafeKonfettiView konfettiView, @NonNull BLTextView tvReward1,
      @NonNull BLTextView tvReward2, @NonNull BLTextView tvReward3,
      @NonNull TextView tvRewardCount1, @NonNull TextView tvRewardCount2,
      @NonNull TextView tvRewardCount3, @NonNull TextView tvRewardTitle) {
    this.rootLayout = rootLayout;
    this.clRewardRoot = clRewardRoot;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivCongrats = ivCongrats;
    this.ivReward1 = ivReward1;
    this.ivReward2 = ivReward2;
    this.ivReward3 = ivReward3;
    this.ivRewardBg1 = ivRewardBg1;
    this.ivRewardBg2 = ivRewardBg2;
    this.ivRewardBg3 = ivRewardBg3;
    this.ivTreasure = ivTreasure;
    this.ivTreasureBg = ivTreasureBg;
    this.konfettiView = konfettiView;
    this.tvReward1 = tvReward1;
    this.tvReward2 = tvReward2;
    this.tvReward3 = tvReward3;
    this.tvRewardCount1 = tvRewardCount1;
    this.tvRewardCount2 = tvRewardCount2;
    this.tvRewardCount3 = tvRewardCount3;
    this.tvRewardTitle = tvRewardTitle;
  }

  /**
   * Returns the same FrameLayout object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * container until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static DialogReceiveRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must not be null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static DialogReceiveRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the view is added at most once,
    // by the addView below, while a non-null parent still lets the inflater build matching layout
    // params.
    View root = inflater.inflate(R.layout.dialog_receive_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the root has already been added to
    // parent when the exception propagates.
    return bind(root);
  }

  /**
   * Each lookup result is assigned to a typed local, so a view of a different class under one of
   * these ids throws ClassCastException there instead of reaching the constructor; a null result
   * jumps to the throw at the end.
   */
  @NonNull
  public static DialogReceiveRewardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups go in a fixed order, so when several views are missing only the first is named;
      // with both iv_treasure and tv_reward_title absent, the message names iv_treasure.
      id = R.id.cl_reward_root;
      ConstraintLayout clRewardRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRewardRoot == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_congrats;
      ImageFilterView ivCongrats = ViewBindings.findChildViewById(rootView, id);
      if (ivCongrats == null) {
        break missingId;
      }

      id = R.id.iv_reward1;
      ImageFilterView ivReward1 = ViewBindings.findChildViewById(rootView, id);
      if (ivReward1 == null) {
        break missingId;
      }

      id = R.id.iv_reward2;
      ImageFilterView ivReward2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReward2 == null) {
        break missingId;
      }

      id = R.id.iv_reward3;
      ImageFilterView ivReward3 = ViewBindings.findChildViewById(rootView, id);
      if (ivReward3 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg1;
      ImageFilterView ivRewardBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg1 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg2;
      ImageFilterView ivRewardBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg2 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg3;
      ImageFilterView ivRewardBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg3 == null) {
        break missingId;
      }

      id = R.id.iv_treasure;
      ImageFilterView ivTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasure == null) {
        break missingId;
      }

      id = R.id.iv_treasure_bg;
      ImageFilterView ivTreasureBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasureBg == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      SafeKonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.tv_reward1;
      BLTextView tvReward1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReward1 == null) {
        break missingId;
      }

      id = R.id.tv_reward2;
      BLTextView tvReward2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReward2 == null) {
        break missingId;
      }

      id = R.id.tv_reward3;
      BLTextView tvReward3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReward3 == null) {
        break missingId;
      }

      id = R.id.tv_reward_count1;
      TextView tvRewardCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount1 == null) {
        break missingId;
      }

      id = R.id.tv_reward_count2;
      TextView tvRewardCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount2 == null) {
        break missingId;
      }

      id = R.id.tv_reward_count3;
      TextView tvRewardCount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount3 == null) {
        break missingId;
      }

      id = R.id.tv_reward_title;
      TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after every lookup succeeded, so a root of the wrong class
      // is reported as ClassCastException here, never as a missing id.
      return new DialogReceiveRewardBinding((FrameLayout) rootView, clRewardRoot, guideline1,
          guideline2, ivCongrats, ivReward1, ivReward2, ivReward3, ivRewardBg1, ivRewardBg2,
          ivRewardBg3, ivTreasure, ivTreasureBg, konfettiView, tvReward1, tvReward2, tvReward3,
          tvRewardCount1, tvRewardCount2, tvRewardCount3, tvRewardTitle);
    }
    // getResourceName yields the package:type/entry form, for example
    // "com.ralrilor.game.pbn:id/tv_reward_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching by type must use that class; the message
    // is "Missing required view with ID: " followed by the resource name above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
