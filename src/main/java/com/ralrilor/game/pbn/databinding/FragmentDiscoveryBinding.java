/*
 * Binds the fragment_discovery layout, rooted in a CoordinatorLayout, to thirty-one typed fields:
 * the root plus twenty-nine required children. inflate expands the layout and passes its root to
 * bind. bind searches for each child by ID in a fixed order and throws for the first one absent,
 * so a holder is never partly filled. Two of the children are included sub-layouts. bind finds
 * each of them as a plain View and then hands it to that sub-layout's own binding class, so
 * callers reach their inner views through loadingDiscovery and loadingError. Every field is final,
 * and getRoot returns the same root on every call.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.daily.ui.DailyRecommendView;

/**
 * Holds the root and twenty-nine child references. The constructor is private, so instances come
 * only from bind.
 */
public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Flow flowReward;

  @NonNull
  public final ImageView ivDailyBonus;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageFilterView ivReward2;

  @NonNull
  public final ImageView ivSetAll;

  @NonNull
  public final ImageFilterView ivStone;

  @NonNull
  public final ImageView ivStoneCountBg;

  @NonNull
  public final DailyRecommendView ivToday;

  @NonNull
  public final ImageFilterView ivTodayProcess;

  @NonNull
  public final ImageView ivUnReceive;

  @NonNull
  public final ConstraintLayout layoutBar;

  /**
   * This is a binding object, not a view. bind wraps the view found under loading_discovery with
   * LoadingDiscoveryBinding.bind before storing it here.
   */
  @NonNull
  public final LoadingDiscoveryBinding loadingDiscovery;

  /**
   * Like loadingDiscovery, this holds the binding for the loading_error view rather than the view
   * itself.
   */
  @NonNull
  public final LayoutNetworkErrorBinding loadingError;

  @NonNull
  public final RecyclerView rvDiscovery;

  @NonNull
  public final BLTextView tvCount;

  @NonNull
  public final BLTextView tvCount2;

  @NonNull
  public final TextView tvDailyPicture;

  @NonNull
  public final BLTextView tvDate;

  @NonNull
  public final BLTextView tvPick;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvStoneCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewActionBar;

  @NonNull
  public final View viewBarShadow;

  @NonNull
  public final BLView viewDailyBonusTips;

  @NonNull
  public final View viewSpace1;

  /**
   * Only bind calls this, after all twenty-nine lookups and both nested binds have succeeded, so
   * every argument is non-null.
   */
  private FragmentDiscoveryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Barrier barrier, @NonNull Flow flowReward,
      @NonNull ImageView ivDailyBonus, @NonNull ImageView ivReward,
      @NonNull ImageFilterView ivReward2, @NonNull ImageView ivSetAll,
      @NonNull ImageFilterView ivStone, @NonNull ImageView ivStoneCountBg,
      @NonNull DailyRecommendView ivToday, @NonNull ImageFilterView ivTodayProcess,
      @NonNull ImageView ivUnReceive, @NonNull ConstraintLayout layoutBar,
      @NonNull LoadingDiscoveryBinding loadingDiscovery,
      @NonNull LayoutNetworkErrorBinding loadingError, @NonNull RecyclerView rvDiscovery,
      @NonNull BLTextView tvCount, @NonNull BLTextView tvCount2, @NonNull TextView tvDailyPicture,
      @NonNull BLTextView tvDate, @NonNull BLTextView tvPick, @NonNull TextView tvReward,
      @NonNull TextView tvSeeAll, @NonNull TextView tvStoneCount, @NonNull TextView tvTitle,
      @NonNull View viewActionBar, @NonNull View viewBarShadow,
      @NonNull BLView viewDailyBonusTips, @NonNull View viewSpace1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barrier = barrier;
    this.flowReward = flowReward;
    this.ivDailyBonus = ivDailyBonus;
    this.ivReward = ivReward;
    this.ivReward2 = ivReward2;
    this.ivSetAll = ivSetAll;
    this.ivStone = ivStone;
    this.ivStoneCountBg = ivStoneCountBg;
    this.ivToday = ivToday;
    this.ivTodayProcess = ivTodayProcess;
    this.ivUnReceive = ivUnReceive;
    this.layoutBar = layoutBar;
    this.loadingDiscovery = loadingDiscovery;
    this.loadingError = loadingError;
    this.rvDiscovery = rvDiscovery;
    this.tvCount = tvCount;
    this.tvCount2 = tvCount2;
    this.tvDailyPicture = tvDailyPicture;
    this.tvDate = tvDate;
    this.tvPick = tvPick;
    this.tvReward = tvReward;
    this.tvSeeAll = tvSeeAll;
    this.tvStoneCount = tvStoneCount;
    this.tvTitle = tvTitle;
    this.viewActionBar = viewActionBar;
    this.viewBarShadow = viewBarShadow;
    this.viewDailyBonusTips = viewDailyBonusTips;
    this.viewSpace1 = viewSpace1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the root, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // separately below so that bind gets the layout's root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID to id. Any break leaves id naming the child that was
    // missing, and the checks after it are skipped.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Barrier and Flow are ConstraintLayout helper widgets. They are still Views with IDs, so
      // they are found and required like any other child.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.flow_reward;
      Flow flowReward = ViewBindings.findChildViewById(rootView, id);
      if (flowReward == null) {
        break missingId;
      }

      id = R.id.iv_daily_bonus;
      ImageView ivDailyBonus = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyBonus == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.iv_reward2;
      ImageFilterView ivReward2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReward2 == null) {
        break missingId;
      }

      id = R.id.iv_set_all;
      ImageView ivSetAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSetAll == null) {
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

      id = R.id.iv_today;
      DailyRecommendView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.iv_today_process;
      ImageFilterView ivTodayProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayProcess == null) {
        break missingId;
      }

      id = R.id.iv_un_receive;
      ImageView ivUnReceive = ViewBindings.findChildViewById(rootView, id);
      if (ivUnReceive == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      ConstraintLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.loading_discovery;
      // The include's root is checked here as a plain View. A missing include is therefore
      // reported by its own ID before anything inside it is searched.
      View loadingDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (loadingDiscovery == null) {
        break missingId;
      }
      // Any failure while binding the inner views is raised by LoadingDiscoveryBinding.bind
      // itself. The labeled-block check here never sees it.
      LoadingDiscoveryBinding binding_loadingDiscovery = LoadingDiscoveryBinding.bind(loadingDiscovery);

      id = R.id.loading_error;
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // Same two-step handling as loadingDiscovery: find the included root, then wrap it in its
      // own binding.
      LayoutNetworkErrorBinding binding_loadingError = LayoutNetworkErrorBinding.bind(loadingError);

      id = R.id.rv_discovery;
      RecyclerView rvDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscovery == null) {
        break missingId;
      }

      id = R.id.tv_count;
      BLTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count2;
      BLTextView tvCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount2 == null) {
        break missingId;
      }

      id = R.id.tv_daily_picture;
      TextView tvDailyPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyPicture == null) {
        break missingId;
      }

      id = R.id.tv_date;
      BLTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_pick;
      BLTextView tvPick = ViewBindings.findChildViewById(rootView, id);
      if (tvPick == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_stone_count;
      TextView tvStoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStoneCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_action_bar;
      View viewActionBar = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBar == null) {
        break missingId;
      }

      id = R.id.view_bar_shadow;
      View viewBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBarShadow == null) {
        break missingId;
      }

      id = R.id.view_daily_bonus_tips;
      BLView viewDailyBonusTips = ViewBindings.findChildViewById(rootView, id);
      if (viewDailyBonusTips == null) {
        break missingId;
      }

      id = R.id.view_space1;
      View viewSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace1 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CoordinatorLayout; any other type throws
      // ClassCastException.
      return new FragmentDiscoveryBinding((CoordinatorLayout) rootView, appBarLayout, barrier,
          flowReward, ivDailyBonus, ivReward, ivReward2, ivSetAll, ivStone, ivStoneCountBg, ivToday,
          ivTodayProcess, ivUnReceive, layoutBar, binding_loadingDiscovery, binding_loadingError,
          rvDiscovery, tvCount, tvCount2, tvDailyPicture, tvDate, tvPick, tvReward, tvSeeAll,
          tvStoneCount, tvTitle, viewActionBar, viewBarShadow, viewDailyBonusTips, viewSpace1);
    }
    // Reached only through a break. The ID left in id is turned into its resource name for the
    // exception message, so a missing tv_pick yields a name ending in id/tv_pick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
