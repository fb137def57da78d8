package appcore;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * Request signatures: lower-case MD5 hex of the signed text.
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String digest(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
