package app.core;

import java.util.Arrays;

public class IntArrayUtils {
    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the array without any element equal to value. */
    public static int[] remove(int[] array, int value) {
        if (array == null) {
            return null;
        }
        int count = 0;
        int[] result = new int[array.length];
        for (int item : array) {
            if (item != value) {
                result[count++] = item;
            }
        }
        return Arrays.copyOf(result, count);
    }

    public static String toString(int[] array) {
        return Arrays.toString(array);
    }

    public static String asString(int[] array) {
        return Arrays.toString(array);
    }
}
