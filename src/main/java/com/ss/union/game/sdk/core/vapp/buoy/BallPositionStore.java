/*
 * Persists the float ball's x and y as two integers in LocalStorage under fixed keys. Each getter
 * reads back the last value set, or DEFAULT_POSITION (-1) when nothing has been stored.
 */
package com.ss.union.game.sdk.core.vapp.buoy;

import core.FloatPositionStore;
import core.LocalStorage;

class BallPositionStore implements FloatPositionStore {
   private static final String KEY_X = "key_float_ball_x";
   private static final String KEY_Y = "key_float_ball_y";
   public static final int DEFAULT_POSITION = -1;

   public BallPositionStore() {
   }

   @Override
   public int getX() {
      return LocalStorage.getInstance().getInt(KEY_X, DEFAULT_POSITION);
   }

   @Override
   public int getY() {
      return LocalStorage.getInstance().getInt(KEY_Y, DEFAULT_POSITION);
   }

   @Override
   public void setY(int y) {
      LocalStorage.getInstance().putInt(KEY_Y, y);
   }

   @Override
   public void setX(int x) {
      LocalStorage.getInstance().putInt(KEY_X, x);
   }
}
