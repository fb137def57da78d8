/*
 * Wraps the item_discovery layout, whose root view is itself a RecyclerView, so bind performs no
 * child lookups and both references point at that root.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrilor.game.pbn.R;

import java.util.Objects;

public final class ItemDiscoveryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * bind passes the same object as both arguments, so rootView and list are never different views.
   */
  private ItemDiscoveryBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the RecyclerView itself; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryBinding bind(@NonNull View rootView) {
    // Fails early with a NullPointerException whose message is rootView; a non-null root of any
    // type other than RecyclerView throws ClassCastException on the next line.
    Objects.requireNonNull(rootView, "rootView");

    RecyclerView list = (RecyclerView) rootView;

    // getRoot() and list therefore return one and the same RecyclerView.
    return new ItemDiscoveryBinding((RecyclerView) rootView, list);
  }
}
