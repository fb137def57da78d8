/*
 * Binds item_achievement_hint: a ConstraintLayout root holding an ImageView, an ImageFilterView
 * and two text views. The inflate overloads feed bind, which looks up each child in order. bind
 * either builds the binding or throws, naming the first missing ID. The fields are final and
 * public, so callers read the views directly, and getRoot returns the ConstraintLayout given to
 * bind.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ItemAchievementHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView achievementIcon;

  @NonNull
  public final ImageFilterView achievementBg;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  private ItemAchievementHintBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView achievementIcon, @NonNull ImageFilterView achievementBg,
      @NonNull TextView descText, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.achievementIcon = achievementIcon;
    this.achievementBg = achievementBg;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAchievementHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its XML layout_ attributes take no
    // effect until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here. Attaching is done by the explicit addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_achievement_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementHintBinding bind(@NonNull View rootView) {
    // id ends up holding the first required child view that could not be found.
    int id;
    // Each failed lookup stores its ID and breaks to the throw after the block. Only a full pass
    // reaches the return inside it.
    missingId: {
      ImageView achievementIcon = ViewBindings.findChildViewById(rootView, R.id.iv_achievement);
      if (achievementIcon == null) {
        id = R.id.iv_achievement;
        break missingId;
      }

      ImageFilterView achievementBg = ViewBindings.findChildViewById(rootView, R.id.iv_achievement_bg);
      if (achievementBg == null) {
        id = R.id.iv_achievement_bg;
        break missingId;
      }

      TextView descText = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (descText == null) {
        id = R.id.tv_desc;
        break missingId;
      }

      // Last of four lookups. The return is reached only if all four succeed.
      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (nameText == null) {
        id = R.id.tv_name;
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException.
      return new ItemAchievementHintBinding((ConstraintLayout) rootView, achievementIcon,
          achievementBg, descText, nameText);
    }
    // id holds the first ID whose lookup failed. For example, if both tv_desc and tv_name are
    // missing, tv_desc is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
