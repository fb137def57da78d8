/*
 * Binds the logout dialog layout, rooted at a ConstraintLayout, to typed fields for three text
 * views and a bottom Space. The root is exposed twice, as getRoot() and as layoutRoot, and both
 * are the same object, so no id lookup is needed for it. Both inflate overloads feed bind, and
 * bind succeeds only when all four child lookups do.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogLogoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as rootView, because bind casts the root rather than searching for it.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvTitle;

    private DialogLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutRoot,
            @NonNull Space spaceBottom, @NonNull TextView tvCancel, @NonNull TextView tvContinue,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.spaceBottom = spaceBottom;
        this.tvCancel = tvCancel;
        this.tvContinue = tvContinue;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false even with a parent, so parent only informs layout params. The addView
        // below does the attaching and needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLogoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing child is reported.
            ConstraintLayout constraint = (ConstraintLayout) rootView;

            // Space here is the androidx.legacy class, so the layout must declare that class or a
            // subclass at this id.
            id = R.id.space_bottom;
            Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
            if (spaceBottom == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogLogoutBinding((ConstraintLayout) rootView, constraint, spaceBottom,
                    tvCancel, tvContinue, tvTitle);
        }
        // If only tv_continue is absent, the first two lookups pass, id holds R.id.tv_continue,
        // and the message reports that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
