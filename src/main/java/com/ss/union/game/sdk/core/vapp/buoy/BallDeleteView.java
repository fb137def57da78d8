/*
 * Shows a non-draggable tip panel at the bottom centre of the screen, with a background and icon
 * that switch between a gray style and a red style. onCreateContent inflates the panel and starts
 * it gray, and onResume re-pins its position. The two apply methods are called from outside, by
 * BuoyManager in this code, to mark whether the float ball overlaps the panel.
 */
package com.ss.union.game.sdk.core.vapp.buoy;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewBase;
import com.ss.union.game.sdk.common.util.ResourceUtils;

import app.core.AppContext;
import core.FloatIntent;
import core.FloatPositionStore;

class BallDeleteView extends FloatViewBase {
   private View tipView;
   private ImageView deleteIcon;

   public BallDeleteView() {
   }

   @Override
   public FloatPositionStore createPositionState() {
      // No position store is supplied, so no position is saved; onResume sets the placement
      // instead.
      return null;
   }

   /**
    * Builds a solid-fill drawable with rounded corners. cornerRadius is in pixels, which is why
    * callers pass a dp2px value.
    */
   public static GradientDrawable createRoundedBackground(int color, float cornerRadius) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadius(cornerRadius);
      return drawable;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The view is re-pinned to the bottom centre with zero offset on every resume.
      this.layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      this.layoutParams.x = 0;
      this.layoutParams.y = 0;
   }

   @Override
   public void onCreateContent() {
      // deleteIcon must be assigned before applyGrayStyle runs, because that method sets its
      // image.
      this.tipView = LayoutInflater.from(AppContext.getContext()).inflate(ResourceUtils.getLayoutId("lg_v_floatball_hide_tips"), this.container, false);
      this.deleteIcon = this.tipView.findViewById(ResourceUtils.getId("lg_float_ball_delete_iv"));
      this.container.addView(this.tipView);
      this.applyGrayStyle();
   }

   public void applyRedStyle() {
      try {
         // A color parse failure is swallowed. The previous background then stays in place, while
         // the icon below is still updated.
         this.tipView.setBackground(createRoundedBackground(Color.parseColor("#CCEF2F39"), this.dp2px(8)));
      } catch (Exception ignored) {
      }

      int resId = ResourceUtils.getDrawableId("lg_v_float_ball_delete_open");
      // A zero id is treated as a missing resource, and the current icon is kept.
      if (resId != 0) {
         this.deleteIcon.setImageResource(resId);
      }

   }

   public void applyGrayStyle() {
      try {
         this.tipView.setBackground(createRoundedBackground(Color.parseColor("#99000000"), this.dp2px(8)));
      } catch (Exception ignored) {
      }

      int resId = ResourceUtils.getDrawableId("lg_v_float_ball_delete_close");
      if (resId != 0) {
         this.deleteIcon.setImageResource(resId);
      }

   }

   @Override
   public void onAttach(FloatIntent intent) {
      super.onAttach(intent);
      // Dragging is turned off after the base attach, so the panel stays where onResume puts it.
      this.setDraggable(false);
   }
}
