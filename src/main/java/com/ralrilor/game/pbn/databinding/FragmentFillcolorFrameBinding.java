/*
 * Holds the single FillColorFrameView of the fragment_fillcolor_frame layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and pass the root to bind. bind
 * finds the view by id and either builds the binding or throws a NullPointerException naming the
 * missing id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView;

public final class FragmentFillcolorFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FillColorFrameView fillcolorFrame;

  private FragmentFillcolorFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FillColorFrameView fillcolorFrame) {
    this.rootView = rootView;
    this.fillcolorFrame = fillcolorFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillcolorFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillcolorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the layout root, not the parent, is returned for bind;
    // a given parent only supplies LayoutParams until the optional addView.
    View root = inflater.inflate(R.layout.fragment_fillcolor_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillcolorFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fillcolor_frame;
      FillColorFrameView fillcolorFrame = ViewBindings.findChildViewById(rootView, id);
      if (fillcolorFrame == null) {
        break missingId;
      }

      // Reached only when the view was found; the cast throws a ClassCastException if rootView is
      // not a ConstraintLayout.
      return new FragmentFillcolorFrameBinding((ConstraintLayout) rootView, fillcolorFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
