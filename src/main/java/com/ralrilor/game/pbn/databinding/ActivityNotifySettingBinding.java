/*
 * Gives typed access to the activity_notify_setting layout: a ConstraintLayout root holding a back
 * ImageView, a RecyclerView and a TextView. inflate builds the tree and passes its root to bind,
 * which finds the three views by id in order. If one is absent, bind throws a NullPointerException
 * naming the first such view, so a returned binding always holds all three.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ActivityNotifySettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageBack;

    /**
     * No adapter is attached here; the caller does that after binding.
     */
    @NonNull
    public final RecyclerView rvNotifyList;

    @NonNull
    public final TextView tvSetting;

    private ActivityNotifySettingBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView imageBack, @NonNull RecyclerView rvNotifyList,
                                         @NonNull TextView tvSetting) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.rvNotifyList = rvNotifyList;
        this.tvSetting = tvSetting;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root. With attachToParent true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_notify_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotifySettingBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block and skips the return, and id then names the
        // missing view. For example, if image_back is found but the list is not, id is
        // R.id.rv_notify_list.
        missingId: {
            id = R.id.image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.rv_notify_list;
            RecyclerView rvNotifyList = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifyList == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityNotifySettingBinding((ConstraintLayout) rootView, imageBack,
                    rvNotifyList, tvSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
