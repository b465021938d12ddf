/*
 * Pairs a country id with its display name. Equality and hashing use both fields, while ordering
 * uses only the name through a shared collator.
 */
package com.sap.sports.scoutone.country

import app.list.MiscUtils
import java.io.Serializable

data class Country(
    val countryId: String,
    val name: String

) : Serializable, Comparable<Country> {

    companion object {

        const val serialVersionUID = 135426L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Country

        if (countryId != other.countryId) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = countryId.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    /**
     * Two countries with different ids but the same name compare as 0, even though they are not
     * equal.
     */
    override fun compareTo(other: Country): Int {
        return MiscUtils.collator.compare(name, other.name)
    }
}
