/*
 * Binds the activity_night_card_layout layout and keeps only its LinearLayout root, since no child
 * views are looked up. Both inflate overloads end in bind, which null-checks and casts that root.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrilor.game.pbn.R;

public final class ActivityNightCardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityNightCardLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNightCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNightCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than parent, because attaching is left to the addView
        // call, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_night_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNightCardLayoutBinding bind(@NonNull View rootView) {
        // Turns a null root into a NullPointerException named rootView. A non-null root of another
        // type throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityNightCardLayoutBinding((LinearLayout) rootView);
    }
}
