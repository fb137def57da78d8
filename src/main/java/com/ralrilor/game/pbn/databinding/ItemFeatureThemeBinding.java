/*
 * Binds the item_feature_theme layout, whose root is a CardView, together with ten required child
 * views. The cardView field and getRoot refer to the same root object. Each inflate overload
 * produces the root and passes it to bind. bind looks up the children by id and throws with the
 * resource name of the first one missing, so every field of a returned binding is set.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.AutoGifView;
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class ItemFeatureThemeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BLView blViewBg;

  /**
   * Not a child lookup: bind fills this from the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivDiscountLabel;

  /**
   * Holds iv_process, which is a CircleProgress despite the iv prefix.
   */
  @NonNull
  public final CircleProgress ivProcess;

  @NonNull
  public final ImageFilterView ivProgressBg;

  /**
   * Holds iv_theme, which must be the app's AutoGifView.
   */
  @NonNull
  public final AutoGifView ivTheme;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final BLTextView tvPrice;

  @NonNull
  public final TextView tvThemeName;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvWorkCount;

  private ItemFeatureThemeBinding(@NonNull CardView rootView, @NonNull BLView blViewBg,
      @NonNull CardView cardView, @NonNull ImageView ivDiscountLabel,
      @NonNull CircleProgress ivProcess, @NonNull ImageFilterView ivProgressBg,
      @NonNull AutoGifView ivTheme, @NonNull TextView tvDiscountLabel, @NonNull BLTextView tvPrice,
      @NonNull TextView tvThemeName, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvWorkCount) {
    this.rootView = rootView;
    this.blViewBg = blViewBg;
    this.cardView = cardView;
    this.ivDiscountLabel = ivDiscountLabel;
    this.ivProcess = ivProcess;
    this.ivProgressBg = ivProgressBg;
    this.ivTheme = ivTheme;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvPrice = tvPrice;
    this.tvThemeName = tvThemeName;
    this.tvUpdateTime = tvUpdateTime;
    this.tvWorkCount = tvWorkCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is returned detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the CardView root rather than the parent. The
    // parent still lends layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_feature_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureThemeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each step records id before looking it up, and the first null breaks out with that id kept.
    // If bl_view_bg is missing, the method throws before the root is cast, so even a non-CardView
    // root reports the missing view.
    missingId: {
      id = R.id.bl_view_bg;
      BLView blViewBg = ViewBindings.findChildViewById(rootView, id);
      if (blViewBg == null) {
        break missingId;
      }

      // The root cast happens here, after the first lookup, and is reused below as the cardView
      // argument. A root that is not a CardView throws a ClassCastException at this point.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_discount_label;
      ImageView ivDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountLabel == null) {
        break missingId;
      }

      id = R.id.iv_process;
      CircleProgress ivProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivProcess == null) {
        break missingId;
      }

      id = R.id.iv_progress_bg;
      ImageFilterView ivProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBg == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      AutoGifView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.tv_discount_label;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_price;
      BLTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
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

      id = R.id.tv_work_count;
      TextView tvWorkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkCount == null) {
        break missingId;
      }

      // rootView and cardView are passed as the same CardView, which is what makes the cardView
      // field and getRoot refer to one object.
      return new ItemFeatureThemeBinding((CardView) rootView, blViewBg, cardView, ivDiscountLabel,
          ivProcess, ivProgressBg, ivTheme, tvDiscountLabel, tvPrice, tvThemeName, tvUpdateTime,
          tvWorkCount);
    }
    // Turns the kept id into package:id/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
