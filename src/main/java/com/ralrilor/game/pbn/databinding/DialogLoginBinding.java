/*
 * Binds the login dialog layout, whose root is a ConstraintLayout, to typed fields for thirteen
 * named descendants, several of them classes from the com.noober.background package rather than
 * plain platform widgets. Both inflate overloads inflate R.layout.dialog_login and hand the root
 * to bind, which can also be called directly on a root inflated elsewhere. bind resolves every id
 * in a fixed order and builds the object only if none is missing, so all public fields are
 * non-null once an instance exists.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class DialogLoginBinding implements ViewBinding {
    /**
     * The inflated root itself, kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFacebook;

    @NonNull
    public final ImageView ivGoogle;

    @NonNull
    public final ImageView ivLoginIcon;

    /**
     * Declared as BLImageView, so the layout must use that class or a subclass at this id, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final BLImageView ivProtocolSelect;

    @NonNull
    public final BLLinearLayout llAwardDesc;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final AppCompatTextView tvFacebook;

    @NonNull
    public final AppCompatTextView tvGoogle;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvLoginProtocol;

    @NonNull
    public final BLView viewFacebookLogin;

    @NonNull
    public final BLView viewGoogleLogin;

    /**
     * Private. bind is the only caller and passes views it has already null-checked, in the same
     * order as the fields.
     */
    private DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFacebook,
            @NonNull ImageView ivGoogle, @NonNull ImageView ivLoginIcon, @NonNull BLImageView ivProtocolSelect,
            @NonNull BLLinearLayout llAwardDesc, @NonNull LinearLayout llBottom, @NonNull TextView tvDesc,
            @NonNull AppCompatTextView tvFacebook, @NonNull AppCompatTextView tvGoogle, @NonNull TextView tvLogin,
            @NonNull TextView tvLoginProtocol, @NonNull BLView viewFacebookLogin, @NonNull BLView viewGoogleLogin) {
        this.rootView = rootView;
        this.ivFacebook = ivFacebook;
        this.ivGoogle = ivGoogle;
        this.ivLoginIcon = ivLoginIcon;
        this.ivProtocolSelect = ivProtocolSelect;
        this.llAwardDesc = llAwardDesc;
        this.llBottom = llBottom;
        this.tvDesc = tvDesc;
        this.tvFacebook = tvFacebook;
        this.tvGoogle = tvGoogle;
        this.tvLogin = tvLogin;
        this.tvLoginProtocol = tvLoginProtocol;
        this.viewFacebookLogin = viewFacebookLogin;
        this.viewGoogleLogin = viewGoogleLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent, so the caller must add getRoot() to a container or
        // dialog itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent build the root's layout params without
        // adding it. The manual addView below does the attaching, so attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A failed lookup leaves this labeled block for the error code after it, while full
        // success returns from inside, so the error code runs only when a view is missing.
        missingId: {
            id = R.id.iv_facebook;
            // findChildViewById returns the view cast to the declared local type, so a view of an
            // incompatible class at this id throws ClassCastException instead of reaching the
            // missing-view path.
            ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebook == null) {
                break missingId;
            }

            id = R.id.iv_google;
            ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivGoogle == null) {
                break missingId;
            }

            id = R.id.iv_login_icon;
            ImageView ivLoginIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginIcon == null) {
                break missingId;
            }

            id = R.id.iv_protocol_select;
            BLImageView ivProtocolSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivProtocolSelect == null) {
                break missingId;
            }

            id = R.id.ll_award_desc;
            BLLinearLayout llAwardDesc = ViewBindings.findChildViewById(rootView, id);
            if (llAwardDesc == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_facebook;
            AppCompatTextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvFacebook == null) {
                break missingId;
            }

            id = R.id.tv_google;
            AppCompatTextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogle == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_login_protocol;
            TextView tvLoginProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginProtocol == null) {
                break missingId;
            }

            id = R.id.view_facebook_login;
            BLView viewFacebookLogin = ViewBindings.findChildViewById(rootView, id);
            if (viewFacebookLogin == null) {
                break missingId;
            }

            id = R.id.view_google_login;
            BLView viewGoogleLogin = ViewBindings.findChildViewById(rootView, id);
            if (viewGoogleLogin == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The root cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogLoginBinding((ConstraintLayout) rootView, ivFacebook, ivGoogle,
                    ivLoginIcon, ivProtocolSelect, llAwardDesc, llBottom, tvDesc, tvFacebook,
                    tvGoogle, tvLogin, tvLoginProtocol, viewFacebookLogin, viewGoogleLogin);
        }
        // Example: if only view_google_login is absent, the twelve earlier lookups pass, id is
        // left at R.id.view_google_login, and the exception names it as
        // package:id/view_google_login. getResourceName throws Resources.NotFoundException if the
        // id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
