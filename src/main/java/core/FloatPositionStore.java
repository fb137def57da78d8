package core;

/**
 * Where a float view keeps its window position; -1 means none saved.
 */
public interface FloatPositionStore {
    int getX();

    int getY();

    void setX(int x);

    void setY(int y);
}
