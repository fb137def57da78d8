/*
 * Holds per-prefix downgrade counters and restores the saved downgrade index from settings.prefs
 * only if it was saved less than three hours ago. Keys are built from the prefix plus a fixed
 * suffix, so instances with different prefixes can share one preference store without clashing.
 */
package app.core;

public class DowngradeState {
    public static final long[][] RETRY_SCHEDULE = {{120000, 0, 12}, {120000, 5, 1}, {240000, 5, 1}, {480000, 4, 1}, {960000, 2, 1}};
    public DowngradeSettings settings;
    public String prefix;
    public int successCount;
    public int downgradeIndex;
    public long lastSuccessTime;
    public int failCount;
    public long lastFailTime;

    public DowngradeState(String prefix, DowngradeSettings settings) {
        this.settings = settings;
        this.prefix = prefix;
        this.downgradeIndex = 0;
        long downgradeTime = settings.prefs.getLong(this.prefix + "downgrade_time", 0);
        long currentTime = System.currentTimeMillis();

        // 3 * 60 * 60 * 1000 is 10,800,000 ms. A missing time reads as 0, which normally lands in
        // the clearing branch, leaving the index at 0.
        if (currentTime - downgradeTime < 3 * 60 * 60 * 1000) {
            this.downgradeIndex = this.settings.prefs.getInt(this.prefix + "downgrade_index", 0);
        } else {
            this.settings.prefs.edit()
                    .remove(this.prefix + "downgrade_time")
                    .remove(this.prefix + "downgrade_index")
                    .apply();
        }
    }

    /**
     * Answers from settings.config, not from downgradeIndex.
     */
    public final boolean isDowngraded() {
        return settings.config.isDowngraded();
    }

}
