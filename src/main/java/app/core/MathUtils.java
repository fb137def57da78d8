/*
 * Static power-of-two helpers; the class cannot be instantiated.
 */
package app.core;

public final class MathUtils {

    private MathUtils() {
        throw new IllegalStateException("No instances!");
    }

    public static int nextPowerOfTwo(int v) {
        // For v=5, 4 has 29 leading zeros, giving 1<<3 = 8; for v=8 the result stays 8.
        return 1 << (32 - Integer.numberOfLeadingZeros(v - 1));
    }

    public static boolean isPowerOfTwo(int v) {
        return (v & (v - 1)) == 0;
    }

}
