package app.format;

import android.content.Context;
import android.text.format.DateUtils;

/** Formats of day headers in the event lists. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** The weekday and the date of the given day, e.g. "Tuesday, December 15, 2026". */
    public static String formatDayHeader(Context context, long day) {
        return DateUtils.formatDateTime(context, day,
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** The text of the given day, the same as formatDayHeader; equal for all times of one day. */
    public static String formatDay(Context context, long day) {
        return formatDayHeader(context, day);
    }
}
