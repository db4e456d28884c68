package com.brarano.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /** Milliseconds given as text, formatted with the pattern; "" when not a number. */
    public static String format(String millis, String pattern) {
        try {
            return getDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** "HH:mm" for a time today, else "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        SimpleDateFormat day = getDateFormat("yyyy-MM-dd");
        String date = day.format(new Date(millis));
        return date.equals(day.format(new Date())) ? getDateFormat("HH:mm").format(new Date(millis)) : date;
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Full years from the date (read with the pattern) to today; -1 when it can't be read. */
    public static int getAge(String date, String pattern) {
        if (date == null) {
            return -1;
        }
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(getDateFormat(pattern).parse(date));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            int m = now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
            if (m < 0 || m == 0 && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            return age;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Today's date the given number of years ago, as "yyyy-MM-dd". */
    public static String getBirthdayByAge(int age) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        return getDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
