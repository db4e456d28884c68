package com.brarano.app.util;

public class DiamondFormatter {
    /** Diamonds as their US dollar value at 0.01 each, e.g. 120 gives "$1.20". */
    public static String format(int diamonds) {
        return "$" + StringUtils.formatDecimal(diamonds * 0.01, 2);
    }
}
