package com.bralerix.plugin.kika.utils;

public class MiscUtil {
    private static final float EPSILON = 0.001f;

    /**
     * Return whether two floating point numbers are equal.
     *
     * @param val1 值1
     * @param val2 值2
     *
     * @return 相同时为true
     */
    public static boolean equalFloats(float val1, float val2) {
        // An absolute tolerance of 0.001 is used, so values like 1.0004 and 1.0 count as equal.
        return Math.abs(val1 - val2) < EPSILON;
    }
}
