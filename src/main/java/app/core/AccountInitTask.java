/*
 * Runs one init step: unless the game stage reported by ConfigManager is 1, it starts
 * SessionReporter, and it marks the step finished on both paths.
 */
package app.core;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

public class AccountInitTask extends InitStep {
   @Override
   public void execute() {
      if (ConfigManager.AppConfig.currentGameStage() == 1) {
         this.finish();
      } else {
         SessionReporter.init();
         this.finish();
      }
   }

   @Override
   public String toString() {
      return "AccountInit";
   }
}
