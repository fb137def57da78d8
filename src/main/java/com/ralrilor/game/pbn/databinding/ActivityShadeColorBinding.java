/*
 * Binds the activity_shade_color layout: a ConstraintLayout root with a back image, a
 * RecyclerView, the app's ShadeColorView and a title TextView. Either inflate overload builds the
 * tree and calls bind. bind looks up the four children by id, builds the instance when all four
 * exist, and otherwise throws with the first missing id's name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.setting.widget.ShadeColorView;

public final class ActivityShadeColorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as ImageFilterView, not ImageView as under the same id in other layouts here, so
     * the lookup in bind needs that class under iv_back in this layout.
     */
    @NonNull
    public final ImageFilterView ivBack;

    @NonNull
    public final RecyclerView recycleShade;

    @NonNull
    public final ShadeColorView shadeView;

    @NonNull
    public final TextView tvShadeTitle;

    private ActivityShadeColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ivBack,
            @NonNull RecyclerView recycleShade, @NonNull ShadeColorView shadeView, @NonNull TextView tvShadeTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recycleShade = recycleShade;
        this.shadeView = shadeView;
        this.tvShadeTitle = tvShadeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShadeColorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the new root stays detached.
        return inflate(inflater, null, false);
	}

    @NonNull
    public static ActivityShadeColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root comes back for bind; attachment, if asked
        // for, is done by hand next.
        View root = inflater.inflate(R.layout.activity_shade_color, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
		}
        return bind(root);
	}

    @NonNull
    public static ActivityShadeColorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups go iv_back, recycle_shade, shade_view, tv_shade_title; with both shade_view and
        // tv_shade_title missing, id is left at R.id.shade_view.
        missingId: {
            id = R.id.iv_back;
            ImageFilterView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recycle_shade;
            RecyclerView recycleShade = ViewBindings.findChildViewById(rootView, id);
            if (recycleShade == null) {
                break missingId;
            }

            id = R.id.shade_view;
            ShadeColorView shadeView = ViewBindings.findChildViewById(rootView, id);
            if (shadeView == null) {
                break missingId;
            }

            id = R.id.tv_shade_title;
            TextView tvShadeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShadeTitle == null) {
                break missingId;
            }

            // All four lookups succeeded at this point; the root cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new ActivityShadeColorBinding((ConstraintLayout) rootView, ivBack, recycleShade, shadeView,
                    tvShadeTitle);
        }
        // Builds the message from the full resource name of the failed id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
