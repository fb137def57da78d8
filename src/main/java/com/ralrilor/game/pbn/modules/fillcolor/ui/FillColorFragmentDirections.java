/*
 * Builds the navigation action from the fill-color screen to its finished screen.
 * actionToFillColorFinishedFragment returns an action with no arguments set. The chained setters
 * store fromPainting and isSecondFinish in a map, and getArguments turns that map into the Bundle
 * handed to navigation, supplying defaults for unset keys. getActionId ties the action to its
 * resource id, and equals, hashCode and toString include that id alongside both flags.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralrilor.game.pbn.R;

import java.util.HashMap;

public class FillColorFragmentDirections {
  private FillColorFragmentDirections() {
  }

  @NonNull
  public static ActionFillColorFragmentToFillColorFinishedFragment actionToFillColorFinishedFragment(
      ) {
    return new ActionFillColorFragmentToFillColorFinishedFragment();
  }

  public static class ActionFillColorFragmentToFillColorFinishedFragment implements NavDirections {
    /**
     * Holds only the values passed to the setters. Unset keys stay absent here and get defaults
     * only in getArguments.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFillColorFragmentToFillColorFinishedFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFillColorFragmentToFillColorFinishedFragment setFromPainting(boolean fromPainting) {
      // Returns this so the setters can be chained, e.g.
      // actionToFillColorFinishedFragment().setFromPainting(false).setIsSecondFinish(true).
      this.arguments.put("fromPainting", fromPainting);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFillColorFragmentToFillColorFinishedFragment setIsSecondFinish(
        boolean isSecondFinish) {
      // Stored the same way as fromPainting, and also returns this for chaining.
      this.arguments.put("isSecondFinish", isSecondFinish);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromPainting")) {
        boolean fromPainting = (boolean) arguments.get("fromPainting");
        __result.putBoolean("fromPainting", fromPainting);
      } else {
        // An unset fromPainting is sent as true, so only an explicit setFromPainting(false) sends
        // false.
        __result.putBoolean("fromPainting", true);
      }
      if (arguments.containsKey("isSecondFinish")) {
        boolean isSecondFinish = (boolean) arguments.get("isSecondFinish");
        __result.putBoolean("isSecondFinish", isSecondFinish);
      } else {
        // An unset isSecondFinish is sent as false.
        __result.putBoolean("isSecondFinish", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Navigation uses this id to find the action in the navigation graph.
      return R.id.action_fillColorFragment_to_fillColorFinishedFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromPainting() {
      return (boolean) arguments.get("fromPainting");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSecondFinish() {
      return (boolean) arguments.get("isSecondFinish");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFillColorFragmentToFillColorFinishedFragment that = (ActionFillColorFragmentToFillColorFinishedFragment) object;
      // For each key, whether it was set is compared before its value, so an unset key and a set
      // one are not equal.
      if (arguments.containsKey("fromPainting") != that.arguments.containsKey("fromPainting")) {
        return false;
      }
      if (getFromPainting() != that.getFromPainting()) {
        return false;
      }
      if (arguments.containsKey("isSecondFinish") != that.arguments.containsKey("isSecondFinish")) {
        return false;
      }
      if (getIsSecondFinish() != that.getIsSecondFinish()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFromPainting() ? 1 : 0);
      result = 31 * result + (getIsSecondFinish() ? 1 : 0);
      // With fromPainting true and isSecondFinish false, this gives (31 * 32 + 0) * 31 + id =
      // 30752 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // The action id goes in the prefix, ahead of the flag values inside the braces.
      StringBuilder __result = new StringBuilder("ActionFillColorFragmentToFillColorFinishedFragment(actionId=" + getActionId() + "){");
      __result.append("fromPainting=")
          .append(getFromPainting());
      __result.append(", ");
      __result.append("isSecondFinish=")
          .append(getIsSecondFinish());
      __result.append("}");
      return __result.toString();
    }
  }
}
