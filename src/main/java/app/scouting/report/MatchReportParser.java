/*
 * Turns a JSON object into a MatchReport. It returns null for a null object, or when the built
 * report says through isValid that it is not valid.
 */
package app.scouting.report;

import com.sap.sports.scoutone.matchreport.MatchReport;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchReportParser extends LogUtil {

    @Override
    public final Object parseObject(final JSONObject object, final Object[] args) throws JSONException {
        MatchReport matchReport;
        if (object == null) {
            return null;
        }

        matchReport = new MatchReport(object);
        // An invalid report is dropped, so callers never receive a partly filled one.
        if (matchReport.isValid()) {
            return matchReport;
        }
        return null;

    }
}
