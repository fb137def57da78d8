/*
 * Wraps the fill-colour select item layout, whose only required child is a SelectColorView. The
 * inflate overloads create the tree and hand it to bind. Bind finds the child by id and returns a
 * holder that keeps the root LinearLayout and the child for the caller to use.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.setting.widget.SelectColorView;

public final class ItemFillcolorSelectColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SelectColorView selectColor;

  private ItemFillcolorSelectColorBinding(@NonNull LinearLayout root,
      @NonNull SelectColorView selectColor) {
    this.root = root;
    this.selectColor = selectColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFillcolorSelectColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout attributes produce none until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFillcolorSelectColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to read layout params. addView attaches the view separately, which
    // fails if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.item_fillcolor_select_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFillcolorSelectColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // There is only one lookup here, so a failure always reports the resource name of
    // select_color.
    missingId: {
      id = R.id.select_color;
      SelectColorView selectColor = ViewBindings.findChildViewById(rootView, id);
      if (selectColor == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ItemFillcolorSelectColorBinding((LinearLayout) rootView, selectColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
