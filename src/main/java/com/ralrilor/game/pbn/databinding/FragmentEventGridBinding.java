/*
 * Binds the fragment_event_grid layout, whose root is itself the only bound view. bind does no
 * child lookup. It casts the root to RecyclerView and stores that same object as both rootView and
 * gridList.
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

public final class FragmentEventGridBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView gridList;

  private FragmentEventGridBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView gridList) {
    this.rootView = rootView;
    this.gridList = gridList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventGridBinding bind(@NonNull View rootView) {
    // Since no ID search happens, the only checks are two. This null test throws with the message
    // "rootView", and the casts below throw ClassCastException if the root is not a RecyclerView.
    Objects.requireNonNull(rootView, "rootView");

    RecyclerView gridList = (RecyclerView) rootView;

    return new FragmentEventGridBinding((RecyclerView) rootView, gridList);
  }
}
