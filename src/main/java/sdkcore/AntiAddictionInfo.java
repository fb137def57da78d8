package sdkcore;

import org.json.JSONObject;

/**
 * The anti-addiction state the server reports: the play time left today (minutes) and whether the
 * minor time limit applies right now.
 */
public class AntiAddictionInfo {
    public int remainingTime;
    public boolean inMinorLimit;
    /** Seconds; 0 while the last fetch succeeded. */
    public long lastFailTime;
    /** Seconds, the server's time of the last successful fetch. */
    public long serverTime;
    public String did;

    /**
     * @param body            the whole response body; the values sit in its "data" object
     * @param serverTimestamp the server time of the response, in seconds
     */
    public void parse(JSONObject body, long serverTimestamp, String did) {
        this.serverTime = serverTimestamp;
        this.did = did;
        this.lastFailTime = 0;
        JSONObject data = body == null ? null : body.optJSONObject("data");
        if (data == null) {
            return;
        }
        remainingTime = data.optInt("remaining_time");
        inMinorLimit = data.optBoolean("in_minor_limit");
    }
}
