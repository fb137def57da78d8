/*
 * Binds the daily recommendation dialog's views to typed fields. inflate builds
 * R.layout.dialog_daily_recommend and passes the root to bind. bind looks up six child views by id
 * in a fixed order and creates the binding through the private constructor only after all six were
 * found. The first missing id ends the lookups and is reported in a NullPointerException, so no
 * partially filled binding is returned.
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

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.daily.ui.DailyRecommendView;

public final class DialogDailyRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DailyRecommendView dailyRecommendView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageFilterView recommendBackground;

  @NonNull
  public final TextView dailyRecommendText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final BLTextView okButton;

  /**
   * Private; instances come only from bind, after every view passed in has been null-checked.
   */
  private DialogDailyRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull DailyRecommendView dailyRecommendView, @NonNull ImageView closeButton,
      @NonNull ImageFilterView recommendBackground, @NonNull TextView dailyRecommendText,
      @NonNull TextView dateText, @NonNull BLTextView okButton) {
    this.rootView = rootView;
    this.dailyRecommendView = dailyRecommendView;
    this.closeButton = closeButton;
    this.recommendBackground = recommendBackground;
    this.dailyRecommendText = dailyRecommendText;
    this.dateText = dateText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root, not the
    // parent. Attaching happens below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_daily_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyRecommendBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the error path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.drv_daily;
      // The result is assigned from a generic lookup, so a view under drv_daily that is not a
      // DailyRecommendView throws ClassCastException here in bind.
      DailyRecommendView dailyRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (dailyRecommendView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_recommend_bg;
      ImageFilterView recommendBackground = ViewBindings.findChildViewById(rootView, id);
      if (recommendBackground == null) {
        break missingId;
      }

      id = R.id.tv_daily_recommend;
      TextView dailyRecommendText = ViewBindings.findChildViewById(rootView, id);
      if (dailyRecommendText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      BLTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new DialogDailyRecommendBinding((ConstraintLayout) rootView, dailyRecommendView,
          closeButton, recommendBackground, dailyRecommendText, dateText, okButton);
    }
    // For example, if tv_date is absent, the checks for drv_daily through tv_daily_recommend pass,
    // id is left at R.id.tv_date, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
