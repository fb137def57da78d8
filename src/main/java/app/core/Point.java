package app.core;

/**
 * Centre of an area's number label, and the label's text scale.
 */
public class Point {
    public int x;
    public int y;
    public int textScale;

    public Point(int x, int y, int textScale) {
        this.x = x;
        this.y = y;
        this.textScale = textScale;
    }
}
