/*
 * Gives typed access to the item_community_list layout, which uses the same five child ids as
 * item_community but has a plain ConstraintLayout root. Both inflate overloads delegate to bind.
 * bind finds the icon, content, go, mask and title views in a fixed order and throws on the first
 * one that is absent. Otherwise bind passes them to the private constructor, so each public field
 * is non-null on any returned instance.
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

public final class ItemCommunityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final BLTextView go;

  @NonNull
  public final BLTextView mask;

  @NonNull
  public final TextView title;

  /**
   * Takes content before icon, which is not the lookup order in bind; the argument list in bind
   * follows this signature.
   */
  private ItemCommunityListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ImageFilterView icon, @NonNull BLTextView go, @NonNull BLTextView mask,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.go = go;
    this.mask = mask;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false; with attachToParent
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_community_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break exits the block it names exactly the view
    // that was not found.
    missingId: {
      id = R.id.iv_icon;
      ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_go;
      BLTextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.tv_mask;
      BLTextView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, so binding a view inflated from a layout with another root type
      // throws ClassCastException here.
      return new ItemCommunityListBinding((ConstraintLayout) rootView, content, icon, go, mask,
          title);
    }
    // Reached only by a break; for a missing tv_title, checked last, the message ends in
    // id/tv_title after the other four lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
