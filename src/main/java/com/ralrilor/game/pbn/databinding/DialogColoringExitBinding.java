/*
 * Wraps the inflated dialog_coloring_exit layout: a ConstraintLayout root holding an ImageView,
 * one BLTextView and three TextViews. Either inflate overload produces the view tree and passes
 * its root to bind, which resolves the five children by id in a fixed order. If every child is
 * found, bind returns a new instance; the first missing child ends the search and raises
 * NullPointerException carrying that child's resource name.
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

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class DialogColoringExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbIcon;

  /**
   * Bound from R.id.tv_cancel but typed BLTextView, so that view must be a BLTextView; a plain
   * TextView there makes bind throw ClassCastException.
   */
  @NonNull
  public final BLTextView cancelButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView nameText;

  private DialogColoringExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbIcon, @NonNull BLTextView cancelButton,
      @NonNull TextView contentText, @NonNull TextView exitText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.thumbIcon = thumbIcon;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.exitText = exitText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColoringExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColoringExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself, which bind
    // requires. The manual addView then attaches it, and a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.dialog_coloring_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColoringExitBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in `id`.
    int id;
    // The order is iv_thumb, tv_cancel, tv_content, tv_exit, tv_name. For example, if only tv_exit
    // is missing, the first three lookups succeed and the break leaves id at R.id.tv_exit.
    missingId: {
      id = R.id.iv_thumb;
      ImageView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      BLTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView exitText = ViewBindings.findChildViewById(rootView, id);
      if (exitText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a ConstraintLayout is detected only after
      // all five children are found.
      return new DialogColoringExitBinding((ConstraintLayout) rootView, thumbIcon, cancelButton,
          contentText, exitText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
