/*
 * Wraps the inflated dialog_daily_award_time_out layout: a ConstraintLayout root, exposed both
 * privately and as the public layout field, with an ImageView, a Space and four TextViews beneath
 * it. The inflate overloads create the view tree and pass its root to bind. bind casts the root
 * first and then resolves the six children by id in a fixed order. It builds an instance only when
 * all six are found; otherwise it throws NullPointerException naming the first absent id.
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

public final class DialogDailyAwardTimeOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child; it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView logoIcon;

  /**
   * A Space from androidx.legacy that bind still requires, so removing R.id.space_bottom from the
   * layout makes every bind fail.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView titleText;

  private DialogDailyAwardTimeOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView logoIcon, @NonNull Space bottomSpace,
      @NonNull TextView backText, @NonNull TextView contentText, @NonNull TextView continueText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layout = layout;
    this.logoIcon = logoIcon;
    this.bottomSpace = bottomSpace;
    this.backText = backText;
    this.contentText = contentText;
    this.continueText = continueText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyAwardTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyAwardTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root. The attach happens by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_daily_award_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyAwardTimeOutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in `id`.
    int id;
    missingId: {
      // This cast runs first, so a root of another type throws ClassCastException before any child
      // is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Lookup order is iv_logo, space_bottom, tv_back, tv_content, tv_continue, tv_title. If
      // tv_back and tv_title are both missing, id still holds R.id.tv_back when the block breaks,
      // so only tv_back is reported.
      id = R.id.iv_logo;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast a second time here, which
      // cannot fail because the first cast already passed.
      return new DialogDailyAwardTimeOutBinding((ConstraintLayout) rootView, layout, logoIcon,
          bottomSpace, backText, contentText, continueText, titleText);
    }
    // Resolved as package:type/entry, so a missing iv_logo gives the fixed prefix followed by its
    // package and ':id/iv_logo'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
