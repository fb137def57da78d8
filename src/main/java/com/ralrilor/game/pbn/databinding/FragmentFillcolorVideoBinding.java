/*
 * Gives typed access to the views of the fill-color video layout. inflate builds the tree from
 * R.layout.fragment_fillcolor_video, adds it to a parent if asked, and passes the root to bind.
 * bind looks up each child by ID and returns a binding that holds them, and it can also be called
 * alone on a tree inflated elsewhere. The root is cast rather than looked up, so getRoot() and
 * layoutRoot return the same object. If any child ID is absent, bind throws a NullPointerException
 * naming that ID.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralrilor.game.pbn.R;

public final class FragmentFillcolorVideoBinding implements ViewBinding {
    @NonNull
    private final com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout rootView;

    @NonNull
    public final com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout layoutRoot;

    @NonNull
    public final CardView cvSquareInside;

    @NonNull
    public final CardView cvSquareOutside;

    @NonNull
    public final FrameLayout flFillcolorContainer;

    @NonNull
    public final Guideline glTop;

    @NonNull
    public final ImageView ivColored;

    @NonNull
    public final StyledPlayerView playerView;

    /**
     * Private, so instances come only from bind, which calls it only after every required view has
     * been found non-null.
     */
    private FragmentFillcolorVideoBinding(@NonNull com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout rootView,
            @NonNull com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout layoutRoot,
            @NonNull CardView cvSquareInside, @NonNull CardView cvSquareOutside,
            @NonNull FrameLayout flFillcolorContainer, @NonNull Guideline glTop,
            @NonNull ImageView ivColored, @NonNull StyledPlayerView playerView) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.cvSquareInside = cvSquareInside;
        this.cvSquareOutside = cvSquareOutside;
        this.flFillcolorContainer = flFillcolorContainer;
        this.glTop = glTop;
        this.ivColored = ivColored;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFillcolorVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFillcolorVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the real parent but attachToRoot false lets the parent supply layout
        // params while inflate still returns the layout's own root. The view is then added by
        // hand, so bind always receives that root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_fillcolor_video, parent, false);
        // Passing true with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFillcolorVideoBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // failed, so the throw below names the first missing view in lookup order.
        missingId: {
            // This cast runs before any lookup, so a root that is not a CustomConstraintLayout
            // throws ClassCastException even when every child exists.
            com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout layoutRoot = (com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout) rootView;
            id = R.id.cv_square_inside;
            // findChildViewById searches the subtrees of rootView's children, not rootView itself,
            // so the root is taken by the cast above instead.
            CardView cvSquareInside = ViewBindings.findChildViewById(rootView, id);
            if (cvSquareInside == null) {
                break missingId;
            }

            id = R.id.cv_square_outside;
            CardView cvSquareOutside = ViewBindings.findChildViewById(rootView, id);
            if (cvSquareOutside == null) {
                break missingId;
            }

            id = R.id.fl_fillcolor_container;
            FrameLayout flFillcolorContainer = ViewBindings.findChildViewById(rootView, id);
            if (flFillcolorContainer == null) {
                break missingId;
            }

            id = R.id.gl_top;
            Guideline glTop = ViewBindings.findChildViewById(rootView, id);
            if (glTop == null) {
                break missingId;
            }

            id = R.id.iv_colored;
            ImageView ivColored = ViewBindings.findChildViewById(rootView, id);
            if (ivColored == null) {
                break missingId;
            }

            id = R.id.player_view;
            StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            return new FragmentFillcolorVideoBinding((com.ralrilor.game.pbn.modules.fillcolor.widget.CustomConstraintLayout) rootView, layoutRoot,
                    cvSquareInside, cvSquareOutside, flFillcolorContainer, glTop, ivColored,
                    playerView);
        }
        // Turns the numeric ID into its resource name for the message. This String shares the
        // label's name without a clash, because Java keeps labels and variables in separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
