package app.core;

public class LogUtils2 {

  /**
   * Always logs under one fixed tag. The tag argument only becomes part of the message text.
   */
  public static void logError(String tag, String errorCode, String errMsg) {
    com.ss.union.game.sdk.common.util.logger.Logger.e("OhayooSDK",
        " --- " + tag + " --- " + "错误码：" + errorCode + " --- " + "错误原因：" + errMsg);
  }
}
