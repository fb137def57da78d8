/*
 * Two handling outcomes for a punishment prompt, each with a fixed code.
 */
package com.ss.union.game.sdk.core.base.punish.entity;

/**
 * 处罚提示的处理结果，上报时传给服务端的是 value
 */
public enum LGPunishResultEnum {
    READ(1),
    CONFIRMED(2);

    public final int value;

    LGPunishResultEnum(int value) {
        this.value = value;
    }
}
