/*
 * Gives typed access to the image, hint text and start button view of the none-process layout.
 * Inflation reads the layout and sends its root to bind, which finds each child by id in turn.
 * Bind constructs the binding only when all three exist; otherwise it throws a
 * NullPointerException whose message holds the resource name of the missing id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;

public final class NoneProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageFilterView ivNoneProcess;

  @NonNull
  public final TextView tvNoneProcessHint;

  @NonNull
  public final BLTextView tvStart;

  /**
   * Private so that instances come only from bind, where every view passed in has already been
   * checked non-null.
   */
  private NoneProcessBinding(@NonNull ConstraintLayout root,
      @NonNull ImageFilterView ivNoneProcess, @NonNull TextView tvNoneProcessHint,
      @NonNull BLTextView tvStart) {
    this.root = root;
    this.ivNoneProcess = ivNoneProcess;
    this.tvNoneProcessHint = tvNoneProcessHint;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoneProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoneProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching stays false here. A caller passing
    // attachToParent true must give a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.none_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoneProcessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_none_process;
      ImageFilterView ivNoneProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivNoneProcess == null) {
        break missingId;
      }

      id = R.id.tv_none_process_hint;
      TextView tvNoneProcessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneProcessHint == null) {
        break missingId;
      }

      id = R.id.tv_start;
      BLTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type throws ClassCastException instead
      // of the missing-view error.
      return new NoneProcessBinding((ConstraintLayout) rootView, ivNoneProcess, tvNoneProcessHint,
          tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
