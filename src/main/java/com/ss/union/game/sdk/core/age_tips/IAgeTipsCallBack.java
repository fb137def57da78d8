/*
 * The popup's owner calls onShow when the age-tips popup appears and onClose when it goes away.
 */
package com.ss.union.game.sdk.core.age_tips;

/**
 * 适龄提示弹窗的展示与关闭回调
 */
public interface IAgeTipsCallBack {
    void onShow();

    void onClose();
}
