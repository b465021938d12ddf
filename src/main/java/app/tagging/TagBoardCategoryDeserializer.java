/*
 * Parser that returns null for a null JSON object and otherwise builds a TagBoardCategory from it;
 * any JSONException from that construction reaches the caller.
 */
package app.tagging;

import app.util.LogUtil;

import com.sap.sports.scoutone.tagging.TagBoardCategory;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagBoardCategoryDeserializer extends LogUtil
{
    @Override
    public final Object parseObject(JSONObject json, Object[] params) throws JSONException
    {
        if (json == null)
        {
            return null;
        }

        return new TagBoardCategory(json);
    }
}
