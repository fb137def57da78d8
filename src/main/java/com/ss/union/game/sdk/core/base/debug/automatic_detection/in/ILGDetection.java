package com.ss.union.game.sdk.core.base.debug.automatic_detection.in;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

import app.core.DetectionReport;
import app.core.ResultCallback;

/**
 * 自动化检测
 */
public interface ILGDetection {

    /**
     * 点位调用检测
     *
     * @param detectionType 检测点位
     * @param detectionKey  检测参数的key
     * @param state         检测点位状态
     */
    void detection(LGDetectionConstant.DetectionType detectionType, String detectionKey, LGDetectionConstant.DetectionState state);

    /**
     * 生成检测报告
     */
    void generateDetectionReport(ResultCallback<DetectionReport> callback);
}
