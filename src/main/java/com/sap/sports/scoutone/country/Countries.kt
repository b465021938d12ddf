/*
 * Indexes a list of Country records by id so callers can look up a country or its name and order
 * ids by country name. The map is the only state, and it alone decides equality and hash code.
 */
package com.sap.sports.scoutone.country

import app.countries.CountryParser

import com.sap.sports.mobile.android.persistence.BusinessObject

class Countries(
    list: List<Country>?
): BusinessObject {

    var map = hashMapOf<String, Country>()

    /**
     * A null list leaves the map empty; when two entries share an id, the later one replaces the
     * earlier.
     */
    init {
        list?.forEach {
            map[it.countryId] = it
        }
    }

    operator fun get(countryId: String?): Country? {
        return if (countryId == null) null else map[countryId]
    }

    fun getName(countryId: String?): String? {
        val item = if (countryId == null) null else map[countryId]
        return item?.name
    }

    // Known countries sort before unknown ids
    fun compare(countryId1: String?, countryId2: String?): Int {
        // A null or unmatched id gives null here, so a known id against null returns -1 and two
        // unknown ids return 0.
        val objectFirst = map[countryId1]
        val objectSecond = map[countryId2]
        return if (objectFirst != null) {
            if (objectSecond != null) {
                objectFirst.compareTo(objectSecond)
            }
            else -1
        }
        else if (objectSecond != null) {
            1
        }
        else 0
    }

    override fun getObjectType() = ENTITY_TYPE

    override fun getPersistenceType() = ENTITY_TYPE

    override fun getObjectId() = ENTITY_TYPE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Countries

        if (map != other.map) return false

        return true
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    companion object : CountryParser() {
        const val ENTITY_TYPE = "Countries"

        const val serialVersionUID = 135424L
    }
}
