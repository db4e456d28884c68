package com.brarano.app.util;

public class MathUtils {
    /** The value rounded half-up to the given number of decimals. */
    public static double round(double value, double decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(value * f) / f;
    }
}
