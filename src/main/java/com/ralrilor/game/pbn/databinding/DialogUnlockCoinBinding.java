/*
 * Binds the unlock-with-coin dialog layout to twelve typed children under a ConstraintLayout root.
 * inflate builds the views from the layout resource and passes the root to bind. bind finds each
 * child by id in a fixed order and then either builds the binding through the private constructor
 * or throws with the name of the first missing id. Each lookup result is cast to its declared
 * type, so the layout's widget classes must match the field types, including the plain View for
 * exchange and the AppCompatTextView for tv_exchange.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.ralrilor.game.pbn.R;

public final class DialogUnlockCoinBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is never searched for by id, unlike the
   * nested clCoinRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id beneath the root, and a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout clCoinRoot;

  @NonNull
  public final BLConstraintLayout clContent;

  /**
   * Typed as plain View, so bind accepts any widget class with this id and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View exchange;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageFilterView ivStone;

  @NonNull
  public final ImageView ivStoneCountBg;

  @NonNull
  public final ImageView ivStoneMark;

  @NonNull
  public final TextView tvDesc;

  /**
   * findChildViewById returns its generic type unchecked, so the cast happens at assignment in
   * bind; a view with this id that is not an AppCompatTextView throws ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public final AppCompatTextView tvExchange;

  @NonNull
  public final TextView tvStoneCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind, after checking all twelve lookups, can create a binding.
   */
  private DialogUnlockCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoinRoot, @NonNull BLConstraintLayout clContent,
      @NonNull View exchange, @NonNull ImageView ivClose, @NonNull ImageView ivCoin,
      @NonNull ImageFilterView ivStone, @NonNull ImageView ivStoneCountBg,
      @NonNull ImageView ivStoneMark, @NonNull TextView tvDesc,
      @NonNull AppCompatTextView tvExchange, @NonNull TextView tvStoneCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clCoinRoot = clCoinRoot;
    this.clContent = clContent;
    this.exchange = exchange;
    this.ivClose = ivClose;
    this.ivCoin = ivCoin;
    this.ivStone = ivStone;
    this.ivStoneCountBg = ivStoneCountBg;
    this.ivStoneMark = ivStoneMark;
    this.tvDesc = tvDesc;
    this.tvExchange = tvExchange;
    this.tvStoneCount = tvStoneCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout's root is what bind receives; the parent only
    // shapes layout params.
    View root = inflater.inflate(R.layout.dialog_unlock_coin, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockCoinBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.cl_coin_root;
      ConstraintLayout clCoinRoot = ViewBindings.findChildViewById(rootView, id);
      if (clCoinRoot == null) {
        break missingId;
      }

      id = R.id.cl_content;
      BLConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.exchange;
      View exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_stone;
      ImageFilterView ivStone = ViewBindings.findChildViewById(rootView, id);
      if (ivStone == null) {
        break missingId;
      }

      id = R.id.iv_stone_count_bg;
      ImageView ivStoneCountBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStoneCountBg == null) {
        break missingId;
      }

      id = R.id.iv_stone_mark;
      ImageView ivStoneMark = ViewBindings.findChildViewById(rootView, id);
      if (ivStoneMark == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      AppCompatTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_stone_count;
      TextView tvStoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStoneCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all twelve children found; the root cast to ConstraintLayout is the last
      // check.
      return new DialogUnlockCoinBinding((ConstraintLayout) rootView, clCoinRoot, clContent,
          exchange, ivClose, ivCoin, ivStone, ivStoneCountBg, ivStoneMark, tvDesc, tvExchange,
          tvStoneCount, tvTitle);
    }
    // Turns the id held when the block was left into its full resource name, such as one ending in
    // :id/tv_stone_count, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
