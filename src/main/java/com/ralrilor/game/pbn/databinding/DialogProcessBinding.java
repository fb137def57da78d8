/*
 * Binds the process dialog layout, rooted at a ConstraintLayout, to typed fields for three
 * ImageFilterView images, two AppCompatTextView labels and a BLTextView. Both inflate overloads
 * end in bind, which finds the six children by id in a fixed order and builds the instance only if
 * all exist, so every public field is non-null. Views are read once at bind time, and the final
 * fields keep pointing at those instances.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class DialogProcessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ImageFilterView comes from the ConstraintLayout utils package, so the layout must declare
     * that class, or a subclass, at each of the three image ids.
     */
    @NonNull
    public final ImageFilterView ivDelete;

    @NonNull
    public final ImageFilterView ivRestart;

    @NonNull
    public final ImageFilterView ivThumb;

    @NonNull
    public final BLTextView tvContinue;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvRestart;

    /**
     * Private. bind is the only caller and passes views in field order.
     */
    private DialogProcessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ivDelete,
            @NonNull ImageFilterView ivRestart, @NonNull ImageFilterView ivThumb, @NonNull BLTextView tvContinue,
            @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvRestart) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivRestart = ivRestart;
        this.ivThumb = ivThumb;
        this.tvContinue = tvContinue;
        this.tvDelete = tvDelete;
        this.tvRestart = tvRestart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so parent only shapes the root's layout params. The manual
        // addView below attaches, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_process, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProcessBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A failed lookup leaves this labeled block for the error path, while full success returns
        // inside it.
        missingId: {
            id = R.id.iv_delete;
            // The returned view is cast to the local's type, so an id bound to an incompatible
            // class throws ClassCastException rather than the missing-view error.
            ImageFilterView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_restart;
            ImageFilterView ivRestart = ViewBindings.findChildViewById(rootView, id);
            if (ivRestart == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            ImageFilterView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            BLTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_restart;
            AppCompatTextView tvRestart = ViewBindings.findChildViewById(rootView, id);
            if (tvRestart == null) {
                break missingId;
            }

            return new DialogProcessBinding((ConstraintLayout) rootView, ivDelete, ivRestart,
                    ivThumb, tvContinue, tvDelete, tvRestart);
        }
        // If only iv_thumb is missing, id is R.id.iv_thumb, and the message is the fixed prefix
        // plus its resource name in package:id/iv_thumb form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
