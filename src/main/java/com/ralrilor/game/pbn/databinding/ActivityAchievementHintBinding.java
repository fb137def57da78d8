/*
 * Wraps the tree of R.layout.activity_achievement_hint, exposing its ConstraintLayout root and
 * twelve child views as public final fields: a PageIndicatorView, an ImageView, four
 * ImageFilterViews, a ViewPager2, four TextViews and a BLTextView. Both inflate overloads funnel
 * into bind. bind resolves all twelve ids before the private constructor runs, so a built binding
 * never holds a missing view. Every field is assigned once in that constructor and never changes
 * afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.common.pageIndicator.PageIndicatorView;

public final class ActivityAchievementHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicatorView achievementIndicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageFilterView ivBg;

  @NonNull
  public final ImageFilterView ivCongrats;

  @NonNull
  public final ImageFilterView ivMagic;

  @NonNull
  public final ImageFilterView ivPrompt;

  /**
   * Typed ViewPager2 despite the rv prefix; it is looked up under R.id.rv_achievement.
   */
  @NonNull
  public final ViewPager2 rvAchievement;

  @NonNull
  public final TextView tvAchieveReward;

  @NonNull
  public final TextView tvMagicCount;

  @NonNull
  public final TextView tvNewAchieve;

  @NonNull
  public final TextView tvPromptCount;

  /**
   * Typed BLTextView, so the view at R.id.tv_receive_award must be that class for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final BLTextView tvReceiveAward;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * already null-checked.
   */
  private ActivityAchievementHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicatorView achievementIndicator, @NonNull ImageView ivBack,
      @NonNull ImageFilterView ivBg, @NonNull ImageFilterView ivCongrats,
      @NonNull ImageFilterView ivMagic, @NonNull ImageFilterView ivPrompt,
      @NonNull ViewPager2 rvAchievement, @NonNull TextView tvAchieveReward,
      @NonNull TextView tvMagicCount, @NonNull TextView tvNewAchieve,
      @NonNull TextView tvPromptCount, @NonNull BLTextView tvReceiveAward) {
    this.rootView = rootView;
    this.achievementIndicator = achievementIndicator;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCongrats = ivCongrats;
    this.ivMagic = ivMagic;
    this.ivPrompt = ivPrompt;
    this.rvAchievement = rvAchievement;
    this.tvAchieveReward = tvAchieveReward;
    this.tvMagicCount = tvMagicCount;
    this.tvNewAchieve = tvNewAchieve;
    this.tvPromptCount = tvPromptCount;
    this.tvReceiveAward = tvReceiveAward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAchievementHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievementHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root rather than parent; the
    // optional addView afterwards gives the same attached result. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_achievement_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchievementHintBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id first and breaks out on null, so the code after the block knows which
    // view was missing. Lookups run in field order: if both iv_magic and tv_new_achieve are
    // absent, id ends as R.id.iv_magic, because the break happens at the fifth lookup.
    missingId: {
      id = R.id.achievement_indicator;
      // The lookup's result type is inferred from the variable, so a view of another class at this
      // id throws ClassCastException here instead of producing null.
      PageIndicatorView achievementIndicator = ViewBindings.findChildViewById(rootView, id);
      if (achievementIndicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageFilterView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_congrats;
      ImageFilterView ivCongrats = ViewBindings.findChildViewById(rootView, id);
      if (ivCongrats == null) {
        break missingId;
      }

      id = R.id.iv_magic;
      ImageFilterView ivMagic = ViewBindings.findChildViewById(rootView, id);
      if (ivMagic == null) {
        break missingId;
      }

      id = R.id.iv_prompt;
      ImageFilterView ivPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivPrompt == null) {
        break missingId;
      }

      id = R.id.rv_achievement;
      ViewPager2 rvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (rvAchievement == null) {
        break missingId;
      }

      id = R.id.tv_achieve_reward;
      TextView tvAchieveReward = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveReward == null) {
        break missingId;
      }

      id = R.id.tv_magic_count;
      TextView tvMagicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicCount == null) {
        break missingId;
      }

      id = R.id.tv_new_achieve;
      TextView tvNewAchieve = ViewBindings.findChildViewById(rootView, id);
      if (tvNewAchieve == null) {
        break missingId;
      }

      id = R.id.tv_prompt_count;
      TextView tvPromptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptCount == null) {
        break missingId;
      }

      id = R.id.tv_receive_award;
      BLTextView tvReceiveAward = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAward == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityAchievementHintBinding((ConstraintLayout) rootView, achievementIndicator,
          ivBack, ivBg, ivCongrats, ivMagic, ivPrompt, rvAchievement, tvAchieveReward,
          tvMagicCount, tvNewAchieve, tvPromptCount, tvReceiveAward);
    }
    // Converts the stored id to its full resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
