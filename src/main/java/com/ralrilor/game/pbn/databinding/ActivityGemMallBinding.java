/*
 * Exposes the views of the activity_gem_mall layout as typed final fields under a ConstraintLayout
 * root. Either inflate overload inflates the layout and passes its root to bind, and a caller
 * holding an already inflated tree can call bind directly. bind looks up eight ids in declaration
 * order, with no nested bindings. It builds the instance only when every id is found; otherwise it
 * throws a NullPointerException that names the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.common.indicator.MagicIndicator;
import com.ralrilor.game.pbn.common.svg.SvgView;

public final class ActivityGemMallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgShadow;

  @NonNull
  public final View bgWhite;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SvgView ivMallTent;

  @NonNull
  public final TextView tvGems;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewShadow;

  /**
   * Called only from bind after the eight null checks, so each public field refers to a view
   * inside the bound tree.
   */
  private ActivityGemMallBinding(@NonNull ConstraintLayout rootView, @NonNull View bgShadow,
      @NonNull View bgWhite, @NonNull MagicIndicator indicator, @NonNull ImageView ivBack,
      @NonNull SvgView ivMallTent, @NonNull TextView tvGems, @NonNull ViewPager2 viewPager,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.bgWhite = bgWhite;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivMallTent = ivMallTent;
    this.tvGems = tvGems;
    this.viewPager = viewPager;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityGemMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGemMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is requested, the addView call below does
    // it, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_gem_mall, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGemMallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A view found under the right id but of a different class fails at the assignment with
    // ClassCastException, because the result of findChildViewById is cast to the declared type.
    missingId: {
      id = R.id.bg_shadow;
      View bgShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgShadow == null) {
        break missingId;
      }

      id = R.id.bg_white;
      View bgWhite = ViewBindings.findChildViewById(rootView, id);
      if (bgWhite == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mall_tent;
      SvgView ivMallTent = ViewBindings.findChildViewById(rootView, id);
      if (ivMallTent == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      TextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new ActivityGemMallBinding((ConstraintLayout) rootView, bgShadow, bgWhite, indicator,
          ivBack, ivMallTent, tvGems, viewPager, viewShadow);
    }
    // By this point id holds the last value assigned in the block, e.g. R.id.view_pager if the six
    // lookups before it succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
