/*
 * Lifecycle callbacks for a float view: create, show and dismiss, each given the view it acts on.
 */
package com.ss.union.game.sdk.core.vapp.buoy;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewBase;

interface BuoyActions<T extends FloatViewBase> {
   void create(T view);

   void show(T view);

   void dismiss(T view);
}
