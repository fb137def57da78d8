/*
 * Blends two packed ARGB ints channel by channel at a given fraction; each channel stays within
 * 0..255 when the fraction is within 0..1.
 */
package app.core;

public class ColorLerp {
    public static int interpolate(float fraction, int startColor, int endColor) {
        // The 0xff mask strips the sign bits that >> carries down from alpha values above 127.
        int startA = startColor >> 24 & 0xff;
        int startR = startColor >> 16 & 0xff;
        int startG = startColor >> 8 & 0xff;
        int startB = startColor & 0xff;

        int endA = endColor >> 24 & 0xff;
        int endR = endColor >> 16 & 0xff;
        int endG = endColor >> 8 & 0xff;
        int endB = endColor & 0xff;

        // The cast truncates toward zero: fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives red 0 +
        // (int) 127.5 = 127, so the result is 0xFF7F7F7F.
        int resultA = startA + (int) (fraction * (endA - startA));
        int resultR = startR + (int) (fraction * (endR - startR));
        int resultG = startG + (int) (fraction * (endG - startG));
        int resultB = startB + (int) (fraction * (endB - startB));

        return resultA << 24 | resultR << 16 | resultG << 8 | resultB;
    }
}
