/*
 * Binds the dialog_gem_pass_detail layout, a ConstraintLayout root with 20 required children. They
 * are plain views, three Guidelines, image views, text views and a RibbonTitleView from the
 * journey module. The inflate overloads feed bind, which resolves each child in field order and
 * throws as soon as one is absent. As a result, an instance always has every field set, and
 * callers use the public fields and getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.journey.widget.RibbonTitleView;

public final class DialogGemPassDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four children are bound as plain View, so only View methods such as visibility, background or
   * click listeners are available on them without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View btnRefill;

  @NonNull
  public final View contentBg;

  @NonNull
  public final View gemsExpendBg;

  /**
   * Guidelines are ConstraintLayout helpers that other children are constrained to; moving one at
   * run time, for example with setGuidelinePercent, shifts every view attached to it.
   */
  @NonNull
  public final Guideline guidelineCloseEnd;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final ImageView ivGoldMedal;

  /**
   * Typed as TextView, unlike the other iv fields, which are ImageView; the view under
   * R.id.iv_life_value must be a TextView or the assignment in bind fails.
   */
  @NonNull
  public final TextView ivLifeValue;

  @NonNull
  public final ImageView ivProps;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Custom title view from the journey widget package; the view at R.id.rtv_title must be a
   * RibbonTitleView.
   */
  @NonNull
  public final RibbonTitleView rtvTitle;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvGoldMedal;

  @NonNull
  public final TextView tvLifeValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProps;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogGemPassDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View btnRefill, @NonNull View contentBg, @NonNull View gemsExpendBg,
      @NonNull Guideline guidelineCloseEnd, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivClose, @NonNull ImageView ivGems,
      @NonNull ImageView ivGoldMedal, @NonNull TextView ivLifeValue, @NonNull ImageView ivProps,
      @NonNull ImageView ivTitle, @NonNull RibbonTitleView rtvTitle,
      @NonNull TextView tvCountdown, @NonNull TextView tvGoldMedal, @NonNull TextView tvLifeValue,
      @NonNull TextView tvPrice, @NonNull TextView tvProps, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.btnRefill = btnRefill;
    this.contentBg = contentBg;
    this.gemsExpendBg = gemsExpendBg;
    this.guidelineCloseEnd = guidelineCloseEnd;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivClose = ivClose;
    this.ivGems = ivGems;
    this.ivGoldMedal = ivGoldMedal;
    this.ivLifeValue = ivLifeValue;
    this.ivProps = ivProps;
    this.ivTitle = ivTitle;
    this.rtvTitle = rtvTitle;
    this.tvCountdown = tvCountdown;
    this.tvGoldMedal = tvGoldMedal;
    this.tvLifeValue = tvLifeValue;
    this.tvPrice = tvPrice;
    this.tvProps = tvProps;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach; the same as calling the three-argument form with null and false.
   */
  @NonNull
  public static DialogGemPassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static DialogGemPassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated layout, while parent still lets
    // the inflater build layout params.
    View root = inflater.inflate(R.layout.dialog_gem_pass_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when a child is missing, the view stays added to parent as the
    // exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from dialog_gem_pass_detail; another root type
   * throws ClassCastException at the cast in the return.
   */
  @NonNull
  public static DialogGemPassDetailBinding bind(@NonNull View rootView) {
    // The first missing child view stops the lookup and its id is reported below.
    int id;
    // id is assigned before each lookup, so the break leaves it holding the failing id; if
    // background is present but btn_refill is not, the error names btn_refill and no later view is
    // searched.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_refill;
      View btnRefill = ViewBindings.findChildViewById(rootView, id);
      if (btnRefill == null) {
        break missingId;
      }

      id = R.id.content_bg;
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.gems_expend_bg;
      View gemsExpendBg = ViewBindings.findChildViewById(rootView, id);
      if (gemsExpendBg == null) {
        break missingId;
      }

      // Guidelines are found like any other child: the lookup walks the root's descendants in
      // child order and returns the first match for the id.
      id = R.id.guideline_close_end;
      Guideline guidelineCloseEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCloseEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.iv_gold_medal;
      ImageView ivGoldMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldMedal == null) {
        break missingId;
      }

      id = R.id.iv_life_value;
      TextView ivLifeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivLifeValue == null) {
        break missingId;
      }

      id = R.id.iv_props;
      ImageView ivProps = ViewBindings.findChildViewById(rootView, id);
      if (ivProps == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rtv_title;
      RibbonTitleView rtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rtvTitle == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_gold_medal;
      TextView tvGoldMedal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldMedal == null) {
        break missingId;
      }

      id = R.id.tv_life_value;
      TextView tvLifeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeValue == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_props;
      TextView tvProps = ViewBindings.findChildViewById(rootView, id);
      if (tvProps == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructor arguments follow lookup order; this line runs only after all 20 views were
      // found.
      return new DialogGemPassDetailBinding((ConstraintLayout) rootView, background, btnRefill,
          contentBg, gemsExpendBg, guidelineCloseEnd, guidelineEnd, guidelineStart, ivClose, ivGems,
          ivGoldMedal, ivLifeValue, ivProps, ivTitle, rtvTitle, tvCountdown, tvGoldMedal,
          tvLifeValue, tvPrice, tvProps, tvTitle);
    }
    // getResourceName can itself throw Resources.NotFoundException when id is unknown, and that
    // exception would then replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
