/*
 * Binds the tab_layout layout, whose LinearLayout root holds three TeamTabTitle views for the
 * create, join and search tabs. inflate builds the tree, and bind looks up each view by id in that
 * order. A holder is returned only when all three are found. The first one absent ends the search
 * with a NullPointerException carrying its resource name.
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
import com.ralrilor.game.pbn.widget.TeamTabTitle;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TeamTabTitle tabCreate;

  @NonNull
  public final TeamTabTitle tabJoin;

  @NonNull
  public final TeamTabTitle tabSearch;

  private TabLayoutBinding(@NonNull LinearLayout rootView, @NonNull TeamTabTitle tabCreate,
      @NonNull TeamTabTitle tabJoin, @NonNull TeamTabTitle tabSearch) {
    this.rootView = rootView;
    this.tabCreate = tabCreate;
    this.tabJoin = tabJoin;
    this.tabSearch = tabSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the throw below; falling off the end is
    // impossible because the block ends in a return.
    missingId: {
      id = R.id.tab_create;
      TeamTabTitle tabCreate = ViewBindings.findChildViewById(rootView, id);
      if (tabCreate == null) {
        break missingId;
      }

      id = R.id.tab_join;
      TeamTabTitle tabJoin = ViewBindings.findChildViewById(rootView, id);
      if (tabJoin == null) {
        break missingId;
      }

      id = R.id.tab_search;
      TeamTabTitle tabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabSearch == null) {
        break missingId;
      }

      return new TabLayoutBinding((LinearLayout) rootView, tabCreate, tabJoin, tabSearch);
    }
    // Reached only through a break; id is the tab id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
