/*
 * Binds the daily notification layout: a go text view, an icon, title and content texts, and the
 * root a second time as container. Inflate reads the layout and passes the root to bind, which
 * looks up four children in order. Bind either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class NotifyDailyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Typed as TextView, so the view with id btn_go must be a TextView or a subclass. A plain view
   * there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnGo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private NotifyDailyBinding(@NonNull RelativeLayout root, @NonNull TextView btnGo,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout container, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnGo = btnGo;
    this.ivIcon = ivIcon;
    this.container = container;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotifyDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done separately so that inflate
    // returns the layout root for bind.
    View root = inflater.inflate(R.layout.notify_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyDailyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_go;
      TextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Cast rather than found, so a missing container is impossible. A root that is not a
      // RelativeLayout throws here, before tv_content is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NotifyDailyBinding((RelativeLayout) rootView, btnGo, ivIcon, container, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
