/*
 * Binds the views of the layout_gems resource to typed fields: a plus image, two ImageFilterViews
 * and a count text. Both inflate overloads build the tree and call bind. bind resolves the four
 * children in order and builds the binding only when all four are present; otherwise it throws
 * with the first missing id. Unlike the other bindings, it exposes no container field, only the
 * root through getRoot().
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

public final class LayoutGemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.iv_gems_plus.
   */
  @NonNull
  public final ImageView gemsPlus;

  @NonNull
  public final ImageFilterView stone;

  /**
   * Filled from R.id.iv_stone_count_bg and kept separate from the count text.
   */
  @NonNull
  public final ImageFilterView stoneCountBg;

  @NonNull
  public final TextView stoneCount;

  private LayoutGemsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gemsPlus,
      @NonNull ImageFilterView stone, @NonNull ImageFilterView stoneCountBg,
      @NonNull TextView stoneCount) {
    this.rootView = rootView;
    this.gemsPlus = gemsPlus;
    this.stone = stone;
    this.stoneCountBg = stoneCountBg;
    this.stoneCount = stoneCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so the returned view is the layout's own root, and
    // attaching is done below only on request.
    View root = inflater.inflate(R.layout.layout_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGemsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      // No cast happens before the lookups, so a root of the wrong type gets through all four
      // lookups and only fails at the constructor call.
      id = R.id.iv_gems_plus;
      ImageView gemsPlus = ViewBindings.findChildViewById(rootView, id);
      if (gemsPlus == null) {
        break missingId;
      }

      id = R.id.iv_stone;
      ImageFilterView stone = ViewBindings.findChildViewById(rootView, id);
      if (stone == null) {
        break missingId;
      }

      id = R.id.iv_stone_count_bg;
      ImageFilterView stoneCountBg = ViewBindings.findChildViewById(rootView, id);
      if (stoneCountBg == null) {
        break missingId;
      }

      id = R.id.tv_stone_count;
      TextView stoneCount = ViewBindings.findChildViewById(rootView, id);
      if (stoneCount == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded; a non-ConstraintLayout root
      // throws ClassCastException at this point.
      return new LayoutGemsBinding((ConstraintLayout) rootView, gemsPlus, stone, stoneCountBg,
          stoneCount);
    }
    // If only tv_stone_count is missing, the first three lookups pass and the message ends in
    // id/tv_stone_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
