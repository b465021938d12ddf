/*
 * Turns a JSON object into a FreeEventItem, returning null for null input. The hints argument is
 * ignored.
 */
package app.minolor;

import app.util.JsonParser;

import com.sap.sports.scoutone.event.FreeEventItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class FreeEventParser extends JsonParser
{
    @Override
    public final Object parseObject(JSONObject json, Object[] hints) throws JSONException
    {
        if (json == null)
            return null;
        return new FreeEventItem(json);
    }
}
