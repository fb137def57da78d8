package app.core;

/**
 * The number label of one area: where it is drawn and the index of its colour.
 */
public class AreaNumber {
    public Point point;

    public int index;

    public AreaNumber(Point point, int index) {
        this.point = point;
        this.index = index;
    }
}
