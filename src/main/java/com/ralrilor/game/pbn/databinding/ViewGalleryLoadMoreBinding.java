/*
 * Binds the view_gallery_load_more layout: a FrameLayout root holding a Lottie animation view and
 * three FrameLayouts named for loading, complete and error. inflate builds the tree, and bind
 * resolves the four children by id in declaration order, wrapping them with the root in an
 * immutable holder. The first missing id stops binding with a NullPointerException carrying that
 * id's resource name. No field aliases the root; it is reached only through getRoot.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrilor.game.pbn.R;

public final class ViewGalleryLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LottieAnimationView, so its type comes from the Lottie library rather than the platform
   * widgets.
   */
  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final FrameLayout viewLoading;

  @NonNull
  public final FrameLayout viewLoadingComplete;

  @NonNull
  public final FrameLayout viewLoadingError;

  private ViewGalleryLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView ivLoading, @NonNull FrameLayout viewLoading,
      @NonNull FrameLayout viewLoadingComplete, @NonNull FrameLayout viewLoadingError) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.viewLoading = viewLoading;
    this.viewLoadingComplete = viewLoadingComplete;
    this.viewLoadingError = viewLoadingError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching happens through addView and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_gallery_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any of the four lookups breaks out here, leaving id set to the missing
    // view's id for the message below.
    missingId: {
      id = R.id.iv_loading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.view_loading;
      FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_loading_complete;
      FrameLayout viewLoadingComplete = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingComplete == null) {
        break missingId;
      }

      id = R.id.view_loading_error;
      FrameLayout viewLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingError == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout runs only after all four lookups succeed, so a wrong
      // root type surfaces here as ClassCastException.
      return new ViewGalleryLoadMoreBinding((FrameLayout) rootView, ivLoading, viewLoading,
          viewLoadingComplete, viewLoadingError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
