/*
 * Holds the FrameLayout root of props_tips_layout and its single ImageView child, ivAngle. Both
 * inflate overloads end in bind, which either returns the holder or throws a NullPointerException
 * naming iv_angle.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class PropsTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAngle;

  private PropsTipsLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAngle) {
    this.rootView = rootView;
    this.ivAngle = ivAngle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches; attachToParent true adds
    // the view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.props_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsTipsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_angle;
      ImageView ivAngle = ViewBindings.findChildViewById(rootView, id);
      if (ivAngle == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a missing iv_angle is reported ahead of a
      // wrong root type, which would throw a ClassCastException.
      return new PropsTipsLayoutBinding((FrameLayout) rootView, ivAngle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
