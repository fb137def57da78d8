/*
 * Contract for closing device info and for querying device privacy info, each answering through
 * its own callback type.
 */
package com.ss.union.game.sdk.core.deviceInfo.in;

import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;

public interface IDeviceInfoService {
    void closeDeviceInfo(ICloseDeviceInfoCallback closeDeviceInfoCallback);

    void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback queryDeviceInfoCallback);
}
