package com.brarano.app.util;

public class ConstellationUtils {
    private static final String[] NAMES = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    /** The first day of the next sign in each month. */
    private static final int[] START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The star sign of a "yyyy-MM-dd" birthday, "" when it can't be read. */
    public static String getConstellation(String birthday) {
        try {
            String[] p = birthday.split("-");
            int month = Integer.parseInt(p[1]) - 1;
            int day = Integer.parseInt(p[2]);
            return NAMES[day < START[month] ? month : (month + 1) % 12];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
