// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the settings every ad slot carries.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBase {
    public String userID;
    public int downloadType;
    public int orientation;
    public int width;
    public int height;
    public GMAdSlotGDTOption gdtOption;
    public com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption baiduOption;
}
