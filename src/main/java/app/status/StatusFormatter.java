package app.status;

import android.content.Context;

import app.match.MatchStatusMaps;

/**
 * The display text of a match status, e.g. "LIVE"; null for a status without one.
 */
public final class StatusFormatter {
    private StatusFormatter() {
    }

    public static String format(Context context, String status) {
        Integer textId = status == null ? null : MatchStatusMaps.statusTextIds.get(status);
        return textId == null ? null : context.getString(textId);
    }
}
