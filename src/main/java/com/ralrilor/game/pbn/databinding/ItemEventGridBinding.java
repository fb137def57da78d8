/*
 * Binds the item_event_grid layout: a ConstraintLayout root with a progress circle, two image
 * views and a text view, all required. inflate produces the root and hands it to bind. bind
 * resolves the four children by id in turn and stops at the first missing one, throwing with that
 * id's resource name. A returned binding therefore always has every field set.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class ItemEventGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under circle_progress and must be the app's CircleProgress widget.
   */
  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final ImageFilterView ivAvatarBg;

  @NonNull
  public final ImageFilterView ivGridThumbnail;

  @NonNull
  public final BLTextView tvGridName;

  private ItemEventGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress circleProgress, @NonNull ImageFilterView ivAvatarBg,
      @NonNull ImageFilterView ivGridThumbnail, @NonNull BLTextView tvGridName) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.ivAvatarBg = ivAvatarBg;
    this.ivGridThumbnail = ivGridThumbnail;
    this.tvGridName = tvGridName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned; the parent
    // still supplies layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventGridBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. If tv_grid_name
    // alone is absent, the first three lookups succeed and the message names tv_grid_name.
    missingId: {
      id = R.id.circle_progress;
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_avatar_bg;
      ImageFilterView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_grid_thumbnail;
      ImageFilterView ivGridThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivGridThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_grid_name;
      BLTextView tvGridName = ViewBindings.findChildViewById(rootView, id);
      if (tvGridName == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout.
      return new ItemEventGridBinding((ConstraintLayout) rootView, circleProgress, ivAvatarBg,
          ivGridThumbnail, tvGridName);
    }
    // Turns the kept id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
