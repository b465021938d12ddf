package app.countries;

import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.scoutone.country.Country;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one country of the backend's country list; entries without id or name are dropped.
 */
public class CountryParser extends LogUtil {

    @Override
    public Object parseObject(JSONObject root, Object... args) throws JSONException {
        if (root == null) return null;
        String countryId = JsonUtil.optString(root, "countryId");
        String name = JsonUtil.optString(root, "name");
        if (countryId == null || name == null) return null;
        return new Country(countryId, name);
    }
}
