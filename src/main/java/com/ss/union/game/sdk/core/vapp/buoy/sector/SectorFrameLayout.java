/*
 * Fans the non-main children of a RelativeLayout out around the main view and back, animating each
 * child separately. expand and collapse derive each child's direction from its index, and the
 * first two children take fixed angles chosen by flag. The direction is then scaled by a dp
 * distance. toggle picks expand or collapse from expanded, which changes only when an animation
 * ends. The SectorListener is called once per child as each animation finishes, while reset hides
 * the children without any animation or callback.
 */
package com.ss.union.game.sdk.core.vapp.buoy.sector;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.union.game.sdk.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SectorFrameLayout extends RelativeLayout {
   private SectorListener listener;
   private View mainView;
   private static final int ANGLE_LEFT_FIRST = 181;
   /**
    * Set true only when an expand animation ends, and false when a collapse ends or on reset. A
    * toggle made during an animation therefore repeats the previous direction.
    */
   private boolean expanded;
   /**
    * Chooses which pair of fixed angles the first two children use. It is true by default and
    * changed through setDirectionRight.
    */
   private boolean flag = true;
   private static final int ANGLE_RIGHT_FIRST = 1;
   private static final int ANGLE_RIGHT_SECOND = 80;
   private static final int ANGLE_LEFT_SECOND = 104;

   public SectorFrameLayout(@NonNull Context context) {
      super(context);
      this.expanded = false;
   }

   public SectorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.expanded = false;
   }

   public SectorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.expanded = false;
   }

   /**
    * Returns every child other than mainView, in child order. If mainView was never set, all
    * children are returned.
    */
   private List<View> getCollapseViews() {
      List<View> views = new ArrayList();

      for(int i = 0; i < this.getChildCount(); ++i) {
         if (this.getChildAt(i) != this.mainView) {
            views.add(this.getChildAt(i));
         }
      }

      return views;
   }

   private void setViewsVisibility(List<View> views, int visibility) {
      Iterator iterator = views.iterator();

      while(iterator.hasNext()) {
         View view = (View)iterator.next();
         view.setVisibility(visibility);
      }

   }

   /**
    * Converts the dp distance to pixels, so the fan radius looks the same at any screen density.
    */
   private int scaleDistance(int dp) {
      return DensityUtils.dp2px(dp);
   }

   public void toggle() {
      if (this.expanded) {
         // Both directions use a 50 dp radius.
         this.collapse(50);
      } else {
         this.expand(50);
      }

   }

   /**
    * Items are made VISIBLE, then slide from 25% to 100% of the distance while fading in over
    * 300 ms after a 20 ms delay.
    */
   public void expand(int p_distance) {
      // The children must be made visible first, because collapse and reset leave them GONE.
      List<View> views = this.getCollapseViews();
      this.setViewsVisibility(views, View.VISIBLE);

      for(int i = 0; i < views.size(); ++i) {
         AnimatorSet animatorSet = new AnimatorSet();
         // Items fan out in 40° steps starting at 20°; the first two use fixed angles depending on the side
         double angle = (i * 2 + 1) * 0.3490658503988659D;
         double y;
         // Negating cos and sin sends angles between 0 and 180 degrees upward, since negative
         // translationY moves up. Example: child 2 sits at 100°, giving x ≈ 0.17 and y ≈ -0.98. If
         // the distance scales to 100 px, the child moves from (4, -25) to (17, -98).
         double x = -Math.cos(angle);
         y = -Math.sin(angle);
         // Only indexes 0 and 1 are overridden. From index 2 on, the computed fan angle applies
         // whatever the value of flag.
         if (!this.flag) {
            if (i == 0) {
               x = -Math.cos(3.159045946109736D);
               y = -Math.sin(3.159045946109736D);
            } else if (i == 1) {
               x = -Math.cos(1.8151424220741028D);
               y = -Math.sin(1.8151424220741028D);
            }
         } else if (i == 0) {
            x = -Math.cos(0.017453292519943295D);
            y = -Math.sin(0.017453292519943295D);
         } else if (i == 1) {
            x = -Math.cos(1.3962634015954636D);
            y = -Math.sin(1.3962634015954636D);
         }

         double distanceX = x * this.scaleDistance(p_distance);
         double distanceY = y * this.scaleDistance(p_distance);
         animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(views.get(i), "translationX", new float[]{(float)(distanceX * 0.25D), (float)distanceX}), ObjectAnimator.ofFloat(views.get(i), "translationY", new float[]{(float)(distanceY * 0.25D), (float)distanceY}), ObjectAnimator.ofFloat(views.get(i), "alpha", new float[]{0.0F, 1.0F}).setDuration(300L)});
         animatorSet.setInterpolator(new DecelerateInterpolator());
         animatorSet.setDuration(300L).setStartDelay(20L);
         animatorSet.start();
         // Each child gets its own listener, so onExpanded fires once per child. With no children
         // it never fires, and expanded stays false.
         animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               SectorFrameLayout.this.expanded = true;
               if (SectorFrameLayout.this.listener != null) {
                  SectorFrameLayout.this.listener.onExpanded();
               }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
         });
      }

   }

   public void setListener(SectorListener listener) {
      this.listener = listener;
   }

   /**
    * Hides items at once (GONE) with no animation and no listener call.
    */
   public void reset() {
      this.expanded = false;
      this.setViewsVisibility(this.getCollapseViews(), View.GONE);
   }

   public void collapse(int p_distance) {
      // The list is final because the end listener uses it to hide every child.
      final List<View> views = this.getCollapseViews();

      for(int i = 0; i < views.size(); ++i) {
         AnimatorSet animatorSet = new AnimatorSet();
         double angle = (i * 2 + 1) * 0.3490658503988659D;
         double y;
         double x = -Math.cos(angle);
         y = -Math.sin(angle);
         if (!this.flag) {
            if (i == 0) {
               x = -Math.cos(3.159045946109736D);
               y = -Math.sin(3.159045946109736D);
            } else if (i == 1) {
               x = -Math.cos(1.8151424220741028D);
               y = -Math.sin(1.8151424220741028D);
            }
         } else if (i == 0) {
            x = -Math.cos(0.017453292519943295D);
            y = -Math.sin(0.017453292519943295D);
         } else if (i == 1) {
            x = -Math.cos(1.3962634015954636D);
            y = -Math.sin(1.3962634015954636D);
         }

         double distanceX = x * this.scaleDistance(p_distance);
         double distanceY = y * this.scaleDistance(p_distance);
         // The reverse of expand: children slide from the full distance back to a quarter and fade
         // out over 200 ms, with no start delay and no interpolator set here.
         animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(views.get(i), "translationX", new float[]{(float)distanceX, (float)(distanceX * 0.25D)}), ObjectAnimator.ofFloat(views.get(i), "translationY", new float[]{(float)distanceY, (float)(distanceY * 0.25D)}), ObjectAnimator.ofFloat(views.get(i), "alpha", new float[]{1.0F, 0.0F}).setDuration(200L)});
         animatorSet.setDuration(200L);
         animatorSet.start();
         animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               // Each child's end hides the whole list, so all children are GONE after the first
               // set finishes and later ends repeat the work. onCollapsed likewise fires once per
               // child.
               SectorFrameLayout.this.setViewsVisibility(views, View.GONE);
               SectorFrameLayout.this.expanded = false;
               if (SectorFrameLayout.this.listener != null) {
                  SectorFrameLayout.this.listener.onCollapsed();
               }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
         });
      }

   }

   /**
    * The new value is read by the next expand or collapse. Changing it while expanded makes
    * collapse start from different angles than expand used.
    */
   public void setDirectionRight(boolean flagIn) {
      this.flag = flagIn;
   }

   public void setMainView(View view) {
      this.mainView = view;
   }

   /**
    * Called at the end of each child's expand or collapse animation; reset calls neither method.
    */
   public interface SectorListener {
      void onExpanded();

      void onCollapsed();
   }
}
