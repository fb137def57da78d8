// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): what one ad network answered to a load.
package com.bytedance.msdk.api;

public class AdLoadInfo {
    private final String adnName;
    private final String mediationRit;
    private final int errCode;
    private final String errMsg;

    public AdLoadInfo(String adnName, String mediationRit, int errCode, String errMsg) {
        this.adnName = adnName;
        this.mediationRit = mediationRit;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getMediationRit() {
        return mediationRit;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
