/*
 * Small static helpers for null or empty strings, and a whole-year age from a birth date.
 */
package app.core.ui.util;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * String helpers.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String safe(String s) {
        return s == null ? "" : s;
    }

    /**
     * Whole years since a "year-month-day" birth date (month 1-12); 0 when it cannot be read.
     */
    public static int getAge(String birthday) {
        // Input with fewer than three dash-separated parts, or with a non-numeric part, gives 0. A
        // birth year in the future is clamped to 0 by the max below.
        if (TextUtils.isEmpty(birthday)) return 0;
        String[] parts = birthday.trim().split("-");
        if (parts.length < 3) return 0;
        try {
            int year = Integer.parseInt(parts[0].trim());
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            Calendar now = Calendar.getInstance();
            // For example, with a birthday on month 5 day 20, checked 24 years later on month 5
            // day 19, the result is 24 - 1 = 23 because the birthday has not come yet.
            int age = now.get(Calendar.YEAR) - year;
            // Calendar months run 0-11, so one is added to compare them with the 1-12 month parsed
            // above.
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
