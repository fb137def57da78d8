/*
 * Maps the activity_daily tree onto typed fields over a CoordinatorLayout root. inflate builds the
 * tree and calls bind, which finds twenty-six required descendants by id. bind also wraps the two
 * included layouts, loading_daily and loading_error, in their own bindings, then hands everything
 * to the private constructor. Lookups run in alphabetical order of id name, which matches neither
 * field nor constructor order, and the first missing id stops binding with an exception naming it.
 * Field names do not follow the ids: rewardFlow is flow_reward and todayView is iv_today, so match
 * XML to code by id.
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
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.daily.ui.DailyRecommendView;

public final class ActivityDailyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View barBgView;

  @NonNull
  public final View barShadowView;

  @NonNull
  public final BLTextView countText;

  @NonNull
  public final BLTextView countText2;

  /**
   * A ConstraintLayout Group lets its referenced views have their visibility set together; which
   * views it references is set in the layout, not here.
   */
  @NonNull
  public final Group countGroup;

  @NonNull
  public final TextView dailyPictureText;

  @NonNull
  public final RecyclerView dailyList;

  @NonNull
  public final BLTextView dateText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final ImageFilterView rewardIcon2;

  /**
   * Bound to id iv_today and typed as the app's own DailyRecommendView, so the XML view must be
   * that class or a subclass of it.
   */
  @NonNull
  public final DailyRecommendView todayView;

  @NonNull
  public final ImageFilterView todayProcessView;

  @NonNull
  public final ImageView unReceiveIcon;

  /**
   * A nested binding rather than a view: the included layout's root and children are reached
   * through this object's own fields.
   */
  @NonNull
  public final LoadingNewDailyBinding loadingDaily;

  /**
   * Also a nested binding, built from the view with id loading_error.
   */
  @NonNull
  public final LayoutNetworkErrorBinding loadingError;

  @NonNull
  public final TextView allCountText;

  @NonNull
  public final TextView completeCountText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView separateText;

  @NonNull
  public final BLTextView pickText;

  @NonNull
  public final Flow rewardFlow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View spaceView;

  /**
   * Positional and private, so only bind creates instances. Many arguments are TextView or
   * BLTextView, and bind passes them in an order different from the one it looked them up in, so
   * swapping two here would compile and silently wire the wrong views.
   */
  private ActivityDailyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Barrier barrier, @NonNull View barBgView,
      @NonNull View barShadowView, @NonNull BLTextView countText, @NonNull BLTextView countText2,
      @NonNull Group countGroup, @NonNull TextView dailyPictureText,
      @NonNull RecyclerView dailyList, @NonNull BLTextView dateText, @NonNull ImageView backIcon,
      @NonNull ImageView rewardIcon, @NonNull ImageFilterView rewardIcon2,
      @NonNull DailyRecommendView todayView, @NonNull ImageFilterView todayProcessView,
      @NonNull ImageView unReceiveIcon, @NonNull LoadingNewDailyBinding loadingDaily,
      @NonNull LayoutNetworkErrorBinding loadingError, @NonNull TextView allCountText,
      @NonNull TextView completeCountText, @NonNull TextView rewardText,
      @NonNull TextView separateText, @NonNull BLTextView pickText, @NonNull Flow rewardFlow,
      @NonNull TextView titleText, @NonNull View spaceView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barrier = barrier;
    this.barBgView = barBgView;
    this.barShadowView = barShadowView;
    this.countText = countText;
    this.countText2 = countText2;
    this.countGroup = countGroup;
    this.dailyPictureText = dailyPictureText;
    this.dailyList = dailyList;
    this.dateText = dateText;
    this.backIcon = backIcon;
    this.rewardIcon = rewardIcon;
    this.rewardIcon2 = rewardIcon2;
    this.todayView = todayView;
    this.todayProcessView = todayProcessView;
    this.unReceiveIcon = unReceiveIcon;
    this.loadingDaily = loadingDaily;
    this.loadingError = loadingError;
    this.allCountText = allCountText;
    this.completeCountText = completeCountText;
    this.rewardText = rewardText;
    this.separateText = separateText;
    this.pickText = pickText;
    this.rewardFlow = rewardFlow;
    this.titleText = titleText;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; passing attachToParent as
    // true therefore requires a non-null parent, since addView is called on it below.
    View root = inflater.inflate(R.layout.activity_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id is set before each search, so at a break it names the view that failed. For example, if
    // appBarLayout and barrier exist but flow_reward does not, the block exits at the third check
    // with id equal to R.id.flow_reward, and group_count onward are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.flow_reward;
      // Found third here although it comes near the end of the constructor's arguments; lookup
      // order and argument order are independent.
      Flow rewardFlow = ViewBindings.findChildViewById(rootView, id);
      if (rewardFlow == null) {
        break missingId;
      }

      id = R.id.group_count;
      Group countGroup = ViewBindings.findChildViewById(rootView, id);
      if (countGroup == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.iv_reward2;
      ImageFilterView rewardIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_today;
      // findChildViewById returns whatever view has this id, so a view of the wrong class fails
      // with ClassCastException at this assignment, not with the missing-view message.
      DailyRecommendView todayView = ViewBindings.findChildViewById(rootView, id);
      if (todayView == null) {
        break missingId;
      }

      id = R.id.iv_today_process;
      ImageFilterView todayProcessView = ViewBindings.findChildViewById(rootView, id);
      if (todayProcessView == null) {
        break missingId;
      }

      id = R.id.iv_un_receive;
      ImageView unReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (unReceiveIcon == null) {
        break missingId;
      }

      id = R.id.loading_daily;
      // The include's id is first found as a plain View; only after the null check is it wrapped,
      // so a missing include is reported under loading_daily.
      View loadingDaily = ViewBindings.findChildViewById(rootView, id);
      if (loadingDaily == null) {
        break missingId;
      }
      // Built as soon as its view is found, so if a later id turns out to be missing, this nested
      // binding has been made and is simply dropped with the rest.
      LoadingNewDailyBinding binding_loadingDaily = LoadingNewDailyBinding.bind(loadingDaily);

      id = R.id.loading_error;
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // Same two steps for the error include: find the view by id, then wrap it in that layout's
      // own binding.
      LayoutNetworkErrorBinding binding_loadingError = LayoutNetworkErrorBinding.bind(loadingError);

      id = R.id.rv_daily;
      RecyclerView dailyList = ViewBindings.findChildViewById(rootView, id);
      if (dailyList == null) {
        break missingId;
      }

      id = R.id.tv_all_count;
      TextView allCountText = ViewBindings.findChildViewById(rootView, id);
      if (allCountText == null) {
        break missingId;
      }

      id = R.id.tv_complete_count;
      TextView completeCountText = ViewBindings.findChildViewById(rootView, id);
      if (completeCountText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      BLTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_count2;
      BLTextView countText2 = ViewBindings.findChildViewById(rootView, id);
      if (countText2 == null) {
        break missingId;
      }

      id = R.id.tv_daily_picture;
      TextView dailyPictureText = ViewBindings.findChildViewById(rootView, id);
      if (dailyPictureText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      BLTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_pick;
      BLTextView pickText = ViewBindings.findChildViewById(rootView, id);
      if (pickText == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tv_separate;
      TextView separateText = ViewBindings.findChildViewById(rootView, id);
      if (separateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title is also looked up by the check-in card binding; each search is limited to the
      // tree under its own rootView, so the shared id does not mix up the two layouts.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bar_bg;
      View barBgView = ViewBindings.findChildViewById(rootView, id);
      if (barBgView == null) {
        break missingId;
      }

      id = R.id.view_bar_shadow;
      View barShadowView = ViewBindings.findChildViewById(rootView, id);
      if (barShadowView == null) {
        break missingId;
      }

      id = R.id.view_space;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for the cast to succeed, and the two includes go in
      // as their wrapped binding objects, not as the raw views found above.
      return new ActivityDailyBinding((CoordinatorLayout) rootView, appBarLayout, barrier,
          barBgView, barShadowView, countText, countText2, countGroup, dailyPictureText, dailyList,
          dateText, backIcon, rewardIcon, rewardIcon2, todayView, todayProcessView, unReceiveIcon,
          binding_loadingDaily, binding_loadingError, allCountText, completeCountText, rewardText,
          separateText, pickText, rewardFlow, titleText, spaceView);
    }
    // Resolves the failing id to its package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
