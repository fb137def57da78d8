/*
 * Binds the photo-permission dialog layout, rooted at a ConstraintLayout, to typed fields for an
 * image, three text views and a bottom Space. layoutRoot is the root itself, taken by a cast
 * rather than a lookup, so it and getRoot() return the same object. Both inflate overloads end in
 * bind, which builds the instance only after all five children are found, leaving every public
 * field non-null.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogPermissionsPhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Alias of rootView, set from the same cast.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvNotOk;

    @NonNull
    public final TextView tvOk;

    /**
     * Private, and reached only from bind once every view has been found.
     */
    private DialogPermissionsPhotoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutRoot, @NonNull ImageView imageView, @NonNull Space spaceBottom,
            @NonNull TextView tvContent, @NonNull TextView tvNotOk, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.imageView = imageView;
        this.spaceBottom = spaceBottom;
        this.tvContent = tvContent;
        this.tvNotOk = tvNotOk;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionsPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionsPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent without adding
        // it. The addView below attaches, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_permissions_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionsPhotoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // Done first, so a root of the wrong class throws ClassCastException before any child
            // is checked.
            ConstraintLayout constraint = (ConstraintLayout) rootView;

            id = R.id.image_view;
            // Ids are tried in this order, and only the first missing one is reported, even if
            // several are absent.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.space_bottom;
            Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
            if (spaceBottom == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_not_ok;
            TextView tvNotOk = ViewBindings.findChildViewById(rootView, id);
            if (tvNotOk == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            return new DialogPermissionsPhotoBinding((ConstraintLayout) rootView, constraint,
                    imageView, spaceBottom, tvContent, tvNotOk, tvOk);
        }
        // If both tv_not_ok and tv_ok are absent, the break comes at tv_not_ok, so only that name
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
