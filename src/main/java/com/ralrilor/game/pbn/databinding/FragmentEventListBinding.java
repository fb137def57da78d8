/*
 * Binds the fragment_event_list layout, rooted in a NestedScrollView, to five required children:
 * one BLConstraintLayout, two RecyclerViews and two TextViews. inflate expands the layout and
 * passes its root to bind. bind looks up the children by ID in a fixed order and throws for the
 * first one absent, so a holder always has every field set.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.ralrilor.game.pbn.R;

public final class FragmentEventListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BLConstraintLayout layoutStamp;

  @NonNull
  public final RecyclerView rcvEventList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView vpMyEvents;

  /**
   * Only bind calls this, once all five lookups have succeeded, so every argument is non-null.
   */
  private FragmentEventListBinding(@NonNull NestedScrollView rootView,
      @NonNull BLConstraintLayout layoutStamp, @NonNull RecyclerView rcvEventList,
      @NonNull TextView tvCount, @NonNull TextView tvTitle, @NonNull RecyclerView vpMyEvents) {
    this.rootView = rootView;
    this.layoutStamp = layoutStamp;
    this.rcvEventList = rcvEventList;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.vpMyEvents = vpMyEvents;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build layout params that fit it. The root is added
    // by hand below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break leaves id set to the first
    // missing child and skips the remaining lookups.
    missingId: {
      id = R.id.layout_stamp;
      BLConstraintLayout layoutStamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutStamp == null) {
        break missingId;
      }

      id = R.id.rcv_event_list;
      RecyclerView rcvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rcvEventList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_my_events;
      RecyclerView vpMyEvents = ViewBindings.findChildViewById(rootView, id);
      if (vpMyEvents == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a NestedScrollView; any other root throws
      // ClassCastException.
      return new FragmentEventListBinding((NestedScrollView) rootView, layoutStamp, rcvEventList,
          tvCount, tvTitle, vpMyEvents);
    }
    // Reached only through a break. The stored ID becomes its resource name, for example one
    // ending in id/vp_my_events, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
