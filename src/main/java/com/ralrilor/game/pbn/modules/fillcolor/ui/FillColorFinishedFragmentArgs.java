/*
 * Carries the single boolean navigation argument fromPainting for the finished screen. fromBundle
 * reads it from a Bundle and falls back to false when the key is absent, and toBundle writes it
 * back the same way. The Builder either starts empty or copies another instance's entries, and
 * build() wraps a copy of its map. equals, hashCode and toString all read the value through
 * getFromPainting.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FillColorFinishedFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. Values are boxed Booleans, and each getter unboxes them with a cast.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private FillColorFinishedFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FillColorFinishedFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FillColorFinishedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FillColorFinishedFragmentArgs __result = new FillColorFinishedFragmentArgs();
    // The class loader is set before any key is read, so any parcelled values unpack with this
    // class's loader.
    bundle.setClassLoader(FillColorFinishedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fromPainting")) {
      boolean fromPainting = bundle.getBoolean("fromPainting");
      __result.arguments.put("fromPainting", fromPainting);
    } else {
      __result.arguments.put("fromPainting", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getFromPainting() {
    return (boolean) arguments.get("fromPainting");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // This mirrors fromBundle, so a round trip keeps the value: true stays true, and an instance
    // without the key is written as false.
    if (arguments.containsKey("fromPainting")) {
      boolean fromPainting = (boolean) arguments.get("fromPainting");
      __result.putBoolean("fromPainting", fromPainting);
    } else {
      __result.putBoolean("fromPainting", false);
    }
    return __result;
  }

  @Override
  @SuppressWarnings({"unchecked", "StringBuilderReset"})
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    FillColorFinishedFragmentArgs that = (FillColorFinishedFragmentArgs) object;
    // Key presence is compared first, then the value itself.
    if (arguments.containsKey("fromPainting") != that.arguments.containsKey("fromPainting")) {
      return false;
    }
    if (getFromPainting() != that.getFromPainting()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // This gives 31 * 1 + 1 = 32 for true and 31 for false.
    result = 31 * result + (getFromPainting() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    StringBuilder __result = new StringBuilder("FillColorFinishedFragmentArgs{");
    __result.append("fromPainting=")
        .append(getFromPainting());
    __result.append("}");
    return __result.toString();
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(FillColorFinishedFragmentArgs original) {
      // Entries are copied, so later setter calls leave the original args unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public FillColorFinishedFragmentArgs build() {
      // The constructor copies the builder's map, so setting values after build() does not change
      // the built object.
      FillColorFinishedFragmentArgs result = new FillColorFinishedFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFromPainting(boolean fromPainting) {
      arguments.put("fromPainting", fromPainting);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public boolean getFromPainting() {
      return (boolean) arguments.get("fromPainting");
    }
  }
}
