/*
 * Binds the item_received_achievement layout, whose root is itself the only view of interest, an
 * ImageView. bind performs no child lookups and returns a binding in which getRoot and
 * achievementImage are the same object.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrilor.game.pbn.R;

public final class ItemReceivedAchievementBinding implements ViewBinding {
  @NonNull
  private final ImageView rootImage;

  @NonNull
  public final ImageView achievementImage;

  private ItemReceivedAchievementBinding(@NonNull ImageView rootView,
      @NonNull ImageView achievementImage) {
    this.rootImage = rootView;
    this.achievementImage = achievementImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootImage;
  }

  @NonNull
  public static ItemReceivedAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceivedAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the ImageView root is returned; attaching to parent is a
    // separate addView.
    View root = inflater.inflate(R.layout.item_received_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceivedAchievementBinding bind(@NonNull View rootView) {
    // No ID lookup happens here, so this null check is the only failure reported with a message; a
    // root of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root doubles as the achievement image, so both fields refer to one view.
    ImageView achievementImage = (ImageView) rootView;

    return new ItemReceivedAchievementBinding((ImageView) rootView, achievementImage);
  }
}
