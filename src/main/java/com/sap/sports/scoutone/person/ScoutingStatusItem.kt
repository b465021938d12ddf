/*
 * Holds one scouting status (description, color string, id) and turns a backend JSON array of
 * statuses into a list sorted by description. The color is parsed once during construction; if
 * parsing fails, parsedColorInt stays null and color is set to "".
 */
package com.sap.sports.scoutone.person

import android.graphics.Color
import java.io.Serializable
import java.text.Collator
import java.util.LinkedList
import org.json.JSONArray
import app.util.LogUtil

/**
Scouting status type.
 */
data class ScoutingStatusItem(val description: String, var color: String, val scoutingStatusId: String) :
    Serializable {

    var parsedColorInt: Int? = null

    init {
        // An empty id throws IllegalArgumentException, which stops the loop in
        // parseScoutingStatusArray.
        require(scoutingStatusId != "") { "Failed requirement." }
        try {
            this.parsedColorInt = Color.parseColor(color)
        } catch (e: Exception) {
            this.color = ""
        }
    }

    companion object {
        const val serialVersionUID: Int = 8199

        const val ENTITY_TYPE: String = "SCOUTING_STATUS"

        /**
        Parses the status items and sorts them by description.
         */
        fun parseScoutingStatusArray(statusArray: JSONArray): MutableList<ScoutingStatusItem> {
            val list = LinkedList<ScoutingStatusItem>()
            // Any element that fails, such as one with a missing key or an empty id, ends the
            // loop; items added before it are still sorted and returned.
            try {
                for (i in 0 until statusArray.length()) {
                    val jsonObject = statusArray.getJSONObject(i)
                    list.add(
                        ScoutingStatusItem(
                            jsonObject.getString("text"),
                            jsonObject.getString("color"),
                            jsonObject.getString("scoutingStatusId")
                        )
                    )
                }
            } catch (e: Exception) {
                LogUtil.logErrorMessage("Error creating status item " + e.message, javaClass)
            }
            // Collator orders descriptions by the default locale's rules rather than by raw
            // character codes.
            list.sortWith { item, other -> Collator.getInstance().compare(item.description, other.description) }
            return list
        }
    }
}
