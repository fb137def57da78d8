/*
 * Binds the views of the activity_universal_setting layout to typed fields so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up thirteen children by id, stops at the first one that is absent and reports
 * its resource name in a NullPointerException. When every child is found, one immutable instance
 * holds the root as a ConstraintLayout and each child in a final field, and getRoot hands back
 * that root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton;

public final class ActivityUniversalSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final SuperOvalSwitchButton switchBgm;

  @NonNull
  public final SuperOvalSwitchButton switchColorAnim;

  @NonNull
  public final SuperOvalSwitchButton switchGeneral;

  @NonNull
  public final SuperOvalSwitchButton switchListGif;

  @NonNull
  public final SuperOvalSwitchButton switchShake;

  @NonNull
  public final TextView tvBgm;

  @NonNull
  public final TextView tvColorAnim;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final TextView tvListGif;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShake;

  /**
   * Private so that bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded, so no field is ever null.
   */
  private ActivityUniversalSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imageBack, @NonNull SuperOvalSwitchButton switchBgm,
      @NonNull SuperOvalSwitchButton switchColorAnim, @NonNull SuperOvalSwitchButton switchGeneral,
      @NonNull SuperOvalSwitchButton switchListGif, @NonNull SuperOvalSwitchButton switchShake,
      @NonNull TextView tvBgm, @NonNull TextView tvColorAnim, @NonNull TextView tvGeneral,
      @NonNull TextView tvListGif, @NonNull TextView tvSetting, @NonNull TextView tvShake) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageBack = imageBack;
    this.switchBgm = switchBgm;
    this.switchColorAnim = switchColorAnim;
    this.switchGeneral = switchGeneral;
    this.switchListGif = switchListGif;
    this.switchShake = switchShake;
    this.tvBgm = tvBgm;
    this.tvColorAnim = tvColorAnim;
    this.tvGeneral = tvGeneral;
    this.tvListGif = tvListGif;
    this.tvSetting = tvSetting;
    this.tvShake = tvShake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static ActivityUniversalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityUniversalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached until the explicit addView below, so the root is attached at most once.
    View root = inflater.inflate(R.layout.activity_universal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from inflate or one the caller already has, as long as it contains every
   * required id and is itself a ConstraintLayout.
   */
  @NonNull
  public static ActivityUniversalSettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was absent.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error below; lookups run top to bottom, so if both divider and tv_shake are missing,
    // only divider is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.switch_bgm;
      SuperOvalSwitchButton switchBgm = ViewBindings.findChildViewById(rootView, id);
      if (switchBgm == null) {
        break missingId;
      }

      id = R.id.switch_color_anim;
      SuperOvalSwitchButton switchColorAnim = ViewBindings.findChildViewById(rootView, id);
      if (switchColorAnim == null) {
        break missingId;
      }

      id = R.id.switch_general;
      SuperOvalSwitchButton switchGeneral = ViewBindings.findChildViewById(rootView, id);
      if (switchGeneral == null) {
        break missingId;
      }

      id = R.id.switch_list_gif;
      SuperOvalSwitchButton switchListGif = ViewBindings.findChildViewById(rootView, id);
      if (switchListGif == null) {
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

      id = R.id.tv_color_anim;
      TextView tvColorAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvColorAnim == null) {
        break missingId;
      }

      id = R.id.tv_general;
      TextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tv_list_gif;
      TextView tvListGif = ViewBindings.findChildViewById(rootView, id);
      if (tvListGif == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_shake;
      TextView tvShake = ViewBindings.findChildViewById(rootView, id);
      if (tvShake == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ActivityUniversalSettingBinding((ConstraintLayout) rootView, divider, imageBack,
          switchBgm, switchColorAnim, switchGeneral, switchListGif, switchShake, tvBgm,
          tvColorAnim, tvGeneral, tvListGif, tvSetting, tvShake);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which layout id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
