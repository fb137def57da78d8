/*
 * Hands out the detection and detection-parameter objects typed only as their interfaces, so
 * callers depend on ILGDetection and ILGDetectionParams rather than on the implementing classes.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.impl.LGDetectionImpl;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.impl.LGDetectionParams;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetection;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetectionParams;

/**
 * 自动化检测的入口：检测点位与检测参数
 */
public class LGDetectionManager {

    public static ILGDetection getDetectionApi() {
        return LGDetectionImpl.getInstance();
    }

    public static ILGDetectionParams getDetectionParamsApi() {
        return LGDetectionParams.getInstance();
    }
}
