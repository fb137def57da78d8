/*
 * Gives typed access to the five child views of the dialog_update layout. The inflate overloads
 * inflate the layout and hand the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves ivClose, lottieUpdate, tvContent, tvOk and tvTips in that order and
 * returns only when all are present; otherwise it throws, naming the first id that is absent. The
 * root must be a ConstraintLayout because of the final cast.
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

import com.airbnb.lottie.LottieAnimationView;
import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a LottieAnimationView, so the layout must declare that class or a subclass for
   * lottie_update.
   */
  @NonNull
  public final LottieAnimationView lottieUpdate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final BLTextView tvOk;

  @NonNull
  public final TextView tvTips;

  private DialogUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LottieAnimationView lottieUpdate, @NonNull TextView tvContent,
      @NonNull BLTextView tvOk, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lottieUpdate = lottieUpdate;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; if attachToParent is true it must
    // be non-null, because addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lottie_update;
      LottieAnimationView lottieUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lottieUpdate == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      // The assignment casts the found view, so if tv_ok is declared as a different class the
      // lookup throws ClassCastException instead of reaching the null check.
      BLTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogUpdateBinding((ConstraintLayout) rootView, ivClose, lottieUpdate, tvContent,
          tvOk, tvTips);
    }
    // id is whichever lookup broke out; e.g. if iv_close and lottie_update exist but tv_content
    // does not, the message names tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
