package com.ss.union.game.sdk.core.base.debug.automatic_detection.in;

import java.util.List;

import app.core.DetectionParam;

/**
 * Read and write access to the detection parameters, looked up by their key.
 */
public interface ILGDetectionParams {

    /**
     * 获取所有参数
     */
    List<DetectionParam> getAllParams();

    /**
     * 通过参数的key来获取参数
     */
    DetectionParam getParameterByKey(String key);

    /**
     * 插入参数
     *
     * @param key   参数的key
     * @param value 参数的值
     */
    void insertParams(String key, String value);

}
