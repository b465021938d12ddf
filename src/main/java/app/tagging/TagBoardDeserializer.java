/*
 * Parser that returns null for a null JSON object and otherwise builds a TagBoard from it; any
 * JSONException from that construction reaches the caller.
 */
package app.tagging;

import app.util.LogUtil;

import com.sap.sports.scoutone.tagging.TagBoard;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagBoardDeserializer extends LogUtil
{
    @Override
    public final Object parseObject(JSONObject json, Object[] params) throws JSONException
    {
        if (json == null)
        {
            return null;
        }

        return new TagBoard(json);
    }
}
