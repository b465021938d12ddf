/*
 * Date and time helpers built on the device's locale-aware formatting from DateUtils, using the
 * context held by DiagnosticsReporter, plus fixed-pattern SimpleDateFormat instances for ISO, UTC
 * and compact dates. SimpleDateFormat is not thread-safe, so each shared instance is used inside a
 * synchronized block on itself. A value of 0 stands for "no date" and gives null or 0 in most
 * methods.
 */
package app.util;

import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.diagnostics.DiagnosticsReporter;

public abstract class DateTimeUtil {

    public static final int fullDateTimeFlags =
            DateUtils.FORMAT_SHOW_TIME |
                    DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_SHOW_YEAR |
                    DateUtils.FORMAT_ABBREV_MONTH;
    /**
     * The same flags as fullDateTimeFlags without the time of day.
     */
    public static final int dateFlags = fullDateTimeFlags & ~DateUtils.FORMAT_SHOW_TIME;
    /**
     * Formats in the device's default time zone with a numeric offset such as +0100.
     */
    public static final SimpleDateFormat isoFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    public static final SimpleDateFormat utcFormat;
    public static final SimpleDateFormat compactDateFormat =
            new SimpleDateFormat("yyyyMMdd", Locale.US);

    static {
        // The Z here is a literal letter, so the zone must be set to UTC for parsed and formatted
        // values to mean UTC.
        utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Shows the date only, using dateFlags. Zero yields null.
     */
    public static String formatDateTime(long dateTime) {
        return dateTime == 0L ? null : DateUtils.formatDateTime(DiagnosticsReporter.context, dateTime, dateFlags);
    }

    /**
     * Shows the date and the time, using fullDateTimeFlags.
     */
    public static String formatDate(long date) {
        return date == 0 ? null : DateUtils.formatDateTime(DiagnosticsReporter.context, date, fullDateTimeFlags);
    }

    /**
     * A missing end shows only the start time. A missing start gives null, whatever the end is.
     */
    public static String formatDateRange(long dateTimeFrom, long dateTimeTo) {
        if (dateTimeTo == 0 && dateTimeFrom != 0)
            return DateUtils.formatDateTime(DiagnosticsReporter.context, dateTimeFrom, fullDateTimeFlags);
        else if (dateTimeFrom != 0)
            return DateUtils.formatDateRange(DiagnosticsReporter.context, dateTimeFrom, dateTimeTo, fullDateTimeFlags);
        return null;
    }

    public static String formatTime(long dateTime) {
        // The format follows the device's 12/24-hour setting. It is fetched even when the result
        // will be null.
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(DiagnosticsReporter.context);
        return dateTime == 0 ? null : timeFormat.format(new Date(dateTime));
    }

    public static String formatCompactDate(long date) {
        synchronized (compactDateFormat) {
            return compactDateFormat.format(new Date(date));
        }
    }

    /**
     * Returns 0 for null or for text that does not start with a date in the UTC pattern.
     */
    public static long parseUtcDate(String date) {
        try {
            if (date != null)
                synchronized (utcFormat) {
                    return utcFormat.parse(date).getTime();
                }
        } catch (Exception exception) {
        }
        return 0;
    }

    /**
     * Returns local midnight of the given instant in the default time zone. Zero stays 0.
     */
    public static long startOfDay(long fromDateTime) {
        if (fromDateTime == 0)
            return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Timestamp(fromDateTime));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A backend timestamp (UTC); 0 for null or unparsable input. */
    public static long parseTimestamp(String timestamp) {
        return parseUtcDate(timestamp);
    }

    /** Date and time of a timestamp; zero yields null. */
    public static String formatTimestamp(long timestamp) {
        return formatDate(timestamp);
    }

    public static String formatIso(long date) {
        synchronized (isoFormat) {
            return isoFormat.format(new Date(date));
        }
    }
}
