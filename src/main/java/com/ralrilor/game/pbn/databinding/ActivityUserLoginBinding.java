/*
 * Gives typed access to the sixteen child views of the activity_user_login layout: two EditTexts,
 * four ImageViews, a LinearLayout, seven TextViews and two plain Views. Callers inflate the layout
 * through either inflate overload or pass an existing root to bind. bind resolves each id in turn
 * and builds the instance only when all sixteen are found; otherwise it throws a
 * NullPointerException naming the absent id. Field names differ from layout ids, for example
 * codeInput comes from et_code and imageBack from iv_back, so renaming an id in the layout means
 * editing the matching line in bind.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ActivityUserLoginBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which is why bind casts the root and getRoot can return it without
   * a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView loginBgImage;

  @NonNull
  public final ImageView loginIconImage;

  @NonNull
  public final ImageView protocolSelectImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView tv86;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginProtocol;

  @NonNull
  public final TextView tvSeparate;

  /**
   * Declared only as View, so a caller that needs a subclass must cast it.
   */
  @NonNull
  public final View codeView;

  @NonNull
  public final View phoneView;

  /**
   * Reached only from bind, after all sixteen lookups have passed their null checks.
   */
  private ActivityUserLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText codeInput,
      @NonNull EditText phoneInput, @NonNull ImageView imageBack, @NonNull ImageView loginBgImage,
      @NonNull ImageView loginIconImage, @NonNull ImageView protocolSelectImage,
      @NonNull LinearLayout bottomLayout, @NonNull TextView tv86, @NonNull TextView tvCode,
      @NonNull TextView tvDesc, @NonNull TextView tvLogin, @NonNull TextView tvLoginHint,
      @NonNull TextView tvLoginProtocol, @NonNull TextView tvSeparate, @NonNull View codeView,
      @NonNull View phoneView) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.phoneInput = phoneInput;
    this.imageBack = imageBack;
    this.loginBgImage = loginBgImage;
    this.loginIconImage = loginIconImage;
    this.protocolSelectImage = protocolSelectImage;
    this.bottomLayout = bottomLayout;
    this.tv86 = tv86;
    this.tvCode = tvCode;
    this.tvDesc = tvDesc;
    this.tvLogin = tvLogin;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginProtocol = tvLoginProtocol;
    this.tvSeparate = tvSeparate;
    this.codeView = codeView;
    this.phoneView = phoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent; the caller attaches the root, for example as
   * the activity's content view.
   */
  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so the root is not added twice; the parent is
    // still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns a partly bound instance: any absent id ends in the throw below.
   */
  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this block with id still set to the failing lookup, so
    // control reaches the message code with the right id; the order of lookups decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.et_code;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.iv_login_bg;
      ImageView loginBgImage = ViewBindings.findChildViewById(rootView, id);
      if (loginBgImage == null) {
        break missingId;
      }

      id = R.id.iv_login_icon;
      ImageView loginIconImage = ViewBindings.findChildViewById(rootView, id);
      if (loginIconImage == null) {
        break missingId;
      }

      id = R.id.iv_protocol_select;
      ImageView protocolSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (protocolSelectImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_86;
      TextView tv86 = ViewBindings.findChildViewById(rootView, id);
      if (tv86 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_protocol;
      TextView tvLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginProtocol == null) {
        break missingId;
      }

      id = R.id.tv_separate;
      TextView tvSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparate == null) {
        break missingId;
      }

      id = R.id.view_code;
      View codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.view_phone;
      View phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the supplied root is not a ConstraintLayout.
      return new ActivityUserLoginBinding((ConstraintLayout) rootView, codeInput, phoneInput,
          imageBack, loginBgImage, loginIconImage, protocolSelectImage, bottomLayout, tv86, tvCode,
          tvDesc, tvLogin, tvLoginHint, tvLoginProtocol, tvSeparate, codeView, phoneView);
    }
    // The resource name carries package, type and entry, so a layout missing view_phone yields a
    // message ending in id/view_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
