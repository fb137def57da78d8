/*
 * Wraps the inflated dialog_anew_fillcolor layout, a ConstraintLayout root holding one ImageView
 * and four TextViews, and exposes those children as final fields. Both inflate overloads inflate
 * the layout and pass its root to bind, and bind can also wrap a view inflated elsewhere. Every
 * lookup runs before the object is built, so a returned instance always holds all five children,
 * and one missing child makes the whole bind fail.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogAnewFillcolorBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView restartIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView tipsText;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has found its
   * view.
   */
  private DialogAnewFillcolorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView restartIcon, @NonNull TextView cancelText, @NonNull TextView contentText,
      @NonNull TextView okText, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.restartIcon = restartIcon;
    this.cancelText = cancelText;
    this.contentText = contentText;
    this.okText = okText;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnewFillcolorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnewFillcolorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching so that the inflater returns the layout root rather than
    // the parent, which bind needs; the parent still supplies layout params. A true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_anew_fillcolor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnewFillcolorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in `id`.
    int id;
    // Children are checked in this fixed order, so if both tv_cancel and tv_ok are absent the
    // message names only tv_cancel. The search covers only the root's children, so the root's own
    // id is never matched.
    missingId: {
      id = R.id.iv_restart;
      ImageView restartIcon = ViewBindings.findChildViewById(rootView, id);
      if (restartIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all five views are found.
      return new DialogAnewFillcolorBinding((ConstraintLayout) rootView, restartIcon, cancelText,
          contentText, okText, tipsText);
    }
    // Turns the numeric id into its package:id/name form for the message, so a missing iv_restart
    // yields the prefix text followed by the package and ':id/iv_restart'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
