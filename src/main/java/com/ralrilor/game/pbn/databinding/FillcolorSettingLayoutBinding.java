/*
 * Binds the fillcolor_setting_layout views to typed fields. inflate expands the layout and passes
 * its root to bind. bind looks up each of the seven required children by ID and builds the holder
 * only if every one is found. Callers reach the root through getRoot and the children through the
 * public final fields, which are set once at construction.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton;

public final class FillcolorSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvEffects;

  @NonNull
  public final SuperOvalSwitchButton switchBgm;

  @NonNull
  public final SuperOvalSwitchButton switchShake;

  @NonNull
  public final TextView tvBgm;

  @NonNull
  public final TextView tvEffects;

  @NonNull
  public final TextView tvShake;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as annotated.
   */
  private FillcolorSettingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvEffects, @NonNull SuperOvalSwitchButton switchBgm,
      @NonNull SuperOvalSwitchButton switchShake, @NonNull TextView tvBgm,
      @NonNull TextView tvEffects, @NonNull TextView tvShake, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvEffects = rvEffects;
    this.switchBgm = switchBgm;
    this.switchShake = switchShake;
    this.tvBgm = tvBgm;
    this.tvEffects = tvEffects;
    this.tvShake = tvShake;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillcolorSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the layout's root,
    // and the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillcolorSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent without adding the view. The root is added by hand below, so bind always receives the
    // layout's own root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fillcolor_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillcolorSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this labeled block therefore
    // leaves id holding the first child not found, and lookups after it never run.
    missingId: {
      id = R.id.rv_effects;
      RecyclerView rvEffects = ViewBindings.findChildViewById(rootView, id);
      if (rvEffects == null) {
        break missingId;
      }

      id = R.id.switch_bgm;
      SuperOvalSwitchButton switchBgm = ViewBindings.findChildViewById(rootView, id);
      if (switchBgm == null) {
        break missingId;
      }

      id = R.id.switch_shake;
      SuperOvalSwitchButton switchShake = ViewBindings.findChildViewById(rootView, id);
      if (switchShake == null) {
        break missingId;
      }

      id = R.id.tv_bgm;
      TextView tvBgm = ViewBindings.findChildViewById(rootView, id);
      if (tvBgm == null) {
        break missingId;
      }

      id = R.id.tv_effects;
      TextView tvEffects = ViewBindings.findChildViewById(rootView, id);
      if (tvEffects == null) {
        break missingId;
      }

      id = R.id.tv_shake;
      TextView tvShake = ViewBindings.findChildViewById(rootView, id);
      if (tvShake == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FillcolorSettingLayoutBinding((FrameLayout) rootView, rvEffects, switchBgm,
          switchShake, tvBgm, tvEffects, tvShake, tvTitle);
    }
    // Reached only through a break. The numeric ID is turned into its resource name, one ending in
    // id/rv_effects for example, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
