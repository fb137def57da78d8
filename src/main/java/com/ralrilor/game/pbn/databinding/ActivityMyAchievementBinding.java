/*
 * Gives typed access to the fourteen required views of the activity_my_achievement layout, whose
 * root is a CoordinatorLayout. inflate creates the view tree and hands its root to bind. bind
 * finds each child by id in field order and stops at the first absent one with a
 * NullPointerException that names it. Otherwise it builds the binding through the private
 * constructor, after which every field is final and non-null, so callers can use them without
 * checks.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class ActivityMyAchievementBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot. bind casts to CoordinatorLayout, so the layout
     * root must stay one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout achievementBar;

    @NonNull
    public final BLView achievementReceivedBg;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivTopBg;

    /**
     * This class attaches no adapter to the list; the caller supplies one after binding.
     */
    @NonNull
    public final RecyclerView rvAchievement;

    @NonNull
    public final TextView tvAchievementDesc;

    @NonNull
    public final TextView tvAchievementReceived;

    @NonNull
    public final TextView tvAchievementTitle;

    @NonNull
    public final BLTextView tvBulbCount;

    @NonNull
    public final BLTextView tvMagicCount;

    @NonNull
    public final TextView tvReceivedCount;

    @NonNull
    public final View viewActionBar;

    @NonNull
    public final View viewBarShadow;

    /**
     * Only bind calls this constructor. Several view parameters share TextView, BLTextView,
     * ImageView or View types, so only the argument order in that call keeps each field on the
     * right view.
     */
    private ActivityMyAchievementBinding(@NonNull CoordinatorLayout rootView,
                                         @NonNull ConstraintLayout achievementBar,
                                         @NonNull BLView achievementReceivedBg,
                                         @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBack,
                                         @NonNull ImageView ivTopBg, @NonNull RecyclerView rvAchievement,
                                         @NonNull TextView tvAchievementDesc,
                                         @NonNull TextView tvAchievementReceived,
                                         @NonNull TextView tvAchievementTitle,
                                         @NonNull BLTextView tvBulbCount,
                                         @NonNull BLTextView tvMagicCount,
                                         @NonNull TextView tvReceivedCount, @NonNull View viewActionBar,
                                         @NonNull View viewBarShadow) {
        this.rootView = rootView;
        this.achievementBar = achievementBar;
        this.achievementReceivedBg = achievementReceivedBg;
        this.appBarLayout = appBarLayout;
        this.ivBack = ivBack;
        this.ivTopBg = ivTopBg;
        this.rvAchievement = rvAchievement;
        this.tvAchievementDesc = tvAchievementDesc;
        this.tvAchievementReceived = tvAchievementReceived;
        this.tvAchievementTitle = tvAchievementTitle;
        this.tvBulbCount = tvBulbCount;
        this.tvMagicCount = tvMagicCount;
        this.tvReceivedCount = tvReceivedCount;
        this.viewActionBar = viewActionBar;
        this.viewBarShadow = viewBarShadow;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyAchievementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null parent throws from parent.addView. With false,
     * the caller must attach getRoot itself.
     */
    @NonNull
    public static ActivityMyAchievementBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is false here so the call returns the inflated root instead of parent,
        // which is what bind must receive; parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_my_achievement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a tree inflated elsewhere, as long as its root is a CoordinatorLayout with
     * every listed id somewhere beneath it.
     */
    @NonNull
    public static ActivityMyAchievementBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block past the return, so control reaches the
        // throw only with id set to the missing view. Lookups after it are never tried.
        missingId: {
            id = R.id.achievement_bar;
            // findChildViewById searches the root's descendants but not the root itself. Its
            // generic result is cast to the declared type, so an id on a view of another class
            // throws ClassCastException here.
            ConstraintLayout achievementBar = ViewBindings.findChildViewById(rootView, id);
            if (achievementBar == null) {
                break missingId;
            }

            id = R.id.achievement_received_bg;
            BLView achievementReceivedBg = ViewBindings.findChildViewById(rootView, id);
            if (achievementReceivedBg == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_top_bg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.rv_achievement;
            RecyclerView rvAchievement = ViewBindings.findChildViewById(rootView, id);
            if (rvAchievement == null) {
                break missingId;
            }

            id = R.id.tv_achievement_desc;
            TextView tvAchievementDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAchievementDesc == null) {
                break missingId;
            }

            id = R.id.tv_achievement_received;
            TextView tvAchievementReceived = ViewBindings.findChildViewById(rootView, id);
            if (tvAchievementReceived == null) {
                break missingId;
            }

            id = R.id.tv_achievement_title;
            TextView tvAchievementTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAchievementTitle == null) {
                break missingId;
            }

            id = R.id.tv_bulb_count;
            BLTextView tvBulbCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBulbCount == null) {
                break missingId;
            }

            id = R.id.tv_magic_count;
            BLTextView tvMagicCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMagicCount == null) {
                break missingId;
            }

            id = R.id.tv_received_count;
            TextView tvReceivedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReceivedCount == null) {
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

            // The root cast throws ClassCastException if the layout root is no longer a
            // CoordinatorLayout.
            return new ActivityMyAchievementBinding((CoordinatorLayout) rootView, achievementBar,
                    achievementReceivedBg, appBarLayout, ivBack, ivTopBg, rvAchievement,
                    tvAchievementDesc, tvAchievementReceived, tvAchievementTitle, tvBulbCount,
                    tvMagicCount, tvReceivedCount, viewActionBar, viewBarShadow);
        }
        // Turns the numeric id into its resource name for the message. For example, if every view
        // through rv_achievement is found but tv_achievement_desc is not, the message ends with
        // the id/tv_achievement_desc name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
