/*
 * Binds the item_discovery_h layout: a CardView root containing a title icon, title text, a
 * see-all text and a nested RecyclerView. bind looks these four up by id in a fixed order and
 * throws, naming the first one missing. Otherwise bind hands them to the private constructor, so
 * each public field is non-null on any instance returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class ItemDiscoveryHBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleName;

  /**
   * The list comes first here, although bind looks it up second, after the title icon.
   */
  private ItemDiscoveryHBinding(@NonNull CardView rootView, @NonNull RecyclerView list,
      @NonNull TextView seeAll, @NonNull ImageView titleIcon, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.list = list;
    this.seeAll = seeAll;
    this.titleIcon = titleIcon;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_discovery_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryHBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break carries the failing id out of the block.
    missingId: {
      id = R.id.iv_title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.rv_discovery_item;
      // The RecyclerView is found under rv_discovery_item even though the field is called list;
      // renaming that id in the layout requires changing this lookup.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView; this only happens after all four
      // children were found.
      return new ItemDiscoveryHBinding((CardView) rootView, list, seeAll, titleIcon, titleName);
    }
    // Only reached through a break; if iv_title_icon is missing, nothing else is checked and the
    // message ends in id/iv_title_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
