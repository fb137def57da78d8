/*
 * Binds the item_my_event layout, a ConstraintLayout root with an avatar background image, an
 * event stamp image and an event name text. inflate creates the views and passes the root to bind.
 * bind resolves each child by ID in a fixed order and either returns the binding or throws, naming
 * the first missing ID.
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

public final class ItemMyEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView avatarBackground;

  @NonNull
  public final ImageFilterView eventStampImage;

  @NonNull
  public final TextView eventNameText;

  private ItemMyEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatarBackground, @NonNull ImageFilterView eventStampImage,
      @NonNull TextView eventNameText) {
    this.rootLayout = rootView;
    this.avatarBackground = avatarBackground;
    this.eventStampImage = eventStampImage;
    this.eventNameText = eventNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMyEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root rather than parent; the optional
    // addView below attaches it while bind still receives the root.
    View root = inflater.inflate(R.layout.item_my_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyEventBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; after a break it still holds the failing ID, which the error
    // message reports.
    int id;
    missingId: {
      id = R.id.iv_avatar_bg;
      ImageFilterView avatarBackground = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackground == null) {
        break missingId;
      }

      // The ID is written iv_event_stampUrl, and the lookup only succeeds if the layout uses
      // exactly that name.
      id = R.id.iv_event_stampUrl;
      ImageFilterView eventStampImage = ViewBindings.findChildViewById(rootView, id);
      if (eventStampImage == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView eventNameText = ViewBindings.findChildViewById(rootView, id);
      if (eventNameText == null) {
        break missingId;
      }

      return new ItemMyEventBinding((ConstraintLayout) rootView, avatarBackground, eventStampImage,
          eventNameText);
    }
    // For example, if iv_avatar_bg is found but iv_event_stampUrl is not, the block is left at the
    // second check and the message gives the full resource name of iv_event_stampUrl;
    // tv_event_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
