/*
 * Holds direct references to the views of the fragment_mine layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which hand the new view tree to bind, or call bind on a tree they already have. bind
 * looks up each required child by ID in a fixed order and passes them all to the private
 * constructor only when every lookup succeeds; the constructor stores them in final fields. If any
 * child is missing, no binding is built and a NullPointerException naming the first absent ID is
 * thrown instead.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.common.indicator.MagicIndicator;
import com.ralrilor.game.pbn.widget.SuperEllipseView;

/**
 * Instances only come from bind, since the constructor is private; each one is tied to a single
 * view tree and holds no other state.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; bind casts the incoming view to
   * CoordinatorLayout before it is stored here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BLView blIndicator;

  @NonNull
  public final ConstraintLayout clMyAchievements;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final SuperEllipseView ivAvatar;

  @NonNull
  public final ImageFilterView ivAvatarDefault;

  @NonNull
  public final ImageFilterView ivBulb;

  @NonNull
  public final ImageView ivDailyBonus;

  @NonNull
  public final ImageFilterView ivMagic;

  @NonNull
  public final ImageFilterView ivSetting;

  @NonNull
  public final ImageFilterView ivStone;

  @NonNull
  public final ImageView ivStoneCountBg;

  @NonNull
  public final ImageView ivStoneLogin;

  @NonNull
  public final ImageFilterView ivSync;

  @NonNull
  public final ImageView ivTrophy;

  @NonNull
  public final ImageFilterView ivWorks;

  @NonNull
  public final BLConstraintLayout layerLoginGet;

  @NonNull
  public final ConstraintLayout layoutIndicator;

  @NonNull
  public final BLLinearLayout llPendingReceive;

  @NonNull
  public final MagicIndicator mineIndicator;

  @NonNull
  public final RecyclerView rcvReceivedAchievement;

  @NonNull
  public final TextView tvBulbCount;

  @NonNull
  public final BLTextView tvCountFinish;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginGet;

  @NonNull
  public final TextView tvLoginGetCount;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvMagicCount;

  @NonNull
  public final TextView tvMyAchievements;

  @NonNull
  public final TextView tvPendingReceive;

  @NonNull
  public final TextView tvStoneCount;

  @NonNull
  public final TextView tvWorkCount;

  @NonNull
  public final BLView viewDailyBonusTips;

  @NonNull
  public final View viewIndicatorShadow;

  @NonNull
  public final ViewPager2 vpMine;

  /**
   * Only assigns and checks nothing, so the non-null guarantee rests entirely on bind having
   * verified each argument. The argument order must match bind's constructor call exactly, because
   * many arguments share a type, such as the TextViews, and a swap would still compile.
   */
  private FragmentMineBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull BLView blIndicator, @NonNull ConstraintLayout clMyAchievements,
      @NonNull ImageView ivArrow2, @NonNull SuperEllipseView ivAvatar,
      @NonNull ImageFilterView ivAvatarDefault, @NonNull ImageFilterView ivBulb,
      @NonNull ImageView ivDailyBonus, @NonNull ImageFilterView ivMagic,
      @NonNull ImageFilterView ivSetting, @NonNull ImageFilterView ivStone,
      @NonNull ImageView ivStoneCountBg, @NonNull ImageView ivStoneLogin,
      @NonNull ImageFilterView ivSync, @NonNull ImageView ivTrophy, @NonNull ImageFilterView ivWorks,
      @NonNull BLConstraintLayout layerLoginGet, @NonNull ConstraintLayout layoutIndicator,
      @NonNull BLLinearLayout llPendingReceive, @NonNull MagicIndicator mineIndicator,
      @NonNull RecyclerView rcvReceivedAchievement, @NonNull TextView tvBulbCount,
      @NonNull BLTextView tvCountFinish, @NonNull TextView tvLogin, @NonNull TextView tvLoginGet,
      @NonNull TextView tvLoginGetCount, @NonNull TextView tvLoginHint,
      @NonNull TextView tvMagicCount, @NonNull TextView tvMyAchievements,
      @NonNull TextView tvPendingReceive, @NonNull TextView tvStoneCount,
      @NonNull TextView tvWorkCount, @NonNull BLView viewDailyBonusTips,
      @NonNull View viewIndicatorShadow, @NonNull ViewPager2 vpMine) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.blIndicator = blIndicator;
    this.clMyAchievements = clMyAchievements;
    this.ivArrow2 = ivArrow2;
    this.ivAvatar = ivAvatar;
    this.ivAvatarDefault = ivAvatarDefault;
    this.ivBulb = ivBulb;
    this.ivDailyBonus = ivDailyBonus;
    this.ivMagic = ivMagic;
    this.ivSetting = ivSetting;
    this.ivStone = ivStone;
    this.ivStoneCountBg = ivStoneCountBg;
    this.ivStoneLogin = ivStoneLogin;
    this.ivSync = ivSync;
    this.ivTrophy = ivTrophy;
    this.ivWorks = ivWorks;
    this.layerLoginGet = layerLoginGet;
    this.layoutIndicator = layoutIndicator;
    this.llPendingReceive = llPendingReceive;
    this.mineIndicator = mineIndicator;
    this.rcvReceivedAchievement = rcvReceivedAchievement;
    this.tvBulbCount = tvBulbCount;
    this.tvCountFinish = tvCountFinish;
    this.tvLogin = tvLogin;
    this.tvLoginGet = tvLoginGet;
    this.tvLoginGetCount = tvLoginGetCount;
    this.tvLoginHint = tvLoginHint;
    this.tvMagicCount = tvMagicCount;
    this.tvMyAchievements = tvMyAchievements;
    this.tvPendingReceive = tvPendingReceive;
    this.tvStoneCount = tvStoneCount;
    this.tvWorkCount = tvWorkCount;
    this.viewDailyBonusTips = viewDailyBonusTips;
    this.viewIndicatorShadow = viewIndicatorShadow;
    this.vpMine = vpMine;
  }

  /**
   * Returns the same root object on every call, namely the CoordinatorLayout that bind cast from
   * the view it was given.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so that inflate returns the layout root itself; with true,
    // LayoutInflater would return the parent and bind would search the wrong view. The parent is
    // still passed so the root's layout params are created for it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException; null is only usable for the detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the tree has already been inflated and, when requested, already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a CoordinatorLayout containing these IDs, not only one
   * made by inflate, for example a fragment's existing view.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the error message below relies on.
    int id;
    // A labeled block serves as an early exit: each failed lookup breaks out to the error path,
    // while full success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // the ID is absent; the result type is inferred from the variable, so a view of another
      // class under this ID fails with ClassCastException here instead of returning null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bl_indicator;
      BLView blIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blIndicator == null) {
        break missingId;
      }

      id = R.id.cl_my_achievements;
      ConstraintLayout clMyAchievements = ViewBindings.findChildViewById(rootView, id);
      if (clMyAchievements == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SuperEllipseView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_default;
      ImageFilterView ivAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarDefault == null) {
        break missingId;
      }

      // Example: if iv_bulb is absent, id holds R.id.iv_bulb when the break fires, the lookups
      // from iv_daily_bonus onward are skipped, and the exception names iv_bulb even if later
      // views are also missing.
      id = R.id.iv_bulb;
      ImageFilterView ivBulb = ViewBindings.findChildViewById(rootView, id);
      if (ivBulb == null) {
        break missingId;
      }

      id = R.id.iv_daily_bonus;
      ImageView ivDailyBonus = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyBonus == null) {
        break missingId;
      }

      id = R.id.iv_magic;
      ImageFilterView ivMagic = ViewBindings.findChildViewById(rootView, id);
      if (ivMagic == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageFilterView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_stone;
      ImageFilterView ivStone = ViewBindings.findChildViewById(rootView, id);
      if (ivStone == null) {
        break missingId;
      }

      id = R.id.iv_stone_count_bg;
      ImageView ivStoneCountBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStoneCountBg == null) {
        break missingId;
      }

      id = R.id.iv_stone_login;
      ImageView ivStoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivStoneLogin == null) {
        break missingId;
      }

      id = R.id.iv_sync;
      ImageFilterView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.iv_trophy;
      ImageView ivTrophy = ViewBindings.findChildViewById(rootView, id);
      if (ivTrophy == null) {
        break missingId;
      }

      id = R.id.iv_works;
      ImageFilterView ivWorks = ViewBindings.findChildViewById(rootView, id);
      if (ivWorks == null) {
        break missingId;
      }

      id = R.id.layer_login_get;
      BLConstraintLayout layerLoginGet = ViewBindings.findChildViewById(rootView, id);
      if (layerLoginGet == null) {
        break missingId;
      }

      id = R.id.layout_indicator;
      ConstraintLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.ll_pending_receive;
      BLLinearLayout llPendingReceive = ViewBindings.findChildViewById(rootView, id);
      if (llPendingReceive == null) {
        break missingId;
      }

      id = R.id.mine_indicator;
      MagicIndicator mineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mineIndicator == null) {
        break missingId;
      }

      id = R.id.rcv_received_achievement;
      RecyclerView rcvReceivedAchievement = ViewBindings.findChildViewById(rootView, id);
      if (rcvReceivedAchievement == null) {
        break missingId;
      }

      id = R.id.tv_bulb_count;
      TextView tvBulbCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBulbCount == null) {
        break missingId;
      }

      id = R.id.tv_count_finish;
      BLTextView tvCountFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvCountFinish == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_get;
      TextView tvLoginGet = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGet == null) {
        break missingId;
      }

      id = R.id.tv_login_get_count;
      TextView tvLoginGetCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCount == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_magic_count;
      TextView tvMagicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicCount == null) {
        break missingId;
      }

      id = R.id.tv_my_achievements;
      TextView tvMyAchievements = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAchievements == null) {
        break missingId;
      }

      id = R.id.tv_pending_receive;
      TextView tvPendingReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingReceive == null) {
        break missingId;
      }

      id = R.id.tv_stone_count;
      TextView tvStoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStoneCount == null) {
        break missingId;
      }

      id = R.id.tv_work_count;
      TextView tvWorkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkCount == null) {
        break missingId;
      }

      id = R.id.view_daily_bonus_tips;
      BLView viewDailyBonusTips = ViewBindings.findChildViewById(rootView, id);
      if (viewDailyBonusTips == null) {
        break missingId;
      }

      id = R.id.view_indicator_shadow;
      // Declared as a plain View, so any view class under this ID is accepted and only its
      // presence is checked.
      View viewIndicatorShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorShadow == null) {
        break missingId;
      }

      id = R.id.vp_mine;
      ViewPager2 vpMine = ViewBindings.findChildViewById(rootView, id);
      if (vpMine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if the
      // given view is not a CoordinatorLayout, for instance when bind is called on a child view.
      return new FragmentMineBinding((CoordinatorLayout) rootView, appBarLayout, blIndicator,
          clMyAchievements, ivArrow2, ivAvatar, ivAvatarDefault, ivBulb, ivDailyBonus, ivMagic,
          ivSetting, ivStone, ivStoneCountBg, ivStoneLogin, ivSync, ivTrophy, ivWorks,
          layerLoginGet, layoutIndicator, llPendingReceive, mineIndicator, rcvReceivedAchievement,
          tvBulbCount, tvCountFinish, tvLogin, tvLoginGet, tvLoginGetCount, tvLoginHint,
          tvMagicCount, tvMyAchievements, tvPendingReceive, tvStoneCount, tvWorkCount,
          viewDailyBonusTips, viewIndicatorShadow, vpMine);
    }
    // getResourceName turns the integer ID into its full resource name in package:id/name form,
    // e.g. ending in id/vp_mine, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
