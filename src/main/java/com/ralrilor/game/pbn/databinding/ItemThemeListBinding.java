/*
 * Holds typed references to the views of the item_theme_list layout, whose root must be a
 * CardView. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, and pass it to bind. bind checks ten required child ids in a fixed order and builds the
 * instance only when all are found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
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
import com.ralrilor.game.pbn.widget.CircleProgress;
import com.ralrilor.game.pbn.widget.ShapeAutoGifView;

public final class ItemThemeListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BLView backgroundView;

  /**
   * This is the same object as rootView and getRoot(), because bind passes the cast root for both.
   */
  @NonNull
  public final CardView rootContainer;

  @NonNull
  public final ImageView discountLabelImage;

  @NonNull
  public final CircleProgress processProgress;

  @NonNull
  public final ImageFilterView progressBgImage;

  @NonNull
  public final ShapeAutoGifView themeImage;

  @NonNull
  public final TextView discountLabelText;

  @NonNull
  public final BLTextView priceText;

  @NonNull
  public final TextView themeNameText;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final TextView workCountText;

  /**
   * The constructor is private, so bind is the only place an instance is made, and bind passes
   * only views it has already null-checked.
   */
  private ItemThemeListBinding(@NonNull CardView rootView, @NonNull BLView backgroundView,
      @NonNull CardView rootContainer, @NonNull ImageView discountLabelImage,
      @NonNull CircleProgress processProgress, @NonNull ImageFilterView progressBgImage,
      @NonNull ShapeAutoGifView themeImage, @NonNull TextView discountLabelText,
      @NonNull BLTextView priceText, @NonNull TextView themeNameText,
      @NonNull TextView updateTimeText, @NonNull TextView workCountText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.rootContainer = rootContainer;
    this.discountLabelImage = discountLabelImage;
    this.processProgress = processProgress;
    this.progressBgImage = progressBgImage;
    this.themeImage = themeImage;
    this.discountLabelText = discountLabelText;
    this.priceText = priceText;
    this.themeNameText = themeNameText;
    this.updateTimeText = updateTimeText;
    this.workCountText = workCountText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be generated for it, while attaching is left to
    // addView below.
    View root = inflater.inflate(R.layout.item_theme_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can be applied to any view already inflated from this layout. The result keeps references
   * into that view tree only.
   */
  @NonNull
  public static ItemThemeListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // id always holds the id being looked up, so after a break it names the missing child. For
    // example, with iv_theme and tv_price both absent, only iv_theme is reported, because it is
    // checked first.
    missingId: {
      id = R.id.bl_view_bg;
      BLView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The cast comes after the bl_view_bg lookup. A non-CardView root therefore gives a
      // ClassCastException only if bl_view_bg was found; otherwise the missing-view
      // NullPointerException is thrown first.
      CardView rootContainer = (CardView) rootView;

      id = R.id.iv_discount_label;
      ImageView discountLabelImage = ViewBindings.findChildViewById(rootView, id);
      if (discountLabelImage == null) {
        break missingId;
      }

      id = R.id.iv_process;
      CircleProgress processProgress = ViewBindings.findChildViewById(rootView, id);
      if (processProgress == null) {
        break missingId;
      }

      id = R.id.iv_progress_bg;
      ImageFilterView progressBgImage = ViewBindings.findChildViewById(rootView, id);
      if (progressBgImage == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      ShapeAutoGifView themeImage = ViewBindings.findChildViewById(rootView, id);
      if (themeImage == null) {
        break missingId;
      }

      id = R.id.tv_discount_label;
      TextView discountLabelText = ViewBindings.findChildViewById(rootView, id);
      if (discountLabelText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      BLTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_theme_name;
      TextView themeNameText = ViewBindings.findChildViewById(rootView, id);
      if (themeNameText == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
        break missingId;
      }

      id = R.id.tv_work_count;
      TextView workCountText = ViewBindings.findChildViewById(rootView, id);
      if (workCountText == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed. The second cast returns the same
      // object as rootContainer.
      return new ItemThemeListBinding((CardView) rootView, backgroundView, rootContainer,
          discountLabelImage, processProgress, progressBgImage, themeImage, discountLabelText,
          priceText, themeNameText, updateTimeText, workCountText);
    }
    // This is reached only through a break; getResourceName converts the numeric id into a
    // readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
