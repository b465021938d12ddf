package com.sap.sports.scoutone.configuration

import android.graphics.Color
import java.io.Serializable

/**
 * Holds a scouting status config entry - this class validates the values:
 * the id must not be empty and a color that cannot be parsed is replaced by an empty string.
 */
data class ScoutingStatusItemConfig(
    var description: String, var color: String, val scoutingStatusId: String,
    val active: Boolean
) :
    Serializable {
    init {
        // An empty id fails construction with IllegalArgumentException, while an unparsable color
        // only downgrades the value and never fails.
        require(scoutingStatusId != "")
        try {
            Color.parseColor(color)// throws IllegalArgumentException if not parsable
        } catch (ex: Exception) {
            color = ""
        }
    }

    companion object {
        const val ENTITY_TYPE = "SCOUTING_STATUS_CONFIG"

        const val serialVersionUID = 8200
    }
}
