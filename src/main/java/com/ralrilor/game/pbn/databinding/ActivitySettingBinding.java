/*
 * Binds the activity_setting layout, whose CoordinatorLayout root holds an app bar with a
 * collapsing toolbar and a NestedScrollView of setting rows, switches and labels. inflate builds
 * the tree and passes its root to bind. bind resolves nineteen required child views by id in a
 * fixed order. If all are present, it hands them and the root to the private constructor; at the
 * first missing id it throws NullPointerException naming that id. After construction the instance
 * only holds the references, and getRoot returns the root.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final View actionBarView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View barShadowView;

    /**
     * Field names do not mirror ids here: cacheLayout comes from ll_cache, backImage from
     * image_back, filterSwitch from switchFilter, and ecoStateText from tvEcoState. Trace a layout
     * view by its id in bind, not by the field name.
     */
    @NonNull
    public final LinearLayout cacheLayout;

    @NonNull
    public final NestedScrollView contentScrollView;

    @NonNull
    public final LinearLayout fluencyLayout;

    /**
     * Typed as the app's SuperOvalSwitchButton, so the view with id switchFilter must be that
     * class or a subclass; otherwise the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final SuperOvalSwitchButton filterSwitch;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView ecoStateText;

    @NonNull
    public final TextView logoutText;

    @NonNull
    public final LinearLayout notifyLayout;

    @NonNull
    public final LinearLayout privacyProtocolLayout;

    /**
     * Looked up under image_shade and typed ImageFilterView, unlike backImage, which is a plain
     * ImageView.
     */
    @NonNull
    public final ImageFilterView shadeImage;

    @NonNull
    public final LinearLayout tipsColorLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final LinearLayout userProtocolLayout;

    @NonNull
    public final TextView versionText;

    /**
     * Takes twenty arguments matched by position, including six LinearLayouts, four TextViews and
     * two plain Views. Arguments of the same type can be swapped without a compile error, so any
     * change here must be mirrored exactly in the call at the end of bind.
     */
    private ActivitySettingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView backImage, @NonNull ImageFilterView shadeImage,
            @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull LinearLayout cacheLayout,
            @NonNull LinearLayout fluencyLayout, @NonNull LinearLayout notifyLayout,
            @NonNull LinearLayout privacyProtocolLayout, @NonNull LinearLayout tipsColorLayout,
            @NonNull LinearLayout userProtocolLayout, @NonNull NestedScrollView contentScrollView,
            @NonNull SuperOvalSwitchButton filterSwitch, @NonNull Toolbar toolbar, @NonNull TextView ecoStateText,
            @NonNull TextView logoutText, @NonNull TextView toolbarTitle, @NonNull TextView versionText,
            @NonNull View actionBarView, @NonNull View barShadowView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.backImage = backImage;
        this.shadeImage = shadeImage;
        this.toolbarLayout = toolbarLayout;
        this.cacheLayout = cacheLayout;
        this.fluencyLayout = fluencyLayout;
        this.notifyLayout = notifyLayout;
        this.privacyProtocolLayout = privacyProtocolLayout;
        this.tipsColorLayout = tipsColorLayout;
        this.userProtocolLayout = userProtocolLayout;
        this.contentScrollView = contentScrollView;
        this.filterSwitch = filterSwitch;
        this.toolbar = toolbar;
        this.ecoStateText = ecoStateText;
        this.logoutText = logoutText;
        this.toolbarTitle = toolbarTitle;
        this.versionText = versionText;
        this.actionBarView = actionBarView;
        this.barShadowView = barShadowView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is left unattached and without container layout params.
        return inflate(inflater, null, false);
	}

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the returned view is the layout's own root and not parent;
        // parent, when given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // parent must be non-null whenever attachToParent is true, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
		}
        return bind(root);
	}

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Nineteen lookups run top to bottom, each only after the previous one succeeded, so the
        // exception names the earliest missing id. For example, with ll_cache and ll_fluency both
        // absent, id is left at R.id.ll_cache. A view under the right id but of another class
        // throws ClassCastException instead.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.image_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.image_shade;
            ImageFilterView shadeImage = ViewBindings.findChildViewById(rootView, id);
            if (shadeImage == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The six ll_ ids are all fetched as LinearLayout; a row rebuilt with another
            // container class would fail its lookup with ClassCastException.
            id = R.id.ll_cache;
            LinearLayout cacheLayout = ViewBindings.findChildViewById(rootView, id);
            if (cacheLayout == null) {
                break missingId;
            }

            id = R.id.ll_fluency;
            LinearLayout fluencyLayout = ViewBindings.findChildViewById(rootView, id);
            if (fluencyLayout == null) {
                break missingId;
            }

            id = R.id.ll_notify;
            LinearLayout notifyLayout = ViewBindings.findChildViewById(rootView, id);
            if (notifyLayout == null) {
                break missingId;
            }

            id = R.id.ll_privacyProtocol;
            LinearLayout privacyProtocolLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacyProtocolLayout == null) {
                break missingId;
            }

            id = R.id.ll_tipsColor;
            LinearLayout tipsColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipsColorLayout == null) {
                break missingId;
            }

            id = R.id.ll_userProtocol;
            LinearLayout userProtocolLayout = ViewBindings.findChildViewById(rootView, id);
            if (userProtocolLayout == null) {
                break missingId;
            }

            // The scroll view is found by id like any other child; it is not the root, so it does
            // not go through the cast used for rootView.
            id = R.id.nsv_content;
            NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.switchFilter;
            SuperOvalSwitchButton filterSwitch = ViewBindings.findChildViewById(rootView, id);
            if (filterSwitch == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvEcoState;
            TextView ecoStateText = ViewBindings.findChildViewById(rootView, id);
            if (ecoStateText == null) {
                break missingId;
            }

            id = R.id.tv_logout;
            TextView logoutText = ViewBindings.findChildViewById(rootView, id);
            if (logoutText == null) {
                break missingId;
            }

            // The id is tv_toolbar_title, but the field is named toolbarTitle.
            id = R.id.tv_toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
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

            // Reached only after all nineteen lookups returned non-null; the root cast throws
            // ClassCastException if the layout root is not a CoordinatorLayout.
            return new ActivitySettingBinding((CoordinatorLayout) rootView, appBarLayout, backImage, shadeImage,
                    toolbarLayout, cacheLayout, fluencyLayout, notifyLayout, privacyProtocolLayout, tipsColorLayout,
                    userProtocolLayout, contentScrollView, filterSwitch, toolbar, ecoStateText, logoutText,
                    toolbarTitle, versionText, actionBarView, barShadowView);
        }
        // Turns the remembered id into its package:id/entry resource name for the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
