/*
 * Keeps the logged-in user in a static cache backed by the LG_USER_INFO preferences, where each
 * user's JSON is stored under its open_id and LAST_OPEN_ID points at the current user.
 * getCurrentUser loads the cache lazily from there. saveUserData merges new data with the cached
 * user, writes preferences, copies guest sessions encrypted to a file on external storage, and
 * notifies OpenIdTracker, RealNameNotifier and LGUidDataUtil. logout reverses this by clearing
 * preferences, the cache, the file and the stored uid. Most query methods go through
 * getCurrentUser, so they can trigger the lazy load.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.game.pbn.common.utils.AesCipher;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.uid.LGUidDataUtil;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import java.io.File;

import org.json.JSONObject;

public class UserAccountStore {
    private static final String PREFS_NAME = "LG_USER_INFO";
    private static final String KEY_LAST_OPEN_ID = "LAST_OPEN_ID";
    private static final String KEY_LAST_MOBILE = "LAST_MOBILE";
    private static final String ENCRYPT_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    /**
     * Null until it is loaded or saved; logout resets it, so the next read reloads it from
     * preferences.
     */
    private static User currentUser;

    /**
     * The file name is the MD5 hex of the package name plus a fixed suffix, placed under a hidden
     * .light_game folder at the external storage root, so each package maps to one file.
     */
    private static String getAccountFilePath(Context context) {
        String fileName = EncryptUtils.encryptMD5ToString(context.getPackageName() + "_visitor_account_info");
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + ".light_game" + File.separator + fileName;
    }

    /**
     * A session counts only when it has a user whose token and open_id are both non-empty; reads
     * and writes of the file both apply this check.
     */
    private static boolean isValidSession(UserSession session) {
        return session != null && session.user != null
                && !TextUtils.isEmpty(session.user.token)
                && !TextUtils.isEmpty(session.user.open_id);
    }

    /**
     * Failures are logged and swallowed, so logout carries on.
     */
    private static void deleteAccountFile(Context context) {
        try {
            FileUtils.delete(getAccountFilePath(context));
        } catch (Exception e) {
            com.ss.union.game.sdk.common.util.logger.Logger.e("Account 帐号", "Exception:" + e);
        }
    }

    /**
     * Clears every preference key, including other users' entries and LAST_MOBILE, before dropping
     * the cache; the next getCurrentUser then finds no last open id and returns null.
     */
    public static void logout() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null)
            prefs.edit().clear().apply();
        currentUser = null;
        deleteSavedAccount();
        LGUidDataUtil.clearUid();
    }

    public static void deleteSavedAccount() {
        deleteAccountFile(AppContext.getContext());
    }

    public static User getCurrentUser() {
        // While the cache is null, every call retries the load; an empty last open id, a missing
        // entry or a parse error leaves it null.
        if (currentUser == null) {
            String openId = getLastOpenId();
            if (!TextUtils.isEmpty(openId)) {
                try {
                    String userJson = getPrefs().getString(openId, "");
                    currentUser = User.parseUser(new JSONObject(userJson));
                    // A stored user without a login_type or token is kept but marked as not logged
                    // in, so isLoggedIn returns false for it.
                    if (TextUtils.isEmpty(currentUser.login_type) || TextUtils.isEmpty(currentUser.token)) {
                        currentUser.mIsLogin = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return currentUser;
    }

    public static String getLastOpenId() {
        return getPrefs().getString(KEY_LAST_OPEN_ID, "");
    }

    public static String getToken() {
        User user = getCurrentUser();
        return user != null ? user.token : "";
    }

    public static String getLoginType() {
        User user = getCurrentUser();
        return user != null ? user.login_type : "";
    }

    /**
     * Masks the middle four of eleven consecutive digits, so "13812345678" becomes "138****5678";
     * a null phone throws inside and is returned unchanged.
     */
    public static String maskMobile(String phone) {
        try {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } catch (Exception e) {
            return phone;
        }
    }

    public static SharedPreferences getPrefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAdult() {
        // Mock data overrides the adult flag only when the mock identify flag is also set, while
        // isIdentifyValidated uses mock data whenever it is enabled.
        if (TestToolsSp.mockDataEnable() && TestToolsSp.getAccountIdentify())
            return TestToolsSp.getAccountAdult();
        User user = getCurrentUser();
        return user != null && user.is_adult;
    }

    public static boolean isDouyinLogin() {
        return SdkConstants.LoginType.LOGIN_TYPE_DY.getLabel().equals(getLoginType());
    }

    public static boolean isFirstLogin() {
        User user = getCurrentUser();
        // With no stored user, the login is treated as a first one.
        if (user == null) {
            return true;
        } else {
            return user.isFirstLogin;
        }
    }

    public static boolean isIdentifyValidated() {
        if (TestToolsSp.mockDataEnable()) {
            return TestToolsSp.getAccountIdentify();
        }
        User user = getCurrentUser();
        return user != null && user.is_identify_validated;
    }

    public static boolean isLoggedIn() {
        User user = getCurrentUser();
        return user != null && user.mIsLogin;
    }

    public static boolean isGuestLogin() {
        return SdkConstants.LoginType.LOGIN_TYPE_GUEST.getLabel().equals(getLoginType());
    }

    public static UserSession readUserFromSdCard(Context context) {
        // Reads only when storage is mounted and read permission is granted; an empty file, an
        // empty decryption result, an invalid session or any exception all yield null.
        if (Environment.getExternalStorageState().equals("mounted") &&
                PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            com.ss.union.game.sdk.common.util.logger.Logger.e("Account 帐号", "readUserDataFromSD()");
            try {
                String encrypted = FileIOUtils.readFile2String(getAccountFilePath(context));
                if (TextUtils.isEmpty(encrypted)) return null;

                String json = AesCipher.INSTANCE.decrypt(encrypted, ENCRYPT_KEY);
                if (TextUtils.isEmpty(json)) return null;

                UserSession session = UserSession.fromJson(new JSONObject(json));
                return isValidSession(session) ? session : null;
            } catch (Exception e) {
                com.ss.union.game.sdk.common.util.logger.Logger.e("Account 帐号", "Exception:" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Does nothing when no user is stored; otherwise the changed cached object goes through
     * saveUserData, which rewrites preferences and runs the notifications again.
     */
    public static void updateUserVerification(boolean identifyValidated, boolean isAdult) {
        User user = getCurrentUser();
        if (user != null) {
            user.is_identify_validated = identifyValidated;
            user.is_adult = isAdult;
            saveUserData(user);
        }
    }

    public static void saveUserData(User user) {
        if (user == null) {
            com.ss.union.game.sdk.common.util.logger.Logger.e("Account 帐号", "saveUserData user is null...");
            return;
        }

        // Calling getCurrentUser here also loads the cache from preferences when needed, so the
        // galaxy_open_id check below sees the stored user.
        User existingUser = getCurrentUser();

        // 保留手机号
        if (TextUtils.isEmpty(user.mobile) && existingUser != null && !TextUtils.isEmpty(existingUser.mobile)) {
            user.mobile = existingUser.mobile;
        }

        // 保留 galaxy_open_id
        if (currentUser != null && user.open_id != null && user.open_id.equals(currentUser.open_id)) {
            if (TextUtils.isEmpty(user.galaxy_open_id)) {
                user.galaxy_open_id = currentUser.galaxy_open_id;
            }
        }

        // 设置登录状态
        user.mIsLogin = true;
        // The new object replaces the cache even when it is incomplete; the check below can then
        // only lower mIsLogin to false.
        currentUser = user;

        // 如果登录信息不完整，设置为未登录
        if (TextUtils.isEmpty(user.login_type) || TextUtils.isEmpty(currentUser.token)) {
            currentUser.mIsLogin = false;
        }

        // 存储到 SharedPreferences
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // The user JSON is keyed by open_id and LAST_OPEN_ID is updated, which is what
        // getCurrentUser reads back; apply writes asynchronously.
        editor.putString(user.open_id, user.toJson().toString());
        editor.putString(KEY_LAST_OPEN_ID, user.open_id);

        if (!TextUtils.isEmpty(user.mobile)) {
            editor.putString(KEY_LAST_MOBILE, user.mobile);
            // For cloud phone logins, the mobile number also maps back to the open_id.
            if (user.login_type != null && user.login_type.equals(SdkConstants.LoginType.LOGIN_TYPE_CLOUD_PHONE.getLabel())) {
                editor.putString(user.mobile, user.open_id);
            }
        }
        editor.apply();

        // 保存到外部存储
        UserSession session = new UserSession(user, true);
        // Only guest sessions are actually written; see saveUserDataToSdCard.
        saveUserDataToSdCard(AppContext.getContext(), session);

        OpenIdTracker.update(user.open_id);
        RealNameNotifier.onUserSaved(user);
        LGUidDataUtil.saveUid(user.uid);
    }

    public static void saveUserDataToSdCard(Context context, UserSession session) {
        // Writes only a valid session, and only when storage is mounted, write permission is
        // granted and the login type is guest; any other case returns silently, and failures are
        // logged.
        if (!isValidSession(session)) return;

        if (Environment.getExternalStorageState().equals("mounted") &&
                PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {

            if (SdkConstants.LoginType.LOGIN_TYPE_GUEST.getLabel().equals(session.user.login_type)) {
                try {
                    String path = getAccountFilePath(context);
                    // The file holds the session JSON encrypted with AesCipher under ENCRYPT_KEY,
                    // the same key that readUserFromSdCard decrypts with.
                    String encrypted = AesCipher.INSTANCE.encrypt(session.toJson().toString(), ENCRYPT_KEY);
                    FileIOUtils.writeFileFromString(path, encrypted);
                    com.ss.union.game.sdk.common.util.logger.Logger.e("Account 帐号", "saveUserData2SD():filePath" +
                            new File(path).getName() + ",user:" + session.user.nick_name);
                } catch (Exception e) {
                    com.ss.union.game.sdk.common.util.logger.Logger.e("Account 帐号", "Exception:" + Log.getStackTraceString(e));
                }
            }
        }
    }
}
