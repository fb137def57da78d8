/*
 * Turns raw SDK and behaviour-check errors into module-prefixed error codes and records each one
 * that the remote regular config lists. handleError picks a string code from either the
 * behaviour-check code or the numeric SDK code, then looks it up under the module's label in the
 * config's "errorCode" object. Each new match is added to errCodeList once and logged with
 * guidance text appended to the message. Any failure along this path is caught and printed, so a
 * bad entry is dropped and never reaches the caller.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.impl;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.RegularConfigFetcher;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.in.IErrorConvertService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ErrorCodeLogger;

import org.json.JSONObject;

public class ErrorConvertServiceImpl implements IErrorConvertService {

    /**
     * The instance is created when SingletonHolder is first initialised, which happens on the
     * first getInstance call, and that call is reached through getErrorConvertService.
     */
    public static class SingletonHolder {

        private SingletonHolder() {
        }

        private static final ErrorConvertServiceImpl INSTANCE = new ErrorConvertServiceImpl();

        public static ErrorConvertServiceImpl getInstance() {
            return INSTANCE;
        }
    }

    /**
     * This list holds every recorded error, duplicates excluded, and getAllConvertError returns it
     * directly rather than a copy.
     */
    public List<ErrorInfo> errCodeList = new ArrayList<>();
    public Map<String, String> errorMessageMap = new HashMap<>();

    public static ErrorConvertServiceImpl getErrorConvertService() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void handleError(ErrorConvertEntity errorConvertEntity) {
        try {
            // The config is keyed by the label for module "01" or "03"; any other module maps to
            // an empty string, so it only matches if the config has an entry under that empty key.
            String module = getTypeString(errorConvertEntity.module);
            int oriSdkErrorCode = errorConvertEntity.originErrorCode;
            String oriErrcode = errorConvertEntity.originBCErrorCode;
            String oriMessage = errorConvertEntity.errorMsg;
            // The logger gets the message with guidance appended, while the stored ErrorInfo keeps
            // the original message.
            String message = getErrorMsg(oriMessage);
            String sdkErrorcode;

            // A non-empty behaviour-check code takes precedence, and the numeric SDK code is used
            // only when it is null or empty.
            if (!TextUtils.isEmpty(oriErrcode)) {
                sdkErrorcode = getBCErrorCode(errorConvertEntity.module, oriErrcode, oriMessage);
            } else {
                sdkErrorcode = getErrorCode(errorConvertEntity.module, oriSdkErrorCode);
            }

            JSONObject errorCodes = RegularConfigFetcher.getRegularConfig().optJSONObject("errorCode");
            if (errorCodes != null) {
                JSONObject moduleObj = errorCodes.optJSONObject(module);
                // The error is recorded only if the config lists this exact code under the
                // module's label.
                if (moduleObj != null && moduleObj.has(sdkErrorcode)) {
                    ErrorInfo errorInfo = new ErrorInfo(module, sdkErrorcode, oriMessage);
                    // Duplicates are detected through ErrorInfo's equals, so the same error is
                    // logged only once for the life of the instance.
                    if (!errCodeList.contains(errorInfo)) {
                        errCodeList.add(errorInfo);
                        ErrorCodeLogger.logError(module, sdkErrorcode, message);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<ErrorInfo> getAllConvertError() {
        return errCodeList;
    }

    public String getTypeString(String module) {
        switch (module) {
            case "01":
                return "初始化";
            case "03":
                return "广告";
            default:
                return "";
        }
    }

    public String getErrorCode(String module, int oriSdkErrorCode) {
        String oriErrorCode = "";
        // Negative codes get a leading 9 followed by at least four digits: -12 becomes "90012",
        // then "A0190012" for module "01". A positive 7 becomes "00007".
        if (oriSdkErrorCode < 0) {
            oriErrorCode = "9" + new DecimalFormat("0000").format(oriSdkErrorCode * -1);
        } else {
            oriErrorCode = new DecimalFormat("00000").format(oriSdkErrorCode);
        }

        switch (module) {
            case "01":
                return concatErrorCode("A", "01", oriErrorCode);
            case "03":
                return concatErrorCode("A", "03", oriErrorCode);
            default:
                // Other modules get the bare number, for example "-12", without padding or prefix.
                return String.valueOf(oriSdkErrorCode);
        }
    }

    public String getBCErrorCode(String module, String bcErrorCode, String errorMsg) {
        // The code is parsed and zero-padded to five digits, so "3" becomes "00003"; non-numeric
        // text throws NumberFormatException.
        String oriErrCode = String.format("%05d", Integer.parseInt(String.valueOf(bcErrorCode)));

        switch (module) {
            case "01":
                // 权限未全部声明的提示映射为固定错误码
                if (errorMsg.equals("尚未检测到全部声明的权限")) {
                    oriErrCode = "00004";
                }
                return concatErrorCode("A", "01", oriErrCode);
            case "03":
                // 00001 映射为 00004
                if (oriErrCode.equals("00001")) {
                    return concatErrorCode("A", "03", "00004");
                } else {
                    return concatErrorCode("A", "03", oriErrCode);
                }
            default:
                // Other modules get no "A" prefix: module "02" with code "3" becomes "0200003".
                return module + oriErrCode;
        }
    }

    public String concatErrorCode(String type, String module, String oriErrorCode) {
        return type + module + oriErrorCode;
    }

    public static String getErrorMsg(String str) {
        // A fixed guidance sentence is appended after two spaces, and a null input becomes the
        // text "null" followed by that guidance.
        return str + "  请访问以下链接查看修改方案：http://docs.example/services/errorcode/home";
    }
}
