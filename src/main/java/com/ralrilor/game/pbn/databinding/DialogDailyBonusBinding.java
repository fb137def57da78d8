/*
 * Binds the views of the daily bonus dialog layout to typed fields, so callers reach each widget
 * without their own lookups. Either inflate overload inflates R.layout.dialog_daily_bonus and
 * hands the root to bind. bind looks up twenty child views by id in a fixed order, then builds the
 * instance through the private constructor. A binding exists only when every lookup succeeded, so
 * all public fields are non-null after construction. If any id is absent, bind stops at the first
 * missing one and throws instead of returning a partial binding.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton;

public final class DialogDailyBonusBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind stores the same object here and in
   * contentRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * blockOne through blockSeven are filled from ids bl1 to bl7 in that order, and bind checks them
   * before any other view.
   */
  @NonNull
  public final BLView blockOne;

  @NonNull
  public final BLView blockTwo;

  @NonNull
  public final BLView blockThree;

  @NonNull
  public final BLView blockFour;

  @NonNull
  public final BLView blockFive;

  @NonNull
  public final BLView blockSix;

  @NonNull
  public final BLView blockSeven;

  @NonNull
  public final BLImageView signInBackground;

  @NonNull
  public final BLConstraintLayout contentLayout;

  /**
   * Not looked up by id: bind casts the root view itself, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentRootLayout;

  @NonNull
  public final Flow placeholderFlow;

  @NonNull
  public final Flow signFlow;

  @NonNull
  public final ImageFilterView bottomBackground;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView daysList;

  @NonNull
  public final SuperOvalSwitchButton reminderSwitch;

  @NonNull
  public final TextView checkInDaysText;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final BLTextView signInButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View loadingView;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null.
   */
  private DialogDailyBonusBinding(@NonNull ConstraintLayout rootView, @NonNull BLView blockOne,
      @NonNull BLView blockTwo, @NonNull BLView blockThree, @NonNull BLView blockFour,
      @NonNull BLView blockFive, @NonNull BLView blockSix, @NonNull BLView blockSeven,
      @NonNull BLImageView signInBackground, @NonNull BLConstraintLayout contentLayout,
      @NonNull ConstraintLayout contentRootLayout, @NonNull Flow placeholderFlow,
      @NonNull Flow signFlow, @NonNull ImageFilterView bottomBackground,
      @NonNull ImageView closeButton, @NonNull RecyclerView daysList,
      @NonNull SuperOvalSwitchButton reminderSwitch, @NonNull TextView checkInDaysText,
      @NonNull TextView reminderText, @NonNull BLTextView signInButton, @NonNull TextView titleText,
      @NonNull View loadingView) {
    this.rootView = rootView;
    this.blockOne = blockOne;
    this.blockTwo = blockTwo;
    this.blockThree = blockThree;
    this.blockFour = blockFour;
    this.blockFive = blockFive;
    this.blockSix = blockSix;
    this.blockSeven = blockSeven;
    this.signInBackground = signInBackground;
    this.contentLayout = contentLayout;
    this.contentRootLayout = contentRootLayout;
    this.placeholderFlow = placeholderFlow;
    this.signFlow = signFlow;
    this.bottomBackground = bottomBackground;
    this.closeButton = closeButton;
    this.daysList = daysList;
    this.reminderSwitch = reminderSwitch;
    this.checkInDaysText = checkInDaysText;
    this.reminderText = reminderText;
    this.signInButton = signInButton;
    this.titleText = titleText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container and the view is left unattached.
   */
  @NonNull
  public static DialogDailyBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater would return the parent
    // instead of the inflated root; the root is added by hand below so a reference to it is kept.
    View root = inflater.inflate(R.layout.dialog_daily_bonus, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyBonusBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; reaching the
    // return at its end means all twenty views were found.
    missingId: {
      id = R.id.bl1;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches.
      BLView blockOne = ViewBindings.findChildViewById(rootView, id);
      if (blockOne == null) {
        break missingId;
      }

      id = R.id.bl2;
      BLView blockTwo = ViewBindings.findChildViewById(rootView, id);
      if (blockTwo == null) {
        break missingId;
      }

      id = R.id.bl3;
      BLView blockThree = ViewBindings.findChildViewById(rootView, id);
      if (blockThree == null) {
        break missingId;
      }

      id = R.id.bl4;
      BLView blockFour = ViewBindings.findChildViewById(rootView, id);
      if (blockFour == null) {
        break missingId;
      }

      id = R.id.bl5;
      BLView blockFive = ViewBindings.findChildViewById(rootView, id);
      if (blockFive == null) {
        break missingId;
      }

      id = R.id.bl6;
      BLView blockSix = ViewBindings.findChildViewById(rootView, id);
      if (blockSix == null) {
        break missingId;
      }

      id = R.id.bl7;
      BLView blockSeven = ViewBindings.findChildViewById(rootView, id);
      if (blockSeven == null) {
        break missingId;
      }

      id = R.id.bl_sign_in_bg;
      BLImageView signInBackground = ViewBindings.findChildViewById(rootView, id);
      if (signInBackground == null) {
        break missingId;
      }

      id = R.id.cl_content;
      BLConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast rather than found: if the inflated root is not a ConstraintLayout, this throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout contentRootLayout = (ConstraintLayout) rootView;

      id = R.id.flow_placeholder;
      Flow placeholderFlow = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFlow == null) {
        break missingId;
      }

      id = R.id.flow_sign;
      Flow signFlow = ViewBindings.findChildViewById(rootView, id);
      if (signFlow == null) {
        break missingId;
      }

      id = R.id.iv_bottom_bg;
      ImageFilterView bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rc_days_content;
      RecyclerView daysList = ViewBindings.findChildViewById(rootView, id);
      if (daysList == null) {
        break missingId;
      }

      id = R.id.switch_reminder;
      SuperOvalSwitchButton reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      id = R.id.tv_check_in_days;
      TextView checkInDaysText = ViewBindings.findChildViewById(rootView, id);
      if (checkInDaysText == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      BLTextView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_loading;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast again here and is the same object as contentRootLayout.
      return new DialogDailyBonusBinding((ConstraintLayout) rootView, blockOne, blockTwo,
          blockThree, blockFour, blockFive, blockSix, blockSeven, signInBackground, contentLayout,
          contentRootLayout, placeholderFlow, signFlow, bottomBackground, closeButton, daysList,
          reminderSwitch, checkInDaysText, reminderText, signInButton, titleText, loadingView);
    }
    // getResourceName turns the stored id into its full package:type/entry name. For example, if
    // bl3 were absent, the checks stop right after bl2 succeeds, id still holds R.id.bl3, and the
    // message ends with the full name of bl3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail at bind time rather than surfacing later as a null
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
