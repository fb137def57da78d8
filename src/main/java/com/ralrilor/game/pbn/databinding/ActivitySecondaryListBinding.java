/*
 * Binds the activity_secondary_list layout, whose root is a CoordinatorLayout holding an
 * AppBarLayout, a CollapsingToolbarLayout with a Toolbar, a RecyclerView, and two included
 * layouts. inflate creates the tree and passes its root to bind. bind finds each required view by
 * id and wraps the two included roots in LayoutNetworkErrorBinding and LayoutListLoadingBinding
 * through their own bind methods. It builds the instance only when nothing is missing, and
 * otherwise throws with the resource name of the first id not found.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrilor.game.pbn.R;

public final class ActivitySecondaryListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final View actionBarView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View barShadowView;

    @NonNull
    public final ImageView ivBack;

    /**
     * Nested binding for the view with id loading_error; the views inside that included layout are
     * reached through its fields.
     */
    @NonNull
    public final LayoutNetworkErrorBinding loadingError;

    @NonNull
    public final LayoutListLoadingBinding loadingList;

    @NonNull
    public final RecyclerView rvGallery;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * The parameter order differs from the field declaration order, and arguments are matched by
     * position. actionBarView and barShadowView are both plain View, so swapping them in the call
     * inside bind would still compile.
     */
    private ActivitySecondaryListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView ivBack, @NonNull CollapsingToolbarLayout toolbarLayout,
            @NonNull LayoutNetworkErrorBinding loadingError, @NonNull LayoutListLoadingBinding loadingList,
            @NonNull RecyclerView rvGallery, @NonNull Toolbar toolbar, @NonNull TextView tvToolbarTitle,
            @NonNull View actionBarView, @NonNull View barShadowView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivBack = ivBack;
        this.toolbarLayout = toolbarLayout;
        this.loadingError = loadingError;
        this.loadingList = loadingList;
        this.rvGallery = rvGallery;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
        this.actionBarView = actionBarView;
        this.barShadowView = barShadowView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySecondaryListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: nothing is attached and the root gets no container layout
        // params.
        return inflate(inflater, null, false);
	}

    @NonNull
    public static ActivitySecondaryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the inflater return this layout's own root,
        // which bind needs; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_secondary_list, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
		}
        return bind(root);
	}

    @NonNull
    public static ActivitySecondaryListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in this order, so when several views are absent the exception names the
        // earliest. For example, if both rv_gallery and toolbar are missing, id stops at
        // R.id.rv_gallery.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.loading_error;
            // Fetched as a plain View because only its presence is checked here; the nested
            // binding deals with its contents.
            View loadingErrorView = ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorView == null) {
                break missingId;
            }
            // The nested bind runs only after the view is known to exist, so a missing include is
            // reported here under the id loading_error.
            LayoutNetworkErrorBinding loadingError = LayoutNetworkErrorBinding.bind(loadingErrorView);

            id = R.id.loading_list;
            View loadingListView = ViewBindings.findChildViewById(rootView, id);
            if (loadingListView == null) {
                break missingId;
            }
            LayoutListLoadingBinding loadingList = LayoutListLoadingBinding.bind(loadingListView);

            id = R.id.rv_gallery;
            RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
            if (rvGallery == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.view_action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }

            id = R.id.view_bar_shadow;
            View barShadowView = ViewBindings.findChildViewById(rootView, id);
            if (barShadowView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
            // ClassCastException, even after every lookup has succeeded.
            return new ActivitySecondaryListBinding((CoordinatorLayout) rootView, appBarLayout, ivBack,
                    toolbarLayout, loadingError, loadingList, rvGallery, toolbar, tvToolbarTitle, actionBarView,
                    barShadowView);
        }
        // Resolves the id left by the failed lookup into a name such as package:id/toolbar for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
