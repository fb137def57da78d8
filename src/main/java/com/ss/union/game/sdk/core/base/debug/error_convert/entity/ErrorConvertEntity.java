/*
 * One raw error to convert. Each constructor fills only one kind of code, so the other keeps its
 * default: originErrorCode is 0 when built with a BC code, and originBCErrorCode is null when
 * built with a number.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

/**
 * 待转换的原始错误：module 为 "01"(初始化) 或 "03"(广告)，错误码为 SDK 的数字码或 BC 的字符串码
 */
public class ErrorConvertEntity {
    public String module;
    public int originErrorCode;
    public String originBCErrorCode;
    public String errorMsg;

    public ErrorConvertEntity(String module, int originErrorCode, String errorMsg) {
        this.module = module;
        this.originErrorCode = originErrorCode;
        this.errorMsg = errorMsg;
    }

    public ErrorConvertEntity(String module, String originBCErrorCode, String errorMsg) {
        this.module = module;
        this.originBCErrorCode = originBCErrorCode;
        this.errorMsg = errorMsg;
    }
}
