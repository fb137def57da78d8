/*
 * Measures download throughput from byte counts passed to addBytes, timed with
 * SystemClock.uptimeMillis. Two windows share the counters. The snapshot window (snapshotBytes
 * since snapshotTime) becomes latestSpeed and restarts in updateSpeed. The whole run (totalBytes
 * since startTime, up to endTime once markEndTime is called) feeds the average. Text getters
 * append "/s" to okdownload's humanReadableBytes, and reset zeroes every field so the next
 * addBytes restarts timing.
 */
package app.core;

import android.os.SystemClock;

import com.liulishuo.okdownload.core.Util;

public class SpeedCalculator {

    public long snapshotTime;  // 快照点时间
    public long snapshotBytes; // 快照点前是收集好的下载字节数
    public long latestSpeed;   // 快照点前速度
    public long startTime;     // 下载起始时间
    public long endTime;       // 下载结束时间
    public long totalBytes;    // 下载累计字节数

    /**
     * simpleMode is passed straight to okdownload's formatter; only getCurrentSpeedString passes
     * false.
     */
    private static String formatSpeed(long speedBps, boolean simpleMode) {
        return Util.humanReadableBytes(speedBps, simpleMode) + "/s";
    }

    public String getSpeedText() {
        return getAverageSpeedText();
    }

    /**
     * 添加字节数, 在 write 或 merge 前调用
     */
    public synchronized void addBytes(long bytes) {
        if (snapshotTime == 0) {
            // snapshotTime 0 means no bytes yet, so the first call starts both the run and the
            // snapshot window at the same instant.
            startTime = snapshotTime = getUptime();
        }
        snapshotBytes += bytes;
        totalBytes += bytes;
    }

    /**
     * 标记结束时间, 避免在 getAverageSpeed 时产生误差
     */
    public synchronized void markEndTime() {
        endTime = getUptime();
    }

    /**
     * 用来更新速度数据
     */
    public synchronized void updateSpeed() {
        long now = getUptime();
        long bytes = snapshotBytes;
        // Clamping to 1 ms avoids division by zero when two updates land in the same millisecond.
        long deltaTime = Math.max(1, now - snapshotTime);
        snapshotBytes = 0;
        snapshotTime = now;

        // Example: 512000 bytes over 500 ms gives 512000 / 500 * 1000 = 1,024,000 bytes per
        // second.
        latestSpeed = (long) (bytes / (float) deltaTime * 1000);
    }

    /**
     * 用来当前瞬时速度
     */
    public synchronized long getInstantSpeed() {
        long now = getUptime();

        long dTime = now - snapshotTime;

        if (dTime < 1000 && latestSpeed != 0) {
            // 在上次取值1秒之内，无法统计有效瞬时速度返回并且上次速度不为0，返回上次速度
            return latestSpeed;
        } else if (latestSpeed == 0 && dTime < 500) {
            // 上次速度为0，在N时间内没有收集完第一组，返回为速度为0
            return 0;
        } else {
            // Otherwise getLatestSpeed recomputes the speed and starts a new snapshot window.
            return getLatestSpeed();
        }
    }

    public synchronized long getAverageSpeed() {
        long deltaTime = endTime;
        // endTime 0 means markEndTime was never called, so the run is measured up to now. Example:
        // 2,000,000 bytes from start 1000 to end 5000 give 500,000 bytes per second.
        if (endTime == 0) {
            deltaTime = getUptime();
        }
        deltaTime = Math.max(1, deltaTime - startTime); // 两次操作时间间隔可能小于1毫秒，故预留1毫秒精度
        return (long) (totalBytes / (float) deltaTime * 1000);
    }

    public long getLatestSpeed() {
        // Each call empties the snapshot window, so a second call right after sees only the bytes
        // added in between.
        updateSpeed();
        return latestSpeed;
    }

    public synchronized long getElapsedTime() {
        // Measured from the last snapshot, not from the start of the download.
        return getUptime() - snapshotTime;
    }

    public String getCurrentSpeedString() {
        return formatSpeed(getLatestSpeed(), false);
    }

    public String getCurrentSpeedText() {
        return formatSpeed(getLatestSpeed(), true);
    }


    public String getDisplayText() {
        return getCurrentSpeedText();
    }


    /**
     * Formats the cached latestSpeed without starting a new snapshot window.
     */
    public String getLastSpeedText() {
        return formatSpeed(latestSpeed, true);
    }

    public long getUptime() {
        return SystemClock.uptimeMillis();
    }

    public synchronized void reset() {
        snapshotTime = 0;
        snapshotBytes = 0;
        latestSpeed = 0;
        startTime = 0;
        endTime = 0;
        totalBytes = 0;
    }


    public String getInstantSpeedText() {
        return formatSpeed(getInstantSpeed(), true);
    }


    public String getAverageSpeedText() {
        return formatSpeed(getAverageSpeed(), true);
    }

}
