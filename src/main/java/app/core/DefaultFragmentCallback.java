/*
 * A FragmentCallback that refuses every request: it answers false to the show, start, dismiss and
 * back checks for any fragment, and does nothing once a fragment is dismissed.
 */
package app.core;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

public class DefaultFragmentCallback implements FragmentCallback {
   @Override
   public boolean canShow(BaseFragment fragment) {
      return false;
   }

   @Override
   public boolean canStart(BaseFragment fragment) {
      return false;
   }

   @Override
   public boolean canDismiss(BaseFragment fragment) {
      return false;
   }

   @Override
   public boolean canBack(BaseFragment fragment) {
      return false;
   }

   @Override
   public void onDismissed(BaseFragment fragment) {
   }
}
