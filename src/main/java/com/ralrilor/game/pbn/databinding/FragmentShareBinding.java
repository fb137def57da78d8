/*
 * Wraps an inflated fragment_share layout in one object whose final fields hold the root and its
 * child views, so a screen can use them directly instead of searching the view tree. Both inflate
 * overloads end in bind, which looks up every child by resource ID in a fixed order and passes
 * them all to the private constructor. If any lookup returns null, bind stops at that ID and
 * throws instead of returning a partly filled binding. Fields are set once in the constructor and
 * never reassigned, so an instance stays tied to the view tree it was built from.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FillColorFrameView frameView;

  @NonNull
  public final Guideline contentTopGuideline;

  @NonNull
  public final View inputLine;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageFilterView oneColoredImage;

  @NonNull
  public final ImageView watermarkCloseIcon;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final LinearLayout signContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView signContentText;

  @NonNull
  public final TextView signTitleText;

  @NonNull
  public final View placeholderView;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null. The parameters must stay in the same order as the arguments in bind's return
   * statement. Several neighbours share a type, such as the three ConstraintLayouts and three
   * TextViews, so a swap would still compile.
   */
  private FragmentShareBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rootContainer,
      @NonNull EditText editText, @NonNull FrameLayout rootFrame,
      @NonNull FillColorFrameView frameView, @NonNull Guideline contentTopGuideline,
      @NonNull View inputLine, @NonNull ImageView clearIcon, @NonNull ImageView closeIcon,
      @NonNull ImageView logoImage, @NonNull ImageFilterView oneColoredImage,
      @NonNull ImageView watermarkCloseIcon, @NonNull LinearLayout inputContainer,
      @NonNull LinearLayout signContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView shareText, @NonNull TextView signContentText,
      @NonNull TextView signTitleText, @NonNull View placeholderView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.rootContainer = rootContainer;
    this.editText = editText;
    this.rootFrame = rootFrame;
    this.frameView = frameView;
    this.contentTopGuideline = contentTopGuideline;
    this.inputLine = inputLine;
    this.clearIcon = clearIcon;
    this.closeIcon = closeIcon;
    this.logoImage = logoImage;
    this.oneColoredImage = oneColoredImage;
    this.watermarkCloseIcon = watermarkCloseIcon;
    this.inputContainer = inputContainer;
    this.signContainer = signContainer;
    this.scrollView = scrollView;
    this.shareText = shareText;
    this.signContentText = signContentText;
    this.signTitleText = signTitleText;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root view that was passed to bind. Repeated calls return that same object and do
    // not inflate anything.
    return rootLayout;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. With no parent, the root's layout_ attributes
    // are not turned into layout params until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params for the root, while false stops inflate from
    // adding the view. Adding is left to the check below.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // id ends up holding the first required child view that could not be found.
    int id;
    // Each failed lookup records its ID and breaks out of this labeled block, which skips the
    // return and lands on the throw below. A full pass returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      // Lookups run in this order. If several IDs are missing, only the first one in this sequence
      // appears in the exception.
      ConstraintLayout cl_content = ViewBindings.findChildViewById(rootView, R.id.cl_content);
      if (cl_content == null) {
        id = R.id.cl_content;
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-view error. It comes after the cl_content check, so a missing cl_content
      // is reported first.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      EditText editText = ViewBindings.findChildViewById(rootView, R.id.edit_text);
      if (editText == null) {
        id = R.id.edit_text;
        break missingId;
      }

      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, R.id.fl_root);
      if (flRoot == null) {
        id = R.id.fl_root;
        break missingId;
      }

      // findChildViewById is generic, so the cast to FillColorFrameView happens at this
      // assignment. A view of another class under frame_view throws ClassCastException here.
      FillColorFrameView frameView = ViewBindings.findChildViewById(rootView, R.id.frame_view);
      if (frameView == null) {
        id = R.id.frame_view;
        break missingId;
      }

      Guideline glContentTop = ViewBindings.findChildViewById(rootView, R.id.gl_content_top);
      if (glContentTop == null) {
        id = R.id.gl_content_top;
        break missingId;
      }

      View inputLine = ViewBindings.findChildViewById(rootView, R.id.input_line);
      if (inputLine == null) {
        id = R.id.input_line;
        break missingId;
      }

      ImageView ivClear = ViewBindings.findChildViewById(rootView, R.id.iv_clear);
      if (ivClear == null) {
        id = R.id.iv_clear;
        break missingId;
      }

      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.iv_logo);
      if (ivLogo == null) {
        id = R.id.iv_logo;
        break missingId;
      }

      ImageFilterView ivOneColored = ViewBindings.findChildViewById(rootView, R.id.iv_one_colored);
      if (ivOneColored == null) {
        id = R.id.iv_one_colored;
        break missingId;
      }

      ImageView ivWatermarkClose = ViewBindings.findChildViewById(rootView, R.id.iv_watermark_close);
      if (ivWatermarkClose == null) {
        id = R.id.iv_watermark_close;
        break missingId;
      }

      LinearLayout llInput = ViewBindings.findChildViewById(rootView, R.id.ll_input);
      if (llInput == null) {
        id = R.id.ll_input;
        break missingId;
      }

      LinearLayout llSignContainer = ViewBindings.findChildViewById(rootView, R.id.ll_sign_container);
      if (llSignContainer == null) {
        id = R.id.ll_sign_container;
        break missingId;
      }

      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, R.id.nested_scroll_view);
      if (nestedScrollView == null) {
        id = R.id.nested_scroll_view;
        break missingId;
      }

      TextView tvShare = ViewBindings.findChildViewById(rootView, R.id.tv_share);
      if (tvShare == null) {
        id = R.id.tv_share;
        break missingId;
      }

      TextView tvSignContent = ViewBindings.findChildViewById(rootView, R.id.tv_sign_content);
      if (tvSignContent == null) {
        id = R.id.tv_sign_content;
        break missingId;
      }

      TextView tvSignTitle = ViewBindings.findChildViewById(rootView, R.id.tv_sign_title);
      if (tvSignTitle == null) {
        id = R.id.tv_sign_title;
        break missingId;
      }

      // Last lookup. Reaching the return below means every child was non-null.
      View viewPlace = ViewBindings.findChildViewById(rootView, R.id.view_place);
      if (viewPlace == null) {
        id = R.id.view_place;
        break missingId;
      }

      // rootView is cast again and passed as both rootLayout and rootContainer.
      return new FragmentShareBinding((ConstraintLayout) rootView, cl_content, rootContainer,
          editText, flRoot, frameView, glContentTop, inputLine, ivClear, ivClose, ivLogo,
          ivOneColored, ivWatermarkClose, llInput, llSignContainer, nestedScrollView, tvShare,
          tvSignContent, tvSignTitle, viewPlace);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Because both inflate overloads call bind, a missing view surfaces as this exception at
    // inflate time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
