/*
 * One converted error, compared by value, so two instances with the same texts count as the same
 * error.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

import android.text.TextUtils;

/**
 * 转换后的错误：模块名、转换后的错误码、原始错误信息
 */
public class ErrorInfo {
    public String module;
    public String convertErrorCode;
    public String errorMsg;

    public ErrorInfo(String module, String convertErrorCode, String errorMsg) {
        this.module = module;
        this.convertErrorCode = convertErrorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorInfo)) {
            return false;
        }
        ErrorInfo other = (ErrorInfo) o;
        // All three fields must match, and TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(module, other.module)
                && TextUtils.equals(convertErrorCode, other.convertErrorCode)
                && TextUtils.equals(errorMsg, other.errorMsg);
    }

    @Override
    public int hashCode() {
        // Joining the same three fields with "|" gives equal infos equal hashes; a null field
        // joins as the text "null".
        return (module + "|" + convertErrorCode + "|" + errorMsg).hashCode();
    }
}
