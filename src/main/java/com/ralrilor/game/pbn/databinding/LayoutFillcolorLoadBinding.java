/*
 * Binds the views of the layout_fillcolor_load resource to typed fields, so callers reach them
 * without doing their own lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up seven required children by id and builds the binding only when every
 * one is found; otherwise it throws, naming the first id that is absent. The binding holds only
 * final view references from one inflated tree and keeps no other state.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class LayoutFillcolorLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child, so
   * getRoot() and container return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageFilterView loadView;

  @NonNull
  public final ImageView loadingBack;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final ProgressBar progressLoadBar;

  @NonNull
  public final TextView tvLoadingFrom;

  @NonNull
  public final TextView tvTipsContent;

  private LayoutFillcolorLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline guideline,
      @NonNull ImageFilterView loadView, @NonNull ImageView loadingBack,
      @NonNull ImageView loadingImg, @NonNull ProgressBar progressLoadBar,
      @NonNull TextView tvLoadingFrom, @NonNull TextView tvTipsContent) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.loadView = loadView;
    this.loadingBack = loadingBack;
    this.loadingImg = loadingImg;
    this.progressLoadBar = progressLoadBar;
    this.tvLoadingFrom = tvLoadingFrom;
    this.tvTipsContent = tvTipsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFillcolorLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root-level layout attributes have no container to build layout params
    // from, and the root is not added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFillcolorLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true, so parent only
    // supplies layout params and the call returns the layout's own root instead of parent.
    View root = inflater.inflate(R.layout.layout_fillcolor_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutFillcolorLoadBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any
      // lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported. For example, if guideline is present but iv_loadView is absent, id holds
      // R.id.iv_loadView at the break.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_loadView;
      ImageFilterView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.iv_loading_back;
      ImageView loadingBack = ViewBindings.findChildViewById(rootView, id);
      if (loadingBack == null) {
        break missingId;
      }

      id = R.id.iv_loading_tip;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.progress_load_bar;
      ProgressBar progressLoadBar = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_from;
      TextView tvLoadingFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingFrom == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which keeps each @NonNull field true.
      return new LayoutFillcolorLoadBinding((ConstraintLayout) rootView, container, guideline,
          loadView, loadingBack, loadingImg, progressLoadBar, tvLoadingFrom, tvTipsContent);
    }
    // getResourceName gives a package:id/entry string, so the example above yields a message
    // ending in id/iv_loadView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
