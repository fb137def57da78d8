/*
 * Holds typed references to the views of the home fragment layout, so that callers look each one
 * up by id only once. inflate builds the layout from R.layout.fragment_home, attaches it to a
 * parent if asked, and passes the root to bind. bind finds each required child by id in a fixed
 * order, and wraps three of them in their own binding classes. It stops at the first id it cannot
 * find and throws a NullPointerException that names that resource; otherwise it hands every view
 * to the private constructor. The fields are final, so a binding keeps pointing at the view tree
 * it was created from.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.common.indicator.MagicIndicator;
import com.ralrilor.game.pbn.common.pageIndicator.PageIndicatorView;
import com.ralrilor.game.pbn.modules.journey.widget.LeanTextView;
import com.ralrilor.game.pbn.widget.AutoBanner;
import com.ralrilor.game.pbn.widget.AutoHideImageView;

/**
 * Instances come only from bind or inflate, and each public field is set once to a view found
 * under the root passed to bind.
 */
public final class FragmentHomeBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot, which satisfies the ViewBinding contract with the
     * narrower CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final PageIndicatorView bannerIndicator;
    /**
     * A nested binding rather than a view: its children are reached through this object, which
     * wraps the root of the included layout.
     */
    @NonNull
    public final EmptyBannerBinding emptyBanner;
    @NonNull
    public final Group groupIndicator;
    @NonNull
    public final ImageView ivAngle;
    @NonNull
    public final ImageView ivBubble;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivContinue;
    @NonNull
    public final ImageView ivDailyBonus;
    /**
     * Typed as a plain View, unlike the ImageView fields, so callers get only View methods without
     * a cast.
     */
    @NonNull
    public final android.view.View ivScrollBottom;
    @NonNull
    public final ImageFilterView ivStone;
    @NonNull
    public final ImageView ivStoneCountBg;
    @NonNull
    public final AutoHideImageView ivUndone;
    @NonNull
    public final BLView ivUndoneBg;
    @NonNull
    public final ImageView ivUndoneProgressTag;
    @NonNull
    public final LinearLayout layoutBubble;
    @NonNull
    public final ConstraintLayout layoutContent;
    /**
     * Another nested binding, built the same way as emptyBanner from the view found under
     * layout_network_error.
     */
    @NonNull
    public final LayoutNetworkErrorBinding layoutNetworkError;
    @NonNull
    public final ConstraintLayout layoutUndone;
    /**
     * Looked up under the id rv_home_banner, so the field name and the layout id differ; a search
     * for this field's name will not find the id.
     */
    @NonNull
    public final AutoBanner homeBanner;
    /**
     * Nested binding for the view found under skeleton_home.
     */
    @NonNull
    public final SkeletonHomeBinding skeletonHome;
    @NonNull
    public final Space spaceUndoneBottom;
    @NonNull
    public final Space spaceUndoneTop;
    @NonNull
    public final MagicIndicator tagIndicator;
    @NonNull
    public final TextView tvContinue;
    @NonNull
    public final TextView tvDailyBonusGuide;
    @NonNull
    public final TextView tvStoneCount;
    @NonNull
    public final LeanTextView tvUndoneProgress;
    @NonNull
    public final BLView viewDailyBonusTips;
    @NonNull
    public final BLView viewIndicatorShadow;
    @NonNull
    public final ViewPager2 vpHome;

    /**
     * Private so that bind is the only caller, and bind passes a non-null value for every argument
     * or throws before reaching here.
     */
    private FragmentHomeBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBarLayout,
            @NonNull PageIndicatorView bannerIndicator, @NonNull EmptyBannerBinding emptyBanner,
            @NonNull Group groupIndicator, @NonNull ImageView ivAngle, @NonNull ImageView ivBubble,
            @NonNull ImageView ivClose, @NonNull ImageView ivContinue, @NonNull ImageView ivDailyBonus,
            @NonNull android.view.View ivScrollBottom, @NonNull ImageFilterView ivStone, @NonNull ImageView ivStoneCountBg,
            @NonNull AutoHideImageView ivUndone, @NonNull BLView ivUndoneBg,
            @NonNull ImageView ivUndoneProgressTag, @NonNull LinearLayout layoutBubble,
            @NonNull ConstraintLayout layoutContent, @NonNull LayoutNetworkErrorBinding layoutNetworkError,
            @NonNull ConstraintLayout layoutUndone, @NonNull AutoBanner homeBanner,
            @NonNull SkeletonHomeBinding skeletonHome, @NonNull Space spaceUndoneBottom,
            @NonNull Space spaceUndoneTop, @NonNull MagicIndicator tagIndicator,
            @NonNull TextView tvContinue, @NonNull TextView tvDailyBonusGuide, @NonNull TextView tvStoneCount,
            @NonNull LeanTextView tvUndoneProgress, @NonNull BLView viewDailyBonusTips,
            @NonNull BLView viewIndicatorShadow, @NonNull ViewPager2 vpHome) {
        // Plain one-to-one assignments; the parameter order must match the argument list in bind,
        // because several parameters share a type and a swap would still compile.
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.bannerIndicator = bannerIndicator;
        this.emptyBanner = emptyBanner;
        this.groupIndicator = groupIndicator;
        this.ivAngle = ivAngle;
        this.ivBubble = ivBubble;
        this.ivClose = ivClose;
        this.ivContinue = ivContinue;
        this.ivDailyBonus = ivDailyBonus;
        this.ivScrollBottom = ivScrollBottom;
        this.ivStone = ivStone;
        this.ivStoneCountBg = ivStoneCountBg;
        this.ivUndone = ivUndone;
        this.ivUndoneBg = ivUndoneBg;
        this.ivUndoneProgressTag = ivUndoneProgressTag;
        this.layoutBubble = layoutBubble;
        this.layoutContent = layoutContent;
        this.layoutNetworkError = layoutNetworkError;
        this.layoutUndone = layoutUndone;
        this.homeBanner = homeBanner;
        this.skeletonHome = skeletonHome;
        this.spaceUndoneBottom = spaceUndoneBottom;
        this.spaceUndoneTop = spaceUndoneTop;
        this.tagIndicator = tagIndicator;
        this.tvContinue = tvContinue;
        this.tvDailyBonusGuide = tvDailyBonusGuide;
        this.tvStoneCount = tvStoneCount;
        this.tvUndoneProgress = tvUndoneProgress;
        this.viewDailyBonusTips = viewDailyBonusTips;
        this.viewIndicatorShadow = viewIndicatorShadow;
        this.vpHome = vpHome;
    }

    /**
     * Returns the same root view that bind received, cast to CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so that after a break the error path knows
        // which view was missing.
        int id;
        // Each break leaves this labeled block and skips the return, landing on the error code
        // below; reaching the end of the block means every lookup succeeded.
        missingId: {
            // Lookups run in this fixed order, so when several ids are missing only the first one
            // in this sequence is reported.
            id = R.id.appBarLayout;
            // findChildViewById searches below rootView and returns null when no view has the id;
            // the result is cast to the declared type by generic inference.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.banner_indicator;
            PageIndicatorView bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator == null) {
                break missingId;
            }

            id = R.id.empty_banner;
            // Only a plain View is needed here, because the included layout is handed to its own
            // binding's bind rather than used directly.
            View emptyBannerView = ViewBindings.findChildViewById(rootView, id);
            if (emptyBannerView == null) {
                break missingId;
            }
            // Runs only after the null check above, so EmptyBannerBinding.bind always receives a
            // non-null view.
            EmptyBannerBinding emptyBanner = EmptyBannerBinding.bind(emptyBannerView);

            id = R.id.group_indicator;
            Group groupIndicator = ViewBindings.findChildViewById(rootView, id);
            if (groupIndicator == null) {
                break missingId;
            }

            id = R.id.iv_angle;
            ImageView ivAngle = ViewBindings.findChildViewById(rootView, id);
            if (ivAngle == null) {
                break missingId;
            }

            id = R.id.iv_bubble;
            ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
            if (ivBubble == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_continue;
            ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
            if (ivContinue == null) {
                break missingId;
            }

            id = R.id.iv_daily_bonus;
            ImageView ivDailyBonus = ViewBindings.findChildViewById(rootView, id);
            if (ivDailyBonus == null) {
                break missingId;
            }

            id = R.id.iv_scroll_bottom;
            // The lookup uses the plain View type, matching the field, so any view class with this
            // id is accepted.
            android.view.View ivScrollBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivScrollBottom == null) {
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

            id = R.id.iv_undone;
            AutoHideImageView ivUndone = ViewBindings.findChildViewById(rootView, id);
            if (ivUndone == null) {
                break missingId;
            }

            id = R.id.iv_undone_bg;
            BLView ivUndoneBg = ViewBindings.findChildViewById(rootView, id);
            if (ivUndoneBg == null) {
                break missingId;
            }

            id = R.id.iv_undone_progress_tag;
            ImageView ivUndoneProgressTag = ViewBindings.findChildViewById(rootView, id);
            if (ivUndoneProgressTag == null) {
                break missingId;
            }

            id = R.id.layout_bubble;
            LinearLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
            if (layoutBubble == null) {
                break missingId;
            }

            id = R.id.layout_content;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_network_error;
            // Same pattern as empty_banner: find the included layout's root, check it for null,
            // then wrap it.
            View layoutNetworkErrorView = ViewBindings.findChildViewById(rootView, id);
            if (layoutNetworkErrorView == null) {
                break missingId;
            }
            LayoutNetworkErrorBinding layoutNetworkError = LayoutNetworkErrorBinding.bind(layoutNetworkErrorView);

            id = R.id.layout_undone;
            ConstraintLayout layoutUndone = ViewBindings.findChildViewById(rootView, id);
            if (layoutUndone == null) {
                break missingId;
            }

            // The only lookup whose id name does not match its variable name.
            id = R.id.rv_home_banner;
            AutoBanner homeBanner = ViewBindings.findChildViewById(rootView, id);
            if (homeBanner == null) {
                break missingId;
            }

            id = R.id.skeleton_home;
            // Third and last included layout; like the other two, a missing root triggers the
            // error path before SkeletonHomeBinding.bind is called.
            View skeletonHomeView = ViewBindings.findChildViewById(rootView, id);
            if (skeletonHomeView == null) {
                break missingId;
            }
            SkeletonHomeBinding skeletonHome = SkeletonHomeBinding.bind(skeletonHomeView);

            id = R.id.space_undone_bottom;
            Space spaceUndoneBottom = ViewBindings.findChildViewById(rootView, id);
            if (spaceUndoneBottom == null) {
                break missingId;
            }

            id = R.id.space_undone_top;
            Space spaceUndoneTop = ViewBindings.findChildViewById(rootView, id);
            if (spaceUndoneTop == null) {
                break missingId;
            }

            id = R.id.tag_indicator;
            MagicIndicator tagIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tagIndicator == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_daily_bonus_guide;
            TextView tvDailyBonusGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyBonusGuide == null) {
                break missingId;
            }

            id = R.id.tv_stone_count;
            TextView tvStoneCount = ViewBindings.findChildViewById(rootView, id);
            if (tvStoneCount == null) {
                break missingId;
            }

            id = R.id.tv_undone_progress;
            LeanTextView tvUndoneProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvUndoneProgress == null) {
                break missingId;
            }

            id = R.id.view_daily_bonus_tips;
            BLView viewDailyBonusTips = ViewBindings.findChildViewById(rootView, id);
            if (viewDailyBonusTips == null) {
                break missingId;
            }

            id = R.id.view_indicator_shadow;
            BLView viewIndicatorShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewIndicatorShadow == null) {
                break missingId;
            }

            id = R.id.vp_home;
            // The last required view; once it is found, every constructor argument is non-null.
            ViewPager2 vpHome = ViewBindings.findChildViewById(rootView, id);
            if (vpHome == null) {
                break missingId;
            }

            // rootView is cast to CoordinatorLayout, so binding a root of any other class throws
            // ClassCastException even when every child id is present.
            return new FragmentHomeBinding((CoordinatorLayout) rootView, appBarLayout, bannerIndicator,
                    emptyBanner, groupIndicator, ivAngle, ivBubble, ivClose,
                    ivContinue, ivDailyBonus, ivScrollBottom, ivStone, ivStoneCountBg,
                    ivUndone, ivUndoneBg, ivUndoneProgressTag,
                    layoutBubble, layoutContent, layoutNetworkError, layoutUndone, homeBanner,
                    skeletonHome, spaceUndoneBottom, spaceUndoneTop, tagIndicator, tvContinue,
                    tvDailyBonusGuide, tvStoneCount, tvUndoneProgress,
                    viewDailyBonusTips, viewIndicatorShadow, vpHome);
        }
        // getResourceName turns the numeric id into its full resource name (package, type and
        // entry), so the message shows a readable name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown for a missing view, so callers cannot tell it apart from
        // other null errors by type alone; the message carries the id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must add getRoot() to a container
        // later, and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, which bind needs as its root; the parent, when given, still supplies layout
        // params.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            // The root is added to the parent before binding, so if bind then throws, the view
            // stays attached.
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so both inflate overloads fail
        // in the same way on a missing id.
        return bind(root);
    }
}
