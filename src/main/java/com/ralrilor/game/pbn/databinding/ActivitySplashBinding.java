/*
 * Binds the activity_splash layout: a ConstraintLayout root containing a nested ConstraintLayout,
 * two ImageViews and a LottieAnimationView. inflate builds the tree and calls bind. bind finds the
 * four children by id, builds the instance when all exist, and otherwise throws with the resource
 * name of the first one missing.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrilor.game.pbn.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A second ConstraintLayout found under id cl_splash, distinct from rootView, which is the
     * layout root.
     */
    @NonNull
    public final ConstraintLayout clSplash;

    @NonNull
    public final ImageView ivName;

    /**
     * Animation view from the Lottie library, looked up by lottie_view like the plain views.
     */
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ImageView viewBg;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSplash,
            @NonNull ImageView ivName, @NonNull LottieAnimationView lottieView, @NonNull ImageView viewBg) {
        this.rootView = rootView;
        this.clSplash = clSplash;
        this.ivName = ivName;
        this.lottieView = lottieView;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
	}

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns this layout's root for bind.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
		}
        return bind(root);
	}

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Order is cl_splash, iv_name, lottie_view, view_bg; the first id that is not found ends
        // the block and stays in id.
        missingId: {
            id = R.id.cl_splash;
            ConstraintLayout clSplash = ViewBindings.findChildViewById(rootView, id);
            if (clSplash == null) {
                break missingId;
            }

            id = R.id.iv_name;
            ImageView ivName = ViewBindings.findChildViewById(rootView, id);
            if (ivName == null) {
                break missingId;
            }

            id = R.id.lottie_view;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.view_bg;
            ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // Runs only when all four views exist; the cast requires the layout root to be a
            // ConstraintLayout.
            return new ActivitySplashBinding((ConstraintLayout) rootView, clSplash, ivName, lottieView, viewBg);
        }
        // Resolves the failed id to its package:id/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
