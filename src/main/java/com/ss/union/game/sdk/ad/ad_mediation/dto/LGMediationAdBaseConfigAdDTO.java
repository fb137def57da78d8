package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

/**
 * Fields every ad request carries. AdSlotFactory reads them when it builds the slot.
 */
public class LGMediationAdBaseConfigAdDTO {
    public Context context;
    public String codeID;
    public String userID;
    public boolean isPopDownLoadWindow;
    public int videoPlayOrientation;
    public ExpectedImageSize expectedImageSize = new ExpectedImageSize(0, 0);

    public static class ExpectedImageSize {
        public int width;
        public int height;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
