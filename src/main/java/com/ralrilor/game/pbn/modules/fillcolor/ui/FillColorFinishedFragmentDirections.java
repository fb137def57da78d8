/*
 * Holds the single navigation action out of the finished-coloring screen, which leads to the share
 * screen, as a static factory that cannot be instantiated from outside.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ralrilor.game.pbn.R;

public class FillColorFinishedFragmentDirections {
  private FillColorFinishedFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFillColorFinishedFragmentToShareFragment() {
    return new ActionOnlyNavDirections(R.id.action_fillColorFinishedFragment_to_shareFragment);
  }
}
