/*
 * Wraps the inflated dialog_cancel_subs layout and holds its ConstraintLayout root, both privately
 * and as the public layout field, together with a Space and three TextViews. The inflate overloads
 * build the views and call bind, and bind can also wrap an existing view whose children carry the
 * same ids. An instance is built only after every child is found, so each public field is non-null
 * in any returned instance.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogCancelSubsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, so layout == getRoot() for every instance.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * A Space from androidx.legacy, bound like the visible children and just as required: without
   * R.id.space_bottom, bind throws.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView titleText;

  private DialogCancelSubsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Space bottomSpace, @NonNull TextView cancelText,
      @NonNull TextView continueText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layout = layout;
    this.bottomSpace = bottomSpace;
    this.cancelText = cancelText;
    this.continueText = continueText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. Attaching is done by hand
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_cancel_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelSubsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in `id`.
    int id;
    missingId: {
      // The cast runs here, ahead of the lookups, so a wrong root type throws ClassCastException
      // before any child is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Children are checked in the order space_bottom, tv_cancel, tv_continue, tv_title. If
      // tv_cancel and tv_title are both gone, only tv_cancel appears in the message.
      id = R.id.space_bottom;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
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

      return new DialogCancelSubsBinding((ConstraintLayout) rootView, layout, bottomSpace,
          cancelText, continueText, titleText);
    }
    // getResourceName gives the package:type/entry form, so the message ends with the package
    // followed by ':id/tv_continue', for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
