/*
 * Builds an EventList from a JSON object together with the already loaded items passed as the
 * first hint. A null object yields null.
 */
package app.eventlist;

import app.util.JsonParser;

import com.sap.sports.scoutone.eventList.EventList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventListParser extends JsonParser
{
    public static EventList parseEventList(JSONObject json, Object... hints) throws JSONException
    {
        if (json == null)
        {
            return null;
        }

        // At least one hint is required, or this throws ArrayIndexOutOfBoundsException. The null
        // check above runs first, so null JSON never reads the hints.
        List existingItems = (List) hints[0];
        return new EventList(json, existingItems);
    }

    @Override
    public final Object parseObject(JSONObject json, Object... hints) throws JSONException
    {
        return parseEventList(json, hints);
    }
}
