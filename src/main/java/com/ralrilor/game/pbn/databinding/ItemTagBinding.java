/*
 * Binds the item_tag layout, a ConstraintLayout root holding a tag background image and a tag
 * text. inflate builds the views and passes the root to bind. bind looks up iv_tag_bg then tv_tag
 * and either returns the binding or throws, naming the first missing ID. It uses the same IDs and
 * view types as the mine indicator item.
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

import com.ralrilor.game.pbn.R;

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView tagBackground;

  @NonNull
  public final TextView tagText;

  private ItemTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView tagBackground, @NonNull TextView tagText) {
    this.rootLayout = rootView;
    this.tagBackground = tagBackground;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the item root, not parent, is returned for bind.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the exception below can name the view that was absent.
    int id;
    missingId: {
      id = R.id.iv_tag_bg;
      ImageFilterView tagBackground = ViewBindings.findChildViewById(rootView, id);
      if (tagBackground == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new ItemTagBinding((ConstraintLayout) rootView, tagBackground, tagText);
    }
    // For instance, if tv_tag is missing, id still equals R.id.tv_tag at the break, so its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
