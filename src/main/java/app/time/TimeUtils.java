/*
 * Turns a millisecond int into zero-padded clock text: formatHms gives hours, minutes and seconds,
 * and formatMs gives minutes and seconds. Both drop the milliseconds by integer division and pad
 * each field below 10 with a "0".
 */
package app.time;

public class TimeUtils {
    public static String formatHms(int time) {
        // Trace of 3725000: 3725 s gives minute 62 and hour 1, so "01:"; then 62 % 60 = 2 gives
        // "02:" and second 5 gives "05", for "01:02:05".
        time /= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second;
        String strMs = "";
        if (hour >= 10) {
            strMs = strMs + hour + ":";
        } else {
            strMs = strMs + "0" + hour + ":";
        }
        minute = minute % 60;
        if (minute >= 10) {
            strMs = strMs + minute + ":";
        }else {
            strMs = strMs + "0" + minute + ":";
        }
        second = time % 60;
        if (second >= 10) {
            strMs = strMs + second;
        }else {
            strMs = strMs + "0" + second;
        }
        return strMs;
    }

    /**
     * Minutes are not wrapped at 60, so 3725000 gives "62:05".
     */
    public static String formatMs(int time) {
        time /= 1000;
        int minute = time / 60;

        int second;
        String strMs = "";

        if (minute >= 10) {
            strMs = strMs + minute + ":";
        }else {
            strMs = strMs + "0" + minute + ":";
        }
        second = time % 60;
        if (second >= 10) {
            strMs = strMs + second;
        }else {
            strMs = strMs + "0" + second;
        }
        return strMs;
    }
}
