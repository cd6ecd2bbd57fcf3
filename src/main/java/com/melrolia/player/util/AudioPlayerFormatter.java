/*
 * Formats a count of seconds as a zero-padded hours:minutes:seconds string.
 */
package com.melrolia.player.util;

public class AudioPlayerFormatter {
    private static int SECONDS_IN_A_MINUTE = 60;
    private static int MINUTES_IN_AN_HOUR = 60;

    public static String secondsToTimeString(int seconds) {
        int sec = seconds % SECONDS_IN_A_MINUTE;
        int min = (seconds / SECONDS_IN_A_MINUTE) % MINUTES_IN_AN_HOUR;
        // Hours do not wrap, so 3725 gives 01:02:05 and 360000 gives 100:00:00.
        int h = (seconds / SECONDS_IN_A_MINUTE / MINUTES_IN_AN_HOUR);

        String time = "";
        time += (h < 10 ? "0" : "") + h;
        time += ":" + (min < 10 ? "0" : "") + min;
        time += ":" + (sec < 10 ? "0" + sec : "" + sec);

        return time;
    }
}
