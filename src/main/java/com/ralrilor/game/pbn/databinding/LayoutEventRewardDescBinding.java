/*
 * Holds a typed reference to the single text view of the layout_event_reward_desc layout, whose
 * root must be a BLLinearLayout. Both inflate overloads funnel into bind, which requires
 * tv_stone_count under the root. If it is missing, bind throws a NullPointerException naming it
 * instead of returning an incomplete binding.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.ralrilor.game.pbn.R;

public final class LayoutEventRewardDescBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final TextView stoneCountText;

  /**
   * The constructor is private, so only bind builds instances, always with a non-null text view.
   */
  private LayoutEventRewardDescBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView stoneCountText) {
    this.rootView = rootView;
    this.stoneCountText = stoneCountText;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventRewardDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventRewardDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params here; addView below attaches the root when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_event_reward_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventRewardDescBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing the block is left with its id.
    int id;
    missingId: {
      id = R.id.tv_stone_count;
      TextView stoneCountText = ViewBindings.findChildViewById(rootView, id);
      if (stoneCountText == null) {
        break missingId;
      }

      // The root is cast only after tv_stone_count is found, so a wrong root type surfaces as a
      // ClassCastException at this point.
      return new LayoutEventRewardDescBinding((BLLinearLayout) rootView, stoneCountText);
    }
    // This is reached only when tv_stone_count was not found; getResourceName supplies its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
