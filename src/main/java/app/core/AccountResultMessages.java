/*
 * Holds three fixed tables of account outcomes (login, bind and switch), each entry an
 * AccountResult with a numeric code and a message, filled once by the static initializer. The
 * get…Messages methods copy a table's name fields into a fresh list in table order. The get…Result
 * methods return the entry at that same index, so a position picked from a message list maps
 * straight back to its result.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class AccountResultMessages {
    private static List<AccountResult> loginResults = new ArrayList<>();
    private static List<AccountResult> bindResults = new ArrayList<>();
    private static List<AccountResult> switchResults = new ArrayList<>();

    static {
        // Code 0 is the success entry in every table, while -203 (general error) and -1004 (user
        // cancel) recur in all three with a message per operation.
        loginResults.add(new AccountResult("登录成功", 0, "登录成功"));
        loginResults.add(new AccountResult("通用错误类型<包括网络错误>", -203, "参数错误"));
        loginResults.add(new AccountResult("用户手动取消", -1004, "登录取消"));

        bindResults.add(new AccountResult("绑定账号成功", 0, "绑定账号成功"));
        bindResults.add(new AccountResult("通用错误类型<包括网络错误>", -203, "参数错误"));
        // -4001 (not logged in) appears in both the bind and switch tables; -4002 (not a guest)
        // exists only here.
        bindResults.add(new AccountResult("未登录调用绑定", -4001, "不支持绑定帐号（当前帐号未登录）"));
        bindResults.add(new AccountResult("非游客身份绑定", -4002, "绑定失败，当前不是游客身份，无须绑定"));
        bindResults.add(new AccountResult("用户手动取消", -1004, "绑定帐号取消"));

        switchResults.add(new AccountResult("切换账号成功", 0, "切换账号成功"));
        switchResults.add(new AccountResult("通用错误类型<包括网络错误>", -203, "参数错误"));
        switchResults.add(new AccountResult("未登录调用切换", -4001, "不支持切换帐号（当前帐号未登录）"));
        switchResults.add(new AccountResult("用户手动取消", -1004, "切换帐号取消"));
    }

    public static ArrayList<String> getLoginMessages() {
        ArrayList<String> loginMessages = new ArrayList<>();
        for (AccountResult loginResult : loginResults) {
            loginMessages.add(loginResult.name);
        }
        return loginMessages;
    }

    public static AccountResult getLoginResult(int i) {
        // The index is expected to come from getLoginMessages order; anything outside 0..size-1
        // throws IndexOutOfBoundsException.
        return loginResults.get(i);
    }

    public static ArrayList<String> getBindMessages() {
        ArrayList<String> bindMessages = new ArrayList<>();
        for (AccountResult bindResult : bindResults) {
            bindMessages.add(bindResult.name);
        }
        return bindMessages;
    }

    public static AccountResult getBindResult(int i) {
        return bindResults.get(i);
    }

    public static ArrayList<String> getSwitchMessages() {
        ArrayList<String> switchMessages = new ArrayList<>();
        for (AccountResult switchResult : switchResults) {
            switchMessages.add(switchResult.name);
        }
        return switchMessages;
    }

    public static AccountResult getSwitchResult(int i) {
        return switchResults.get(i);
    }
}
