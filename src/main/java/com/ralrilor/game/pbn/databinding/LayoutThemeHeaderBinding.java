/*
 * Gives typed access to the views of the theme header layout, whose root is a ConstraintLayout
 * holding a CircleProgress, texts, a Space and plain background views. Both inflate overloads
 * create the tree and pass it to bind. bind looks up the ten required children in a fixed order
 * and builds the instance only when all are present. The first absent id ends the search and
 * becomes the exception message, so later ids are not checked.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class LayoutThemeHeaderBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final BLTextView tvSubsTheme;

  @NonNull
  public final TextView tvThemeDesc;

  @NonNull
  public final TextView tvThemeName;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Bound as plain View, so no subtype is assumed for this child or the one below.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewProgressBg;

  private LayoutThemeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress circleProgress, @NonNull ImageView ivTopBg, @NonNull Space space,
      @NonNull TextView tvProgress, @NonNull BLTextView tvSubsTheme, @NonNull TextView tvThemeDesc,
      @NonNull TextView tvThemeName, @NonNull TextView tvUpdateTime, @NonNull View viewBg,
      @NonNull View viewProgressBg) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.ivTopBg = ivTopBg;
    this.space = space;
    this.tvProgress = tvProgress;
    this.tvSubsTheme = tvSubsTheme;
    this.tvThemeDesc = tvThemeDesc;
    this.tvThemeName = tvThemeName;
    this.tvUpdateTime = tvUpdateTime;
    this.viewBg = viewBg;
    this.viewProgressBg = viewProgressBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is done by hand below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_theme_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.circle_progress;
      // findChildViewById is generic, so the assignment casts the found view; a view of another
      // class under this id throws ClassCastException rather than breaking out.
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_subs_theme;
      BLTextView tvSubsTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsTheme == null) {
        break missingId;
      }

      id = R.id.tv_theme_desc;
      TextView tvThemeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeDesc == null) {
        break missingId;
      }

      id = R.id.tv_theme_name;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_progress_bg;
      View viewProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBg == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and it runs only after all ten lookups succeed.
      return new LayoutThemeHeaderBinding((ConstraintLayout) rootView, circleProgress, ivTopBg,
          space, tvProgress, tvSubsTheme, tvThemeDesc, tvThemeName, tvUpdateTime, viewBg,
          viewProgressBg);
    }
    // id still holds the lookup that failed; e.g. if tv_update_time is absent, the first seven
    // lookups pass, the eighth breaks, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
