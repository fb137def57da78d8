package app.core;

public class ErrorCodeLogger {

  /**
   * Always logs under one fixed tag. The module argument only becomes part of the message text.
   */
  public static void logError(String module, String errorCode, String errMsg) {
    com.ss.union.game.sdk.common.util.logger.Logger.e("OhayooSDK",
        " --- " + module + " --- " + "错误码：" + errorCode + " --- " + "错误原因：" + errMsg);
  }
}
