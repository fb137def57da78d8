/*
 * Wraps the view tree of the activity_receive_stamp layout so callers get typed references to nine
 * child views plus the root, instead of calling findViewById themselves. Both inflate overloads
 * build the tree and hand its root to bind. bind looks up each required view by id in a fixed
 * order, throws on the first one that is absent, and otherwise passes them all to the private
 * constructor. The instance only holds these references and exposes the root through getRoot; none
 * of its fields change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class ActivityReceiveStampBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageFilterView ivBg;

    @NonNull
    public final ImageFilterView ivCongrats;

    @NonNull
    public final ImageView ivRotate;

    @NonNull
    public final ImageView ivStampBg;

    @NonNull
    public final ShapeableImageView ivStampThumb;

    /**
     * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final BLTextView tvCollect;

    @NonNull
    public final TextView tvNewAchieve;

    @NonNull
    public final TextView tvStampName;

    private ActivityReceiveStampBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageFilterView ivBg, @NonNull ImageFilterView ivCongrats, @NonNull ImageView ivRotate,
            @NonNull ImageView ivStampBg, @NonNull ShapeableImageView ivStampThumb, @NonNull ConstraintLayout layoutRoot,
            @NonNull BLTextView tvCollect, @NonNull TextView tvNewAchieve, @NonNull TextView tvStampName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivCongrats = ivCongrats;
        this.ivRotate = ivRotate;
        this.ivStampBg = ivStampBg;
        this.ivStampThumb = ivStampThumb;
        this.layoutRoot = layoutRoot;
        this.tvCollect = tvCollect;
        this.tvNewAchieve = tvNewAchieve;
        this.tvStampName = tvStampName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReceiveStampBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReceiveStampBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed on purpose so the inflater returns the layout root itself rather than
        // parent, while a non-null parent still supplies layout params; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.activity_receive_stamp, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
		}
        return bind(root);
    }

    @NonNull
    public static ActivityReceiveStampBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each typed lookup also casts: a view under the right id but of another class throws
        // ClassCastException at the assignment. Lookups run top to bottom, so if iv_back and iv_bg
        // exist but iv_congrats does not, id is left at R.id.iv_congrats when the block is left.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageFilterView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_congrats;
            ImageFilterView ivCongrats = ViewBindings.findChildViewById(rootView, id);
            if (ivCongrats == null) {
                break missingId;
            }

            id = R.id.iv_rotate;
            ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }

            id = R.id.iv_stamp_bg;
            ImageView ivStampBg = ViewBindings.findChildViewById(rootView, id);
            if (ivStampBg == null) {
                break missingId;
            }

            id = R.id.iv_stamp_thumb;
            ShapeableImageView ivStampThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivStampThumb == null) {
                break missingId;
            }

            // The root is not searched for by id, since the lookups only search the views under
            // rootView; the cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            id = R.id.tv_collect;
            BLTextView tvCollect = ViewBindings.findChildViewById(rootView, id);
            if (tvCollect == null) {
                break missingId;
            }

            id = R.id.tv_new_achieve;
            TextView tvNewAchieve = ViewBindings.findChildViewById(rootView, id);
            if (tvNewAchieve == null) {
                break missingId;
            }

            id = R.id.tv_stamp_name;
            TextView tvStampName = ViewBindings.findChildViewById(rootView, id);
            if (tvStampName == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null, so every @NonNull field is
            // set.
            return new ActivityReceiveStampBinding((ConstraintLayout) rootView, ivBack, ivBg, ivCongrats, ivRotate,
                    ivStampBg, ivStampThumb, layoutRoot, tvCollect, tvNewAchieve, tvStampName);
        }
        // Turns the numeric id into its full resource name, of the form package:id/entry, so the
        // message ends with e.g. id/iv_congrats rather than an opaque number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
