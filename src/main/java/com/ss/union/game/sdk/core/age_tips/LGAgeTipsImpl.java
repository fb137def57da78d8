/*
 * Lazily created singleton that opens and closes the age-tips dialog through
 * LGAgeTipsDetailFragment's static openTips and closeTips.
 */
package com.ss.union.game.sdk.core.age_tips;

public class LGAgeTipsImpl {
    private static volatile LGAgeTipsImpl instance;

    private LGAgeTipsImpl() {
    }

    public static LGAgeTipsImpl getInstance() {
        if (instance != null) {
            return instance;
        }
        // The volatile field plus a second check under the lock keeps two racing threads from each
        // creating an instance.
        synchronized (LGAgeTipsImpl.class) {
            if (instance != null) {
                return instance;
            }
            instance = new LGAgeTipsImpl();
            return instance;
        }
    }

    public void openAgeTip(IAgeTipsCallBack callback) {
        LGAgeTipsDetailFragment.openTips(callback);
    }

    public void closeAgeTip() {
        LGAgeTipsDetailFragment.closeTips();
    }


}
