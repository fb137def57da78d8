/*
 * Gives typed access to every view in the gem layout. inflate builds R.layout.fragment_gem and
 * passes its root to bind, which finds each child by resource ID and hands them all to the private
 * constructor. The lookups run in a fixed order, alphabetical by ID, and stop at the first missing
 * one, so the exception names only that ID even when several are absent. The root is cast to
 * NestedScrollView only after every lookup succeeds. All fields are final and set once, so a
 * binding always refers to the views of one inflated tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class FragmentGemBinding implements ViewBinding {
    /**
     * A NestedScrollView holds only one direct child, so every view below sits inside that child.
     * findChildViewById still reaches them because it searches each child's whole subtree.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * A ConstraintLayout Group: the visibility set on it is applied to every view it references at
     * layout time, so changing one of those members directly can be overridden by the group.
     */
    @NonNull
    public final Group groupGemAd;

    /**
     * Also a Group; which views it references is set in the layout XML, not here.
     */
    @NonNull
    public final Group groupPass;

    @NonNull
    public final Group groupSpecial;

    /**
     * The 1500, 5000 and 500 names are ordered as strings. The 0 in 5000 ranks below the
     * underscore after 500, so 5000 comes before 500 in the fields, the constructor and the
     * lookups.
     */
    @NonNull
    public final ImageView ivGem1500Icon;

    @NonNull
    public final ImageView ivGem5000Icon;

    @NonNull
    public final ImageView ivGem500Icon;

    @NonNull
    public final ImageView ivGemAd;

    @NonNull
    public final ImageView ivGemAdIcon;

    /**
     * Typed as ImageFilterView, the ConstraintLayout ImageView subclass, so its extra image
     * attributes can be reached without a cast. ivSpecialDesc has the same type.
     */
    @NonNull
    public final ImageFilterView ivPassDesc;

    @NonNull
    public final ImageView ivPassTitle;

    @NonNull
    public final ImageFilterView ivSpecialDesc;

    @NonNull
    public final ImageView ivSpecialGemIcon;

    @NonNull
    public final TextView tvGem1500Price;

    @NonNull
    public final TextView tvGem1500Title;

    @NonNull
    public final TextView tvGem5000Price;

    @NonNull
    public final TextView tvGem5000Title;

    @NonNull
    public final TextView tvGem500Price;

    @NonNull
    public final TextView tvGem500Title;

    @NonNull
    public final TextView tvGemAd;

    @NonNull
    public final TextView tvPassActivate;

    @NonNull
    public final TextView tvPassCountdown;

    @NonNull
    public final TextView tvPassPrice;

    @NonNull
    public final TextView tvPassTitle;

    @NonNull
    public final TextView tvSpecialPrice;

    @NonNull
    public final TextView tvSpecialTitle;

    /**
     * Fields typed only as View need a cast before callers can use methods of a more specific
     * class.
     */
    @NonNull
    public final View viewAdBg;

    @NonNull
    public final View viewGem1500Bg;

    @NonNull
    public final View viewGem5000Bg;

    @NonNull
    public final View viewGem500Bg;

    @NonNull
    public final View viewGemAdBg;

    @NonNull
    public final View viewPassBg;

    @NonNull
    public final View viewPassCountdown;

    @NonNull
    public final View viewSpecialBg;

    @NonNull
    public final View viewTopSpace;

    /**
     * Private; bind is its only caller and passes the arguments in field order. Adding a view
     * therefore means changing the field, the parameter, the assignment, the lookup and the
     * constructor call together.
     */
    private FragmentGemBinding(@NonNull NestedScrollView rootView, @NonNull Group groupGemAd,
            @NonNull Group groupPass, @NonNull Group groupSpecial,
            @NonNull ImageView ivGem1500Icon, @NonNull ImageView ivGem5000Icon,
            @NonNull ImageView ivGem500Icon, @NonNull ImageView ivGemAd,
            @NonNull ImageView ivGemAdIcon, @NonNull ImageFilterView ivPassDesc,
            @NonNull ImageView ivPassTitle, @NonNull ImageFilterView ivSpecialDesc,
            @NonNull ImageView ivSpecialGemIcon, @NonNull TextView tvGem1500Price,
            @NonNull TextView tvGem1500Title, @NonNull TextView tvGem5000Price,
            @NonNull TextView tvGem5000Title, @NonNull TextView tvGem500Price,
            @NonNull TextView tvGem500Title, @NonNull TextView tvGemAd,
            @NonNull TextView tvPassActivate, @NonNull TextView tvPassCountdown,
            @NonNull TextView tvPassPrice, @NonNull TextView tvPassTitle,
            @NonNull TextView tvSpecialPrice, @NonNull TextView tvSpecialTitle,
            @NonNull View viewAdBg, @NonNull View viewGem1500Bg, @NonNull View viewGem5000Bg,
            @NonNull View viewGem500Bg, @NonNull View viewGemAdBg, @NonNull View viewPassBg,
            @NonNull View viewPassCountdown, @NonNull View viewSpecialBg,
            @NonNull View viewTopSpace) {
        this.rootView = rootView;
        this.groupGemAd = groupGemAd;
        this.groupPass = groupPass;
        this.groupSpecial = groupSpecial;
        this.ivGem1500Icon = ivGem1500Icon;
        this.ivGem5000Icon = ivGem5000Icon;
        this.ivGem500Icon = ivGem500Icon;
        this.ivGemAd = ivGemAd;
        this.ivGemAdIcon = ivGemAdIcon;
        this.ivPassDesc = ivPassDesc;
        this.ivPassTitle = ivPassTitle;
        this.ivSpecialDesc = ivSpecialDesc;
        this.ivSpecialGemIcon = ivSpecialGemIcon;
        this.tvGem1500Price = tvGem1500Price;
        this.tvGem1500Title = tvGem1500Title;
        this.tvGem5000Price = tvGem5000Price;
        this.tvGem5000Title = tvGem5000Title;
        this.tvGem500Price = tvGem500Price;
        this.tvGem500Title = tvGem500Title;
        this.tvGemAd = tvGemAd;
        this.tvPassActivate = tvPassActivate;
        this.tvPassCountdown = tvPassCountdown;
        this.tvPassPrice = tvPassPrice;
        this.tvPassTitle = tvPassTitle;
        this.tvSpecialPrice = tvSpecialPrice;
        this.tvSpecialTitle = tvSpecialTitle;
        this.viewAdBg = viewAdBg;
        this.viewGem1500Bg = viewGem1500Bg;
        this.viewGem5000Bg = viewGem5000Bg;
        this.viewGem500Bg = viewGem500Bg;
        this.viewGemAdBg = viewGemAdBg;
        this.viewPassBg = viewPassBg;
        this.viewPassCountdown = viewPassCountdown;
        this.viewSpecialBg = viewSpecialBg;
        this.viewTopSpace = viewTopSpace;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so inflate returns the NestedScrollView
        // itself. With true it would return the parent, and bind would cast and search the wrong
        // view.
        View root = inflater.inflate(R.layout.fragment_gem, parent, false);
        // Requires a non-null parent when true. The one-argument inflate passes null with false,
        // so it never reaches this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGemBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this labeled block and skips the return, which leaves only
        // the throw at the end of the method.
        missingId: {
            // Each step reassigns id before searching, so when a check fails, id already holds the
            // ID to report.
            id = R.id.group_gem_ad;
            // A Group is itself a View placed in the layout, so it is found like any other child,
            // and a null means the ID is absent from this tree.
            Group groupGemAd = ViewBindings.findChildViewById(rootView, id);
            if (groupGemAd == null) {
                break missingId;
            }

            id = R.id.group_pass;
            Group groupPass = ViewBindings.findChildViewById(rootView, id);
            if (groupPass == null) {
                break missingId;
            }

            id = R.id.group_special;
            Group groupSpecial = ViewBindings.findChildViewById(rootView, id);
            if (groupSpecial == null) {
                break missingId;
            }

            id = R.id.iv_gem1500_icon;
            ImageView ivGem1500Icon = ViewBindings.findChildViewById(rootView, id);
            if (ivGem1500Icon == null) {
                break missingId;
            }

            id = R.id.iv_gem5000_icon;
            ImageView ivGem5000Icon = ViewBindings.findChildViewById(rootView, id);
            if (ivGem5000Icon == null) {
                break missingId;
            }

            id = R.id.iv_gem500_icon;
            ImageView ivGem500Icon = ViewBindings.findChildViewById(rootView, id);
            if (ivGem500Icon == null) {
                break missingId;
            }

            // iv_gem_ad sorts after iv_gem500_icon because the underscore ranks above the digits
            // in character order.
            id = R.id.iv_gem_ad;
            ImageView ivGemAd = ViewBindings.findChildViewById(rootView, id);
            if (ivGemAd == null) {
                break missingId;
            }

            id = R.id.iv_gem_ad_icon;
            ImageView ivGemAdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGemAdIcon == null) {
                break missingId;
            }

            id = R.id.iv_pass_desc;
            // findChildViewById is generic, so its result is assigned to ImageFilterView without a
            // written cast. A view of an incompatible class under this ID throws
            // ClassCastException at this assignment, not a missing-view error.
            ImageFilterView ivPassDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivPassDesc == null) {
                break missingId;
            }

            id = R.id.iv_pass_title;
            ImageView ivPassTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivPassTitle == null) {
                break missingId;
            }

            id = R.id.iv_special_desc;
            ImageFilterView ivSpecialDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivSpecialDesc == null) {
                break missingId;
            }

            id = R.id.iv_special_gem_icon;
            ImageView ivSpecialGemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSpecialGemIcon == null) {
                break missingId;
            }

            id = R.id.tv_gem1500_price;
            TextView tvGem1500Price = ViewBindings.findChildViewById(rootView, id);
            if (tvGem1500Price == null) {
                break missingId;
            }

            id = R.id.tv_gem1500_title;
            TextView tvGem1500Title = ViewBindings.findChildViewById(rootView, id);
            if (tvGem1500Title == null) {
                break missingId;
            }

            id = R.id.tv_gem5000_price;
            TextView tvGem5000Price = ViewBindings.findChildViewById(rootView, id);
            if (tvGem5000Price == null) {
                break missingId;
            }

            id = R.id.tv_gem5000_title;
            TextView tvGem5000Title = ViewBindings.findChildViewById(rootView, id);
            if (tvGem5000Title == null) {
                break missingId;
            }

            id = R.id.tv_gem500_price;
            TextView tvGem500Price = ViewBindings.findChildViewById(rootView, id);
            if (tvGem500Price == null) {
                break missingId;
            }

            id = R.id.tv_gem500_title;
            TextView tvGem500Title = ViewBindings.findChildViewById(rootView, id);
            if (tvGem500Title == null) {
                break missingId;
            }

            // The tv_ lookups follow all the iv_ ones, so a missing TextView is reported only when
            // every ImageView ID was found.
            id = R.id.tv_gem_ad;
            TextView tvGemAd = ViewBindings.findChildViewById(rootView, id);
            if (tvGemAd == null) {
                break missingId;
            }

            id = R.id.tv_pass_activate;
            TextView tvPassActivate = ViewBindings.findChildViewById(rootView, id);
            if (tvPassActivate == null) {
                break missingId;
            }

            id = R.id.tv_pass_countdown;
            TextView tvPassCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvPassCountdown == null) {
                break missingId;
            }

            id = R.id.tv_pass_price;
            TextView tvPassPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPassPrice == null) {
                break missingId;
            }

            id = R.id.tv_pass_title;
            TextView tvPassTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPassTitle == null) {
                break missingId;
            }

            id = R.id.tv_special_price;
            TextView tvSpecialPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialPrice == null) {
                break missingId;
            }

            id = R.id.tv_special_title;
            TextView tvSpecialTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialTitle == null) {
                break missingId;
            }

            // The view_ lookups come last. If any is missing, the method still stops before the
            // root is cast.
            id = R.id.view_ad_bg;
            View viewAdBg = ViewBindings.findChildViewById(rootView, id);
            if (viewAdBg == null) {
                break missingId;
            }

            id = R.id.view_gem1500_bg;
            View viewGem1500Bg = ViewBindings.findChildViewById(rootView, id);
            if (viewGem1500Bg == null) {
                break missingId;
            }

            id = R.id.view_gem5000_bg;
            View viewGem5000Bg = ViewBindings.findChildViewById(rootView, id);
            if (viewGem5000Bg == null) {
                break missingId;
            }

            id = R.id.view_gem500_bg;
            View viewGem500Bg = ViewBindings.findChildViewById(rootView, id);
            if (viewGem500Bg == null) {
                break missingId;
            }

            id = R.id.view_gem_ad_bg;
            View viewGemAdBg = ViewBindings.findChildViewById(rootView, id);
            if (viewGemAdBg == null) {
                break missingId;
            }

            id = R.id.view_pass_bg;
            View viewPassBg = ViewBindings.findChildViewById(rootView, id);
            if (viewPassBg == null) {
                break missingId;
            }

            id = R.id.view_pass_countdown;
            View viewPassCountdown = ViewBindings.findChildViewById(rootView, id);
            if (viewPassCountdown == null) {
                break missingId;
            }

            id = R.id.view_special_bg;
            View viewSpecialBg = ViewBindings.findChildViewById(rootView, id);
            if (viewSpecialBg == null) {
                break missingId;
            }

            // Last lookup. Reaching the return means every argument is non-null, which matches the
            // @NonNull annotations on the fields.
            id = R.id.view_top_space;
            View viewTopSpace = ViewBindings.findChildViewById(rootView, id);
            if (viewTopSpace == null) {
                break missingId;
            }

            // The cast happens only here, after all lookups, so a root that is not a
            // NestedScrollView but contains every ID fails with ClassCastException instead of the
            // missing-view error.
            return new FragmentGemBinding((NestedScrollView) rootView, groupGemAd, groupPass,
                    groupSpecial, ivGem1500Icon, ivGem5000Icon, ivGem500Icon, ivGemAd, ivGemAdIcon,
                    ivPassDesc, ivPassTitle, ivSpecialDesc, ivSpecialGemIcon, tvGem1500Price,
                    tvGem1500Title, tvGem5000Price, tvGem5000Title, tvGem500Price, tvGem500Title,
                    tvGemAd, tvPassActivate, tvPassCountdown, tvPassPrice, tvPassTitle,
                    tvSpecialPrice, tvSpecialTitle, viewAdBg, viewGem1500Bg, viewGem5000Bg,
                    viewGem500Bg, viewGemAdBg, viewPassBg, viewPassCountdown, viewSpecialBg,
                    viewTopSpace);
        }
        // getResourceName gives the package:type/entry form. For example, a missing tv_gem_ad
        // yields a message ending in id/tv_gem_ad.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a missing view must catch NullPointerException; no resource
        // exception is raised for it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
