/*
 * Binds the item_discovery_title layout, a ConstraintLayout root with a title text and a see-all
 * text. Both inflate overloads delegate to bind. bind finds tv_see_all and then tv_title, and
 * throws, naming the first one absent, if either is missing.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ItemDiscoveryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  /**
   * seeAll comes before title, the same order bind uses for its lookups.
   */
  private ItemDiscoveryTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView seeAll,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.seeAll = seeAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned; parent is required, non-null, only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_discovery_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryTitleBinding bind(@NonNull View rootView) {
    int id;
    // Because tv_see_all is checked first, a layout missing both views reports tv_see_all.
    missingId: {
      id = R.id.tv_see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemDiscoveryTitleBinding((ConstraintLayout) rootView, seeAll, title);
    }
    // Reached only by a break; getResourceName gives a name such as package:id/tv_title for the id
    // held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
