/*
 * Binds the views of the events fragment layout to typed fields so the fragment can reach them
 * without repeated lookups. A binding is obtained either by calling inflate, which inflates the
 * layout resource and passes its root to bind, or by calling bind directly on a root that is
 * already inflated. bind looks up twenty ids one after another and stops at the first one that is
 * absent, throwing an exception that names that id. Two of the ids mark included layouts, which
 * are wrapped in their own binding objects rather than stored as plain views. Once constructed,
 * the binding only hands out references and keeps no other state.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

/**
 * Implements the AndroidX ViewBinding contract. Instances are created only through bind, because
 * the constructor is private, so every instance has all twenty view fields filled.
 */
public final class FragmentEventsBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which is typed as FrameLayout, so the layout's
     * root element must be a FrameLayout for bind to succeed.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView ivDailySignIn;
    @NonNull
    public final BLImageView ivEventsGrid;
    @NonNull
    public final BLImageView ivEventsList;
    @NonNull
    public final ImageView ivGridBg;
    @NonNull
    public final ImageView ivListBg;
    @NonNull
    public final ImageView ivSelectBg;
    @NonNull
    public final ImageFilterView ivStone;
    @NonNull
    public final ImageView ivStoneCountBg;
    @NonNull
    public final ConstraintLayout layoutBar;
    @NonNull
    public final ConstraintLayout layoutLoading;
    /**
     * Holds the binding of the layout included under the loading_error id, not the included view
     * itself. Its inner views are reached through this object.
     */
    @NonNull
    public final LayoutNetworkErrorBinding loadingError;
    /**
     * Same pattern as loadingError, for the layout included under loading_events.
     */
    @NonNull
    public final LoadingEventsBinding loadingEvents;
    @NonNull
    public final TextView tvCollectionEvents;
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
    public final ViewPager2 vpEvent;

    private FragmentEventsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView ivDailySignIn, @NonNull BLImageView ivEventsGrid,
            @NonNull BLImageView ivEventsList, @NonNull ImageView ivGridBg, @NonNull ImageView ivListBg,
            @NonNull ImageView ivSelectBg, @NonNull ImageFilterView ivStone, @NonNull ImageView ivStoneCountBg,
            @NonNull ConstraintLayout layoutBar, @NonNull ConstraintLayout layoutLoading,
            @NonNull LayoutNetworkErrorBinding loadingError, @NonNull LoadingEventsBinding loadingEvents,
            @NonNull TextView tvCollectionEvents, @NonNull TextView tvStoneCount, @NonNull TextView tvTitle,
            @NonNull View viewActionBar, @NonNull View viewBarShadow, @NonNull BLView viewDailyBonusTips,
            @NonNull ViewPager2 vpEvent) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivDailySignIn = ivDailySignIn;
        this.ivEventsGrid = ivEventsGrid;
        this.ivEventsList = ivEventsList;
        this.ivGridBg = ivGridBg;
        this.ivListBg = ivListBg;
        this.ivSelectBg = ivSelectBg;
        this.ivStone = ivStone;
        this.ivStoneCountBg = ivStoneCountBg;
        this.layoutBar = layoutBar;
        this.layoutLoading = layoutLoading;
        this.loadingError = loadingError;
        this.loadingEvents = loadingEvents;
        this.tvCollectionEvents = tvCollectionEvents;
        this.tvStoneCount = tvStoneCount;
        this.tvTitle = tvTitle;
        this.viewActionBar = viewActionBar;
        this.viewBarShadow = viewBarShadow;
        this.viewDailyBonusTips = viewDailyBonusTips;
        this.vpEvent = vpEvent;
    }

    /**
     * Walks the ids in a fixed order, nesting one check inside the next, so a constructor call is
     * reached only when all twenty views are present. Each found view is cast to its declared
     * type, so a view whose class does not match raises ClassCastException rather than the
     * missing-view error below. Because the root is also cast to FrameLayout, a root of another
     * class fails the same way.
     */
    @NonNull
    public static FragmentEventsBinding bind(@NonNull View rootView) {
        // i always holds the id currently being looked up. When a lookup returns null, control
        // falls out of the nesting to the throw at the end with i still naming the absent id.
        int i = R.id.appBarLayout;
        // ViewBindings.findChildViewById searches the descendants of rootView for the id and
        // returns null when nothing matches.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
        if (appBarLayout != null) {
            i = R.id.iv_daily_sign_in;
            ImageView ivDailySignIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_daily_sign_in);
            if (ivDailySignIn != null) {
                i = R.id.iv_events_grid;
                BLImageView ivEventsGrid = (BLImageView) ViewBindings.findChildViewById(rootView, R.id.iv_events_grid);
                if (ivEventsGrid != null) {
                    i = R.id.iv_events_list;
                    BLImageView ivEventsList = (BLImageView) ViewBindings.findChildViewById(rootView, R.id.iv_events_list);
                    if (ivEventsList != null) {
                        i = R.id.iv_grid_bg;
                        ImageView ivGridBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_grid_bg);
                        if (ivGridBg != null) {
                            i = R.id.iv_list_bg;
                            ImageView ivListBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_list_bg);
                            if (ivListBg != null) {
                                i = R.id.iv_select_bg;
                                ImageView ivSelectBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_select_bg);
                                if (ivSelectBg != null) {
                                    i = R.id.iv_stone;
                                    ImageFilterView ivStone = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_stone);
                                    if (ivStone != null) {
                                        i = R.id.iv_stone_count_bg;
                                        ImageView ivStoneCountBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_stone_count_bg);
                                        if (ivStoneCountBg != null) {
                                            i = R.id.layout_bar;
                                            ConstraintLayout layoutBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_bar);
                                            if (layoutBar != null) {
                                                i = R.id.layout_loading;
                                                ConstraintLayout layoutLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_loading);
                                                if (layoutLoading != null) {
                                                    i = R.id.loading_error;
                                                    // An include is first found as a plain View, then
                                                    // wrapped by its own binding's bind method. That
                                                    // binding is created before any later id is checked.
                                                    View loadingError = ViewBindings.findChildViewById(rootView, R.id.loading_error);
                                                    if (loadingError != null) {
                                                        LayoutNetworkErrorBinding layoutNetworkErrorBind = LayoutNetworkErrorBinding.bind(loadingError);
                                                        i = R.id.loading_events;
                                                        View loadingEvents = ViewBindings.findChildViewById(rootView, R.id.loading_events);
                                                        if (loadingEvents != null) {
                                                            LoadingEventsBinding loadingEventsBind = LoadingEventsBinding.bind(loadingEvents);
                                                            i = R.id.tv_collection_events;
                                                            TextView tvCollectionEvents = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_collection_events);
                                                            if (tvCollectionEvents != null) {
                                                                i = R.id.tv_stone_count;
                                                                TextView tvStoneCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_stone_count);
                                                                if (tvStoneCount != null) {
                                                                    i = R.id.tv_title;
                                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                                                    if (tvTitle != null) {
                                                                        i = R.id.view_action_bar;
                                                                        View viewActionBar = ViewBindings.findChildViewById(rootView, R.id.view_action_bar);
                                                                        if (viewActionBar != null) {
                                                                            i = R.id.view_bar_shadow;
                                                                            View viewBarShadow = ViewBindings.findChildViewById(rootView, R.id.view_bar_shadow);
                                                                            if (viewBarShadow != null) {
                                                                                i = R.id.view_daily_bonus_tips;
                                                                                BLView viewDailyBonusTips = (BLView) ViewBindings.findChildViewById(rootView, R.id.view_daily_bonus_tips);
                                                                                if (viewDailyBonusTips != null) {
                                                                                    i = R.id.vp_event;
                                                                                    ViewPager2 vpEvent = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.vp_event);
                                                                                    if (vpEvent != null) {
                                                                                        // All twenty lookups succeeded, so the root is cast
                                                                                        // and the binding is built in the same order as the
                                                                                        // constructor's parameters.
                                                                                        return new FragmentEventsBinding((FrameLayout) rootView, appBarLayout, ivDailySignIn, ivEventsGrid, ivEventsList, ivGridBg, ivListBg, ivSelectBg, ivStone, ivStoneCountBg, layoutBar, layoutLoading, layoutNetworkErrorBind, loadingEventsBind, tvCollectionEvents, tvStoneCount, tvTitle, viewActionBar, viewBarShadow, viewDailyBonusTips, vpEvent);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if tv_title is missing, the
        // fifteen earlier lookups succeeded and i was set to R.id.tv_title just before the failing
        // call. getResourceName then turns that id into its "package:id/tv_title" form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so the layout root gets no layout params from a container. Suited
     * to a caller that attaches the root itself.
     */
    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. Passing parent still lets it build layout
        // params fitting that container, and attaching is handled separately just below.
        View root = inflater.inflate(R.layout.fragment_events, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root goes through the same lookup as an external bind call, so a
        // layout missing any id throws here as well.
        return bind(root);
    }

    /**
     * Returns the same FrameLayout that bind received, for example for a fragment to return as its
     * content view.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
