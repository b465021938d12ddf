/*
 * Turns one JSON object into a Competition, and a null object yields null. Id, name, gender and
 * age are read with getString, which throws when a key is absent. Picture, country, rank and the
 * favorite flag go through the optional JsonUtil readers.
 */
package app.competition.parse

import app.util.JsonUtil
import app.util.LogUtil
import com.sap.sports.scoutone.competition.Competition
import org.json.JSONObject

open class CompetitionParser : LogUtil() {
    override fun parseObject(jsonObject: JSONObject?, array: Array<Any?>?): Competition? {
        if (jsonObject == null) return null
        return Competition(
            jsonObject.getString("competitionId"),
            jsonObject.getString("competitionName"),
            JsonUtil.optString(jsonObject, "pictureId"),
            JsonUtil.optString(jsonObject, "countryId"),
            jsonObject.getString("gender"),
            jsonObject.getString("age"),
            JsonUtil.optInteger(jsonObject, "rank"),
            JsonUtil.optBoolean(jsonObject, "isFavorite")
        )
    }
}
