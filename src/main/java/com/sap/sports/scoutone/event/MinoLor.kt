/*
 * Holds one event with its time span, request permission, optional type, age and gender, and
 * optional teams and players, stored as a business object. Its persistence type appends the event
 * id to a constant, while the object type is that constant alone and the object id is the event
 * id. Equality and hash code cover every field, and null fields hash to 0.
 */
package com.sap.sports.scoutone.event

import com.sap.sports.mobile.android.persistence.BusinessObject
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import com.sap.sports.scoutone.team.DetailedTeam

data class MinoLor(
    val eventId: String,
    val eventName: String,
    val startDateTime: Long,
    val endDateTime: Long,
    val createRequestAllowed: Boolean,
    val eventType: String?,
    val age: String?,
    val gender: String?,
    val teams: List<DetailedTeam>?,
    val players: List<ScoutingRequestPlayer>?,
) : BusinessObject {

    /**
     * With eventId "E1" this yields "FreeEvent-E1", so each event gets its own persistence type.
     */
    override fun getPersistenceType() = "$ENTITY_TYPE-$eventId"

    override fun getObjectType() = ENTITY_TYPE

    override fun getObjectId() = eventId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MinoLor

        if (eventId != other.eventId) return false
        if (eventName != other.eventName) return false
        if (startDateTime != other.startDateTime) return false
        if (endDateTime != other.endDateTime) return false
        if (createRequestAllowed != other.createRequestAllowed) return false
        if (eventType != other.eventType) return false
        if (age != other.age) return false
        if (gender != other.gender) return false
        // List equality compares elements in order, using the elements' own equals.
        if (teams != other.teams) return false
        if (players != other.players) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + endDateTime.hashCode()
        result = 31 * result + createRequestAllowed.hashCode()
        result = 31 * result + (eventType?.hashCode() ?: 0)
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        // A null list hashes to 0, while an empty list hashes to 1, so the two also give different
        // results.
        result = 31 * result + (teams?.hashCode() ?: 0)
        result = 31 * result + (players?.hashCode() ?: 0)
        return result
    }

    companion object {

        const val ENTITY_TYPE = "FreeEvent"
        const val serialVersionUID = 4208L
    }
}
