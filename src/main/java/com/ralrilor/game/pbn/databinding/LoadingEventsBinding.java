/*
 * Gives typed access to the loading layout for events: seven BLView placeholders under a
 * ConstraintLayout root. Both inflate overloads pass the new tree to bind. bind casts the root
 * first, then looks up the seven children in order and throws on the first absent one, naming its
 * id. The root is stored both privately and as rlContainer.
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

import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;

public final class LoadingEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, assigned in bind without an id lookup.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final BLView view;

  @NonNull
  public final BLView view2;

  @NonNull
  public final BLView view3;

  @NonNull
  public final BLView view4;

  @NonNull
  public final BLView view5;

  @NonNull
  public final BLView view6;

  @NonNull
  public final BLView view7;

  private LoadingEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlContainer, @NonNull BLView view, @NonNull BLView view2,
      @NonNull BLView view3, @NonNull BLView view4, @NonNull BLView view5, @NonNull BLView view6,
      @NonNull BLView view7) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; with attachToParent true it must be non-null, as
    // it is then used to add the root.
    View root = inflater.inflate(R.layout.loading_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingEventsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    ConstraintLayout rlContainer = (ConstraintLayout) rootView;

    // The root cast above comes before every lookup, so a root that is not a ConstraintLayout
    // throws ClassCastException before any missing id can be reported.
    int id;
    missingId: {
      id = R.id.view;
      BLView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      BLView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      BLView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      BLView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      BLView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      BLView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      BLView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the same object as rlContainer.
      return new LoadingEventsBinding((ConstraintLayout) rootView, rlContainer, view, view2, view3,
          view4, view5, view6, view7);
    }
    // id still holds the failed lookup; e.g. if view5 is absent, four lookups pass, the fifth
    // breaks, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
