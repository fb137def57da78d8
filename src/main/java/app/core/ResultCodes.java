/*
 * Pairs negative error codes with user messages: -4001 for login required, and -5001 for a user
 * already verified under their real name.
 */
package app.core;

public class ResultCodes {

  /**
   * 请先登录
   */
  public static final int ERROR_CODE_4001 = -4001;
  public static final String MESSAGE_1 = "请先登录";

  /**
   * 当前用户已经实名，不需要再展示实名制弹窗
   */
  public static final int ERROR_CODE_5001 = -5001;
  public static final String MESSAGE_2 = "当前用户已经实名，不需要再展示实名制弹窗";

}
