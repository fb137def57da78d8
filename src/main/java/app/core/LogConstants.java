/*
 * Shared numeric limits, on/off switches, durations and key names for the logging code.
 */
package app.core;

public class LogConstants {
    public static final String DATA_DIR = "data";

    public static final int MAX_ITEMS = 120;
    public static final int BATCH_SIZE = 100;
    public static final int THREAD_COUNT = 4;
    public static final int TIMEOUT_SECONDS = 15;
    public static final boolean UPLOAD_ENABLED = false;
    public static final boolean REALTIME_ENABLED = true;

    /**
     * Durations are in milliseconds: 300_000 is 5 minutes, 900_000 is 15, 1_800_000 is 30 and
     * 600_000 is 10.
     */
    public static final long FIVE_MINUTES = 300_000L;
    public static final long FIFTEEN_MINUTES = 900_000L;
    public static final long THIRTY_MINUTES = 1_800_000L;
    public static final long TEN_MINUTES = 600_000L;
    /**
     * Unlike TIMEOUT_SECONDS, this value is in milliseconds, so 5000 means 5 seconds.
     */
    public static final int TIMEOUT_MILLIS = 5000;

    public static final String DEFAULT_TYPE = "default";

    public static final String COMMON_LOG_TYPE = "common_log";

    public static final String LOG_TYPE_KEY = "log_type";

    public static final String SESSION_ID_KEY = "session_id";

    public static final String SERVICE_KEY = "service";

    public static final String STATUS_KEY = "status";

    public static final String NETWORK_TYPE_KEY = "network_type";

    public static final String SID_KEY = "sid";

    public static final String HIT_RULES_KEY = "hit_rules";
}
