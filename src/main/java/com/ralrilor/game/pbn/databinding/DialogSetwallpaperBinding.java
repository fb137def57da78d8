/*
 * Binds the dialog_setwallpaper layout to a nested LinearLayout and five TextViews. inflate
 * creates the tree and, if asked, adds it to a parent before calling bind. bind looks up six ids
 * in order and hands them to the private constructor, or throws for the first id it cannot find.
 * The root itself must be a LinearLayout, which a cast checks only after all lookups.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class DialogSetwallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Found by its own id, separately from the root held in rootLayout.
   */
  @NonNull
  public final LinearLayout layoutSetWallpaper;

  @NonNull
  public final TextView tvSetBoth;

  @NonNull
  public final TextView tvSetCancel;

  @NonNull
  public final TextView tvSetHome;

  @NonNull
  public final TextView tvSetLive;

  @NonNull
  public final TextView tvSetLock;

  private DialogSetwallpaperBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layoutSetWallpaper, @NonNull TextView tvSetBoth,
      @NonNull TextView tvSetCancel, @NonNull TextView tvSetHome, @NonNull TextView tvSetLive,
      @NonNull TextView tvSetLock) {
    this.rootLayout = rootLayout;
    this.layoutSetWallpaper = layoutSetWallpaper;
    this.tvSetBoth = tvSetBoth;
    this.tvSetCancel = tvSetCancel;
    this.tvSetHome = tvSetHome;
    this.tvSetLive = tvSetLive;
    this.tvSetLock = tvSetLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, the outermost view of the layout.
    return rootLayout;
  }

  @NonNull
  public static DialogSetwallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetwallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; the addView below does that once, and only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_setwallpaper, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetwallpaperBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The ids are checked in this order; with tv_set_home and tv_set_lock both missing, only
      // tv_set_home is named.
      id = R.id.layout_setWallpaper;
      LinearLayout layoutSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_set_both;
      TextView tvSetBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvSetBoth == null) {
        break missingId;
      }

      id = R.id.tv_set_cancel;
      TextView tvSetCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCancel == null) {
        break missingId;
      }

      id = R.id.tv_set_home;
      TextView tvSetHome = ViewBindings.findChildViewById(rootView, id);
      if (tvSetHome == null) {
        break missingId;
      }

      id = R.id.tv_set_live;
      TextView tvSetLive = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLive == null) {
        break missingId;
      }

      id = R.id.tv_set_lock;
      TextView tvSetLock = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLock == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two TextViews would still
      // compile and bind the wrong views.
      return new DialogSetwallpaperBinding((LinearLayout) rootView, layoutSetWallpaper, tvSetBoth,
          tvSetCancel, tvSetHome, tvSetLive, tvSetLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
