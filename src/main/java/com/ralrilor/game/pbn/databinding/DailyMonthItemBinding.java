/*
 * Gives typed access to the daily_month_item layout: a LinearLayout root with three TextViews.
 * inflate builds the view tree. bind resolves the three child ids in order, stops at the first
 * absent one and throws a NullPointerException that names it.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

/**
 * Binds daily_month_item: a month header of the daily list with its name and counts.
 */
public final class DailyMonthItemBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvAttempts;

  private DailyMonthItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonth, @NonNull TextView tvPriority, @NonNull TextView tvAttempts) {
    this.rootView = rootView;
    this.tvMonth = tvMonth;
    this.tvPriority = tvPriority;
    this.tvAttempts = tvAttempts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the item's own root rather than parent; when requested,
    // addView attaches it afterwards.
    View root = inflater.inflate(R.layout.daily_month_item, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyMonthItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup. With tv_priority and tv_attempts both absent, only tv_priority
    // is named.
    int id;
    missingId: {
      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_priority;
      TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPriority == null) {
        break missingId;
      }

      id = R.id.tv_attempts;
      TextView tvAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvAttempts == null) {
        break missingId;
      }

      return new DailyMonthItemBinding((LinearLayout) rootView, tvMonth, tvPriority, tvAttempts);
    }
    // Only reached through a break, so id is one of the three lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
