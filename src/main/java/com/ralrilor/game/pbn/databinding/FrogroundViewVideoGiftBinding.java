/*
 * Binds the froground_view_video_gift layout, whose FrameLayout root holds one required
 * RelativeLayout under R.id.video_view. With a single child, bind needs no labeled block: it
 * throws as soon as the lookup fails, and otherwise builds the binding.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class FrogroundViewVideoGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final RelativeLayout videoView;

  private FrogroundViewVideoGiftBinding(@NonNull FrameLayout rootFrame,
      @NonNull RelativeLayout videoView) {
    this.rootFrame = rootFrame;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static FrogroundViewVideoGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrogroundViewVideoGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the root is added only by the addView below. That path needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.froground_view_video_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrogroundViewVideoGiftBinding bind(@NonNull View rootView) {
    // The cast to RelativeLayout happens at this assignment, so a view of another class under
    // video_view throws ClassCastException.
    RelativeLayout videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
    if (videoView == null) {
      // Uses the resource name, not the integer ID, so the message identifies the view.
      String missingId = rootView.getResources().getResourceName(R.id.video_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FrogroundViewVideoGiftBinding((FrameLayout) rootView, videoView);
  }
}
