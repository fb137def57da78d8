/*
 * Binds the sync dialog layout, which needs a single child, a LottieAnimationView, under a
 * ConstraintLayout root. inflate passes the inflated root to bind, which finds that child by id
 * and either builds the binding or throws with the child's resource name.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrilor.game.pbn.R;

public final class DialogSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieSync;

  private DialogSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieSync) {
    this.rootView = rootView;
    this.lottieSync = lottieSync;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand, so the inflated root
    // reaches bind, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncBinding bind(@NonNull View rootView) {
    int id;
    // Even a single lookup uses the labeled block: a missing lottie_sync leaves id at
    // R.id.lottie_sync and breaks to the message built below.
    missingId: {
      id = R.id.lottie_sync;
      LottieAnimationView syncAnimation = ViewBindings.findChildViewById(rootView, id);
      if (syncAnimation == null) {
        break missingId;
      }

      // The local syncAnimation becomes the lottieSync field; a root that is not a
      // ConstraintLayout fails at this cast.
      return new DialogSyncBinding((ConstraintLayout) rootView, syncAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
