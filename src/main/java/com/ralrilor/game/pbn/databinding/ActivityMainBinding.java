/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required child by id in a fixed order and passes them all to the private
 * constructor. bind can also wrap a tree that was inflated elsewhere. Every public field is final
 * and set once, so a binding either holds all twenty-three views or is never created.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. Its ConstraintLayout type comes from the cast in
     * bind, so the layout's root must stay a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The five Space guidelines are required like every other child, and bind throws if any of
     * them is absent from the layout.
     */
    @NonNull
    public final Space guideline1;

    @NonNull
    public final Space guideline2;

    @NonNull
    public final Space guideline3;

    @NonNull
    public final Space guideline4;

    @NonNull
    public final Space guideline5;

    /**
     * The daily, events, gallery and my-work groups each pair an ImageFilterView, a BLView with
     * the Bottom suffix and a TextView label. This class only stores them and sets no properties
     * on them.
     */
    @NonNull
    public final ImageFilterView ivDaily;

    @NonNull
    public final BLView ivDailyBottom;

    @NonNull
    public final ImageFilterView ivEvents;

    @NonNull
    public final BLView ivEventsBottom;

    @NonNull
    public final ImageFilterView ivGallery;

    @NonNull
    public final BLView ivGalleryBottom;

    @NonNull
    public final ImageFilterView ivMyWork;

    @NonNull
    public final BLView ivMyWorkBottom;

    @NonNull
    public final TextView tvDaily;

    @NonNull
    public final TextView tvEvents;

    @NonNull
    public final TextView tvGallery;

    @NonNull
    public final TextView tvMyWork;

    @NonNull
    public final BLView viewBannerBottom;

    @NonNull
    public final View viewEventsBg;

    @NonNull
    public final View viewExploreBg;

    @NonNull
    public final View viewGalleryBg;

    @NonNull
    public final View viewMineBg;

    /**
     * This class sets nothing on the pager, including an adapter, so any pages it shows come from
     * the caller after binding.
     */
    @NonNull
    public final ViewPager2 vpMain;

    /**
     * Private, so bind is the only way in, and bind only calls it once every argument has been
     * found. Several parameters share a type, so only the argument order in bind's call keeps each
     * field on the right view; a swap would still compile.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Space guideline1,
                                @NonNull Space guideline2, @NonNull Space guideline3, @NonNull Space guideline4,
                                @NonNull Space guideline5, @NonNull ImageFilterView ivDaily,
                                @NonNull BLView ivDailyBottom, @NonNull ImageFilterView ivEvents,
                                @NonNull BLView ivEventsBottom, @NonNull ImageFilterView ivGallery,
                                @NonNull BLView ivGalleryBottom, @NonNull ImageFilterView ivMyWork,
                                @NonNull BLView ivMyWorkBottom, @NonNull TextView tvDaily,
                                @NonNull TextView tvEvents, @NonNull TextView tvGallery,
                                @NonNull TextView tvMyWork, @NonNull BLView viewBannerBottom,
                                @NonNull View viewEventsBg, @NonNull View viewExploreBg,
                                @NonNull View viewGalleryBg, @NonNull View viewMineBg,
                                @NonNull ViewPager2 vpMain) {
        this.rootView = rootView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.ivDaily = ivDaily;
        this.ivDailyBottom = ivDailyBottom;
        this.ivEvents = ivEvents;
        this.ivEventsBottom = ivEventsBottom;
        this.ivGallery = ivGallery;
        this.ivGalleryBottom = ivGalleryBottom;
        this.ivMyWork = ivMyWork;
        this.ivMyWorkBottom = ivMyWorkBottom;
        this.tvDaily = tvDaily;
        this.tvEvents = tvEvents;
        this.tvGallery = tvGallery;
        this.tvMyWork = tvMyWork;
        this.viewBannerBottom = viewBannerBottom;
        this.viewEventsBg = viewEventsBg;
        this.viewExploreBg = viewExploreBg;
        this.viewGalleryBg = viewGalleryBg;
        this.viewMineBg = viewMineBg;
        this.vpMain = vpMain;
    }

    /**
     * Returns the same root that bind was given, for example to pass to setContentView or to add
     * to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from one and stays detached for
     * the caller to attach.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because parent.addView is called on it
     * directly and a null parent throws NullPointerException.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // what bind must receive. A given parent still supplies layout params, and the view is
        // attached by hand just below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first missing child throws before any binding exists, so callers never see
     * one that is half filled.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Declared outside the block and reassigned before each lookup, so after a break it holds
        // the id of the first view that was not found.
        int id;
        // Any failed lookup breaks out of this labelled block, skipping the return and landing on
        // the throw below. Lookups after the missing view are never tried.
        missingId: {
            id = R.id.guideline1;
            // findChildViewById searches the views beneath rootView but not rootView itself, and
            // returns null if rootView is not a ViewGroup. It casts its result to the declared
            // type, so a view of another class under this id throws ClassCastException here.
            Space guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Space guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline3;
            Space guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Space guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.guideline5;
            Space guideline5 = ViewBindings.findChildViewById(rootView, id);
            if (guideline5 == null) {
                break missingId;
            }

            id = R.id.iv_daily;
            ImageFilterView ivDaily = ViewBindings.findChildViewById(rootView, id);
            if (ivDaily == null) {
                break missingId;
            }

            id = R.id.iv_daily_bottom;
            BLView ivDailyBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivDailyBottom == null) {
                break missingId;
            }

            id = R.id.iv_events;
            ImageFilterView ivEvents = ViewBindings.findChildViewById(rootView, id);
            if (ivEvents == null) {
                break missingId;
            }

            id = R.id.iv_events_bottom;
            BLView ivEventsBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivEventsBottom == null) {
                break missingId;
            }

            id = R.id.iv_gallery;
            ImageFilterView ivGallery = ViewBindings.findChildViewById(rootView, id);
            if (ivGallery == null) {
                break missingId;
            }

            id = R.id.iv_gallery_bottom;
            BLView ivGalleryBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivGalleryBottom == null) {
                break missingId;
            }

            id = R.id.iv_my_work;
            ImageFilterView ivMyWork = ViewBindings.findChildViewById(rootView, id);
            if (ivMyWork == null) {
                break missingId;
            }

            id = R.id.iv_my_work_bottom;
            BLView ivMyWorkBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivMyWorkBottom == null) {
                break missingId;
            }

            id = R.id.tv_daily;
            TextView tvDaily = ViewBindings.findChildViewById(rootView, id);
            if (tvDaily == null) {
                break missingId;
            }

            id = R.id.tv_events;
            TextView tvEvents = ViewBindings.findChildViewById(rootView, id);
            if (tvEvents == null) {
                break missingId;
            }

            id = R.id.tv_gallery;
            TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
            if (tvGallery == null) {
                break missingId;
            }

            id = R.id.tv_my_work;
            TextView tvMyWork = ViewBindings.findChildViewById(rootView, id);
            if (tvMyWork == null) {
                break missingId;
            }

            id = R.id.view_banner_bottom;
            BLView viewBannerBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBannerBottom == null) {
                break missingId;
            }

            id = R.id.view_events_bg;
            View viewEventsBg = ViewBindings.findChildViewById(rootView, id);
            if (viewEventsBg == null) {
                break missingId;
            }

            id = R.id.view_explore_bg;
            View viewExploreBg = ViewBindings.findChildViewById(rootView, id);
            if (viewExploreBg == null) {
                break missingId;
            }

            id = R.id.view_gallery_bg;
            View viewGalleryBg = ViewBindings.findChildViewById(rootView, id);
            if (viewGalleryBg == null) {
                break missingId;
            }

            id = R.id.view_mine_bg;
            View viewMineBg = ViewBindings.findChildViewById(rootView, id);
            if (viewMineBg == null) {
                break missingId;
            }

            id = R.id.vp_main;
            ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
            if (vpMain == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups succeeded. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout) rootView, guideline1, guideline2,
                    guideline3, guideline4, guideline5, ivDaily, ivDailyBottom, ivEvents,
                    ivEventsBottom, ivGallery, ivGalleryBottom, ivMyWork, ivMyWorkBottom, tvDaily,
                    tvEvents, tvGallery, tvMyWork, viewBannerBottom, viewEventsBg, viewExploreBg,
                    viewGalleryBg, viewMineBg, vpMain);
        }
        // getResourceName turns the numeric id into a readable name for the message. For example,
        // if guideline1 is found but guideline2 is not, id is still R.id.guideline2 and the
        // message ends with that resource's id/guideline2 name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
