/*
 * Binds the item_event_list layout: a BLConstraintLayout root and ten required children, including
 * images, texts, a progress circle and a BLView. Both inflate overloads lead to bind, which looks
 * up each child by id in a fixed order. bind throws a NullPointerException naming the first id it
 * cannot find, so a built binding never has a null field. Most field names drop the iv_ or tv_
 * prefix of their ids, and the icon and text for the same action share the action_events stem.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class ItemEventListBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Holds iv_action_events. actionEventsText below holds tv_action_events, so only the prefix
   * separates the icon from its label.
   */
  @NonNull
  public final BLImageView actionEventsIcon;

  @NonNull
  public final BLTextView actionEventsText;

  /**
   * Holds iv_avatar. The next field, avatarBg, holds iv_avatar_bg.
   */
  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ImageFilterView avatarBg;

  /**
   * Holds iv_check.
   */
  @NonNull
  public final ImageFilterView check;

  @NonNull
  public final CircleProgress circleProgress;

  /**
   * Holds tv_name. progressEvents below holds tv_progress_events.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView progressEvents;

  /**
   * Holds iv_thumbnail.
   */
  @NonNull
  public final ImageFilterView thumbnail;

  @NonNull
  public final BLView viewShadow;

  /**
   * Private and called only from bind, after every argument has been checked as non-null.
   */
  private ItemEventListBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLImageView actionEventsIcon, @NonNull BLTextView actionEventsText,
      @NonNull ImageFilterView avatar, @NonNull ImageFilterView avatarBg,
      @NonNull ImageFilterView check, @NonNull CircleProgress circleProgress,
      @NonNull TextView name, @NonNull TextView progressEvents,
      @NonNull ImageFilterView thumbnail, @NonNull BLView viewShadow) {
    this.rootView = rootView;
    this.actionEventsIcon = actionEventsIcon;
    this.actionEventsText = actionEventsText;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.check = check;
    this.circleProgress = circleProgress;
    this.name = name;
    this.progressEvents = progressEvents;
    this.thumbnail = thumbnail;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, provides layout params only, and attachment happens separately so the
    // method returns the layout root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The ten lookups run in id order, which differs from the field and constructor order. For
    // example, if iv_check and tv_name are both absent, iv_check is reported, because it is
    // checked fifth and tv_name eighth.
    missingId: {
      id = R.id.circle_progress;
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_action_events;
      BLImageView actionEventsIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionEventsIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_bg;
      ImageFilterView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageFilterView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageFilterView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_action_events;
      BLTextView actionEventsText = ViewBindings.findChildViewById(rootView, id);
      if (actionEventsText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_progress_events;
      TextView progressEvents = ViewBindings.findChildViewById(rootView, id);
      if (progressEvents == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      BLView viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The root must be a BLConstraintLayout or this cast throws. Arguments follow constructor
      // order, which groups actionEventsIcon and actionEventsText first.
      return new ItemEventListBinding((BLConstraintLayout) rootView, actionEventsIcon,
          actionEventsText, avatar, avatarBg, check, circleProgress, name, progressEvents,
          thumbnail, viewShadow);
    }
    // Maps the id kept at the failing step to its package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
