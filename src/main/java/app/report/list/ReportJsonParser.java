/*
 * Builds a ScoutingReport from JSON and returns null for null input or for a report that fails
 * isValid, ignoring params.
 */
package app.report.list;

import app.util.LogUtil;

import com.sap.sports.scoutone.report.ScoutingReport;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJsonParser extends LogUtil {
    @Override
    public final Object parseObject(JSONObject json, Object[] params) throws JSONException {
        ScoutingReport sr = null;
        if (json != null) {
            sr = new ScoutingReport(json);
            if (!sr.isValid()) {
                sr = null;
            }
        }
        return sr;
    }
}
