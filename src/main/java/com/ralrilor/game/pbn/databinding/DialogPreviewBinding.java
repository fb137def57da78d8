/*
 * Binds the preview dialog layout, rooted at a LinearLayout, to typed fields for an inner
 * layout_preview container and three text views. Both inflate overloads end in bind, which checks
 * the four children in order and only then builds the instance, so every public field is non-null.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class DialogPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutPreview;

    /**
     * Declared as BLTextView, so the view with id tv_Pre_cancel must be that class or a subclass.
     */
    @NonNull
    public final BLTextView tvPreCancel;

    @NonNull
    public final TextView tvPreviewHome;

    @NonNull
    public final TextView tvPreviewLock;

    private DialogPreviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutPreview,
            @NonNull BLTextView tvPreCancel, @NonNull TextView tvPreviewHome, @NonNull TextView tvPreviewLock) {
        this.rootView = rootView;
        this.layoutPreview = layoutPreview;
        this.tvPreCancel = tvPreCancel;
        this.tvPreviewHome = tvPreviewHome;
        this.tvPreviewLock = tvPreviewLock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even with a parent, so parent only supplies layout params. addView below
        // attaches, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPreviewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.layout_preview;
            LinearLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreview == null) {
                break missingId;
            }

            // The capital P in the id must match the layout exactly, since R.id field names are
            // case-sensitive. The value is stored in the field tvPreCancel.
            id = R.id.tv_Pre_cancel;
            BLTextView preCancel = ViewBindings.findChildViewById(rootView, id);
            if (preCancel == null) {
                break missingId;
            }

            id = R.id.tv_preview_home;
            TextView tvPreviewHome = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewHome == null) {
                break missingId;
            }

            id = R.id.tv_preview_lock;
            TextView tvPreviewLock = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewLock == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogPreviewBinding((LinearLayout) rootView, layoutPreview, preCancel,
                    tvPreviewHome, tvPreviewLock);
        }
        // If layout_preview is missing, the block exits at its first check, and the message names
        // layout_preview even if other views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
