/*
 * Binds the get-props dialog layout, whose root is a LinearLayout, to typed fields for its six
 * named child views. Both inflate overloads end in bind, and bind can also take a root inflated
 * elsewhere. bind looks the children up in a fixed order and builds the object only when all are
 * found, so no public field is ever null. The fields are final, so views added or replaced later
 * are not picked up.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogGetPropsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final View playVideo;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvPlayVideo;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private DialogGetPropsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull ImageView ivClose, @NonNull View playVideo, @NonNull TextView tvContent,
            @NonNull TextView tvPlayVideo, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivClose = ivClose;
        this.playVideo = playVideo;
        this.tvContent = tvContent;
        this.tvPlayVideo = tvPlayVideo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGetPropsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGetPropsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here even when parent is given, which still lets the parent shape
        // the root's layout params. Attaching is done by hand below, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_get_props, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGetPropsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block to the error code after it, while
        // success returns from inside, so that code runs only for a missing view.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.play_video;
            View playVideo = ViewBindings.findChildViewById(rootView, id);
            if (playVideo == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_play_video;
            TextView tvPlayVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayVideo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogGetPropsBinding((LinearLayout) rootView, imageView, ivClose, playVideo,
                    tvContent, tvPlayVideo, tvTitle);
        }
        // If iv_close were absent, id would still hold R.id.iv_close, and the message would end
        // with its full name in package:id/iv_close form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
