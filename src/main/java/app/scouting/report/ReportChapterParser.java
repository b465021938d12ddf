/*
 * Builds a ReportChapter from a JSON object and passes null through as null. Unlike the match
 * report parser, it runs no validity check.
 */
package app.scouting.report;

import com.sap.sports.scoutone.matchreport.ReportChapter;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportChapterParser extends LogUtil {

    @Override
    public final Object parseObject(final JSONObject object, final Object[] args) throws JSONException {
        return (object != null) ? new ReportChapter(object) : null;
    }
}
