package app.core;

/**
 * An analytics event with the time it happened; copy() gives an independent copy.
 */
public abstract class TrackEvent implements Cloneable {
    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TrackEvent copy() {
        try {
            return (TrackEvent) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
