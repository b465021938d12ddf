/*
 * Competition header stored as a BusinessObject: the competition id is its object id, and one
 * entity type string serves as both object and persistence type. The companion extends
 * CompetitionParser, so parsing is called on the class itself.
 */
package com.sap.sports.scoutone.competition

import app.competition.parse.CompetitionParser

import com.sap.sports.mobile.android.persistence.BusinessObject

/**
 * isFavorite is a var but still part of the data-class equals and hashCode, so toggling it changes
 * both.
 */
data class Competition(
        val competitionId: String,
        val name: String,
        val pictureId: String?,
        val countryId: String?,
        val gender: String,
        val age: String,
        val rank: Int?,
        var isFavorite: Boolean
) : BusinessObject {
    override fun getObjectId(): String {
        return competitionId
    }

    override fun getObjectType(): String {
        return ENTITY_TYPE
    }

    override fun getPersistenceType(): String {
        return ENTITY_TYPE
    }

    /**
     * Only the name is returned, not the other fields.
     */
    override fun toString(): String {
        return name
    }

    companion object : CompetitionParser() {
        const val ENTITY_TYPE = "competitionHeader"
        const val serialVersionUID = 8200
    }
}
