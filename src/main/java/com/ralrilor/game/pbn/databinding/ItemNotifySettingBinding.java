/*
 * Binds the item_notify_setting layout, whose ConstraintLayout root holds a divider view, a
 * SuperOvalSwitchButton and two text views. inflate builds the layout and gives its root to bind,
 * which looks up the four children in a fixed order and throws on the first one missing. All
 * fields are final and set once in the constructor, so a binding always refers to the views of one
 * inflated item.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton;

public final class ItemNotifySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final SuperOvalSwitchButton notifySwitch;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  private ItemNotifySettingBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull SuperOvalSwitchButton notifySwitch, @NonNull TextView descText,
      @NonNull TextView nameText) {
    this.rootLayout = rootView;
    this.divider = divider;
    this.notifySwitch = notifySwitch;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields the item root with parent-based
    // layout params; passing true would return parent, so bind would search the wrong hierarchy.
    View root = inflater.inflate(R.layout.item_notify_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifySettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is divider, switch_notify, tv_desc, tv_name; the first null breaks out with id
    // naming that view, and later views are not searched.
    missingId: {
      id = R.id.divider;
      // The divider is bound as a plain View, so callers get no type-specific methods on it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switch_notify;
      SuperOvalSwitchButton notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemNotifySettingBinding((ConstraintLayout) rootView, divider, notifySwitch,
          descText, nameText);
    }
    // The exception message gives the full resource name of the missing ID, for example the
    // tv_desc name when only divider and switch_notify were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
