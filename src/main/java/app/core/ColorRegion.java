package app.core;

import java.util.HashSet;

/**
 * One colour of a picture: its cell ids, its colour as "#AARRGGBB", its index and the cells
 * already painted.
 */
public class ColorRegion {
    public HashSet<Integer> cellIds = new HashSet<>();

    public String colorHex = "";

    public int index;

    public HashSet<Integer> paintedIds = new HashSet<>();
}
