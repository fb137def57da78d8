/*
 * Binds the finished-list layout. inflate builds R.layout.fragment_finished and hands its root to
 * bind, which finds the included recommend layout and the RecyclerView by ID and stores them in
 * final fields. The include is exposed as its own LayoutRecommendBinding rather than a raw View,
 * so callers reach its children through that nested object.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class FragmentFinishedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutRecommendBinding layoutRecommend;

    @NonNull
    public final RecyclerView rvFinishList;

    private FragmentFinishedBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutRecommendBinding layoutRecommend,
            @NonNull RecyclerView rvFinishList) {
        this.rootView = rootView;
        this.layoutRecommend = layoutRecommend;
        this.rvFinishList = rvFinishList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params here but is not attached to, so the returned view is
        // the layout root that bind expects. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_finished, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinishedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_recommend;
            View layoutRecommend = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecommend == null) {
                break missingId;
            }
            // The nested bind runs before rv_finish_list is checked, so anything it throws
            // surfaces ahead of this method's own missing-ID error.
            LayoutRecommendBinding binding_layoutRecommend = LayoutRecommendBinding.bind(layoutRecommend);

            id = R.id.rv_finish_list;
            RecyclerView rvFinishList = ViewBindings.findChildViewById(rootView, id);
            if (rvFinishList == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not a
            // ConstraintLayout but has both IDs fails here with ClassCastException.
            return new FragmentFinishedBinding((ConstraintLayout) rootView, binding_layoutRecommend,
                    rvFinishList);
        }
        // id holds the last ID assigned before the break, which is the first of the two that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
