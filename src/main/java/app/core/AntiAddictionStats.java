/*
 * Sends the anti-addiction window's show, confirm-click and inform-time-up events through
 * PageStater.V1.onEvent. Each public method fixes the event name, window and remark, and all of
 * them go through report.
 */
package app.core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class AntiAddictionStats {
    private final static String WINDOW_SHOW = "window_show";
    private final static String WINDOW_CLOSE_OR_NOT = "window_close_or_not";
    private final static String CLICK_BUTTON = "click_button";
    private final static String ANTI_ADDICTION_WINDOW = "anti_addiction_window";
    private final static String CLICK_CONFIRM_WINDOW = "click_confirm_anti_addiction_window";
    private final static String INFORM_CP_ANTI_ADDICTION = "inform_cp_anti_addiction";
    private final static String INFORM_TIME_UP = "inform_time_up";
    private final static String INFORM_CP = "inform_cp";
    private static Map<Integer, Integer> eventCodes = new HashMap<Integer, Integer>();

    static {
        eventCodes.put(201, 1);
    }

    public static void reportWindowShow() {
        report(WINDOW_SHOW, ANTI_ADDICTION_WINDOW, "", 1);
    }

    /**
     * Passes 0 as the fourth onEvent argument for every event; passTime comes from the caller,
     * which is 1 for the show and click events and 0 for the inform event.
     */
    private static void report(String name, String window, String remark, long passTime) {
        PageStater.V1.onEvent(name, window, remark, 0, passTime);
    }

    public static void reportConfirmClick() {
        report(CLICK_BUTTON, CLICK_CONFIRM_WINDOW, "", 1);
    }

    public static void reportInformCp() {
        report(INFORM_CP, INFORM_CP_ANTI_ADDICTION, INFORM_TIME_UP, 0);
    }

}
