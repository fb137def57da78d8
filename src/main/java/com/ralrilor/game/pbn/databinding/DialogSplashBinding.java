/*
 * Binds the dialog_splash layout to typed fields: a ConstraintLayout root holding a
 * BLConstraintLayout, another ConstraintLayout, a Space and five TextViews. The inflate methods
 * inflate the layout, add it to a parent when asked, and call bind. bind casts the root first,
 * then resolves eight ids in order and either builds the binding or throws, naming the first
 * missing id. The root appears twice in the result, as rootView and through getRoot().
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

import com.noober.background.view.BLConstraintLayout;
import com.ralrilor.game.pbn.R;

public final class DialogSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout; bind passes its single cast of the root to both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout layoutContent;

  /**
   * A view found by a separate lookup of the id layout_root, apart from the field rootView that
   * holds the inflated root.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * Typed as the Space class from androidx.legacy, so a platform android.widget.Space under this
   * id would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcome;

  private DialogSplashBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootView, @NonNull BLConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutRoot, @NonNull Space spaceBottom, @NonNull TextView tvCancel,
      @NonNull TextView tvContinue, @NonNull TextView tvProtocol, @NonNull TextView tvTitle,
      @NonNull TextView tvWelcome) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.spaceBottom = spaceBottom;
    this.tvCancel = tvCancel;
    this.tvContinue = tvContinue;
    this.tvProtocol = tvProtocol;
    this.tvTitle = tvTitle;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // This cast runs before the lookups, so a root of the wrong class throws ClassCastException
      // even when every id is present.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // Lookups follow this order; with layout_content and tv_welcome both absent, the exception
      // names layout_content.
      id = R.id.layout_content;
      BLConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast root and rootView2 refer to the same view.
      return new DialogSplashBinding((ConstraintLayout) rootView, rootView2, layoutContent,
          layoutRoot, spaceBottom, tvCancel, tvContinue, tvProtocol, tvTitle, tvWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing id surfaces as a NullPointerException carrying its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
