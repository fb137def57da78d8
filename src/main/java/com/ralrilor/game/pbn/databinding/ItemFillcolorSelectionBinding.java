/*
 * Wraps the fill-colour selection item layout, exposing its SelectionProgressView under the name
 * tvNumber. Inflation feeds bind. Bind verifies the single required child by id and stores it with
 * the FrameLayout root.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.fillcolor.widget.SelectionProgressView;

public final class ItemFillcolorSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final SelectionProgressView tvNumber;

  private ItemFillcolorSelectionBinding(@NonNull FrameLayout root,
      @NonNull SelectionProgressView tvNumber) {
    this.root = root;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFillcolorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFillcolorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation, because attachToRoot is false. The
    // parent therefore has to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fillcolor_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFillcolorSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // If tv_number is not found, control breaks out of the block, and the exception message
    // carries that id's full resource name.
    missingId: {
      id = R.id.tv_number;
      SelectionProgressView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root view must be a FrameLayout for this cast to succeed.
      return new ItemFillcolorSelectionBinding((FrameLayout) rootView, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
