// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the GDT network settings of a slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
