/*
 * Drives the delete target shown while the float ball is handled. show opens a BallDeleteView on
 * its first call and then styles it red or gray, depending on whether the ball overlaps it.
 * dismiss removes the ball if it is released over the target, then closes the target. The attached
 * flag links the two, so show may run many times but opens only one target until dismiss resets
 * the flag.
 */
package com.ss.union.game.sdk.core.vapp.buoy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;

import core.FloatBallTracker;
import core.FloatIntent;

class BuoyManager implements BuoyActions<FloatBallView> {
   private Activity activity;
   private boolean attached = false;
   private BallDeleteView ballView;

   public BuoyManager(Activity activity1) {
      this.activity = activity1;
   }

   @Override
   public void create(FloatBallView ball) {
   }

   private boolean viewsOverlap(View view, View other) {
      int[] locationA = new int[2];
      view.getLocationOnScreen(locationA);
      // A zero coordinate is taken to mean the view is not on screen yet. Overlap is reported only
      // when the first view has both coordinates non-zero and the second has neither coordinate
      // zero.
      if (locationA[0] != 0 && locationA[1] != 0) {
         Rect rectA = new Rect(locationA[0], locationA[1], locationA[0] + view.getMeasuredWidth(), locationA[1] + view.getMeasuredHeight());
         int[] locationB = new int[2];
         other.getLocationOnScreen(locationB);
         if (locationB[0] == 0 || locationB[1] == 0) {
            return false;
         }

         Rect rectB = new Rect(locationB[0], locationB[1], locationB[0] + other.getMeasuredWidth(), locationB[1] + other.getMeasuredHeight());
         // Example: A at (100,200) and 50x50 spans to (150,250); B at (120,230) and 200x80 spans
         // to (320,310); they share (120,230)-(150,250), so the result is true. intersect also
         // shrinks the local rectA to that overlap.
         return rectA.intersect(rectB);
      }

      return false;
   }

   private boolean isOverlapping(FloatBallView ball, BallDeleteView ballView) {
      // A null content view on either side counts as no overlap.
      return ball.getContentView() == null || ballView.getContentView() == null ? false : this.viewsOverlap(ball.getContentView(), ballView.getContentView());
   }

   public BallDeleteView createBall(Activity activity) {
      FloatIntent intent = new FloatIntent(activity, BallDeleteView.class);
      // The manager's open returns the base type, so the result is cast to the class named in the
      // intent.
      return (BallDeleteView)FloatViewManager.getInstance().open(intent);
   }

   @Override
   public void show(FloatBallView ball) {
      if (!this.attached) {
         this.ballView = this.createBall(this.activity);
         this.attached = true;
      }

      if (this.isOverlapping(ball, this.ballView)) {
         this.ballView.applyRedStyle();
      } else {
         this.ballView.applyGrayStyle();
      }

   }

   @Override
   public void dismiss(FloatBallView ball) {
      if (this.attached) {
         // Released over the delete area: remove the ball
         if (this.isOverlapping(ball, this.ballView)) {
            ball.close();
            // The tracker is told only when the ball is actually removed, not on every dismiss.
            FloatBallTracker.onBallHidden();
         }

         if (this.ballView != null) {
            this.ballView.close();
         }

         this.attached = false;
      }
   }
}
