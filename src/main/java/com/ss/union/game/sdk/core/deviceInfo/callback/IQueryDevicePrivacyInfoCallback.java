package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

public interface IQueryDevicePrivacyInfoCallback extends IFailCallback {
    /** info is the device's privacy data as a JSON text. */
    void onQuerySuccess(String info);
}
