/*
 * Holds the report list's filter state: two rating system ids, two boolean flags and eight
 * selection maps, where a key counts as selected only when its value is true. isEmpty checks the
 * flags and then each map for any selected key. equals compares every constructor property,
 * including the mutable ones. The filter is exposed as a business object under one constant id.
 */
package com.sap.sports.scoutone.report

import com.sap.sports.mobile.android.persistence.BusinessObject

/**
 * The UI state for the report list contains information about the selected
 * filters and ratingSystems.
 */
data class ReportListUiFilter(
    val overallRatingSystemId: String,
    val potentialRatingSystemId: String,
    var filterExtraordinary: Boolean = false,
    var yearFilterEnabled: Boolean = false,

    val scoutingStatusSelection: Map<String, Boolean>,
    val overallGradeSelection: Map<Int, Boolean>,
    val potentialGradeSelection: Map<Int, Boolean>,

    val playerPositionSelection: Map<String, Boolean>,
    val permissionSelection: Map<String, Boolean>,

    var scoutsSelection: Map<String, Boolean>,
    var genderSelection: Map<String, Boolean>,
    var tagSelection: Map<String, Boolean>
) : BusinessObject {

    /**
     * returns true if no flag is enabled and no filter entry is selected
     */
    fun isEmpty(): Boolean {
        // Either flag alone makes the filter non-empty, whatever the maps hold.
        if(filterExtraordinary || yearFilterEnabled){
            return false
        }
        // Only true values count, so a map like {"A" to false} or an empty map adds no selection;
        // {"A" to false, "B" to true} makes the filter non-empty.
        if (scoutingStatusSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        if (overallGradeSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        if (potentialGradeSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        if (playerPositionSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        if (permissionSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        if (scoutsSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        if (genderSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        if (tagSelection.filterValues { it }.count() >= 1 ) {
            return false
        }
        // Reached only when both flags are false and none of the eight maps has a true value.
        return true
    }

    // Compares by exact runtime class rather than by type check
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds, and it smart-casts other for the
        // field comparisons.
        other as ReportListUiFilter

        // All twelve properties are compared; because several are var, mutating one after a
        // comparison can change the result.
        if (overallRatingSystemId != other.overallRatingSystemId) return false
        if (potentialRatingSystemId != other.potentialRatingSystemId) return false
        if (filterExtraordinary != other.filterExtraordinary) return false
        if (yearFilterEnabled != other.yearFilterEnabled) return false
        if (scoutingStatusSelection != other.scoutingStatusSelection) return false
        if (overallGradeSelection != other.overallGradeSelection) return false
        if (potentialGradeSelection != other.potentialGradeSelection) return false
        if (playerPositionSelection != other.playerPositionSelection) return false
        if (permissionSelection != other.permissionSelection) return false
        if (scoutsSelection != other.scoutsSelection) return false
        if (genderSelection != other.genderSelection) return false
        if (tagSelection != other.tagSelection) return false

        return true
    }

    /**
     * The id does not depend on field values, so every filter instance reports the same id.
     */
    override fun getObjectId(): String {
        return ENTITY_TYPE
    }

    override fun getObjectType(): String {
        return ENTITY_TYPE
    }

    override fun getPersistenceType(): String {
        return ENTITY_TYPE
    }

    companion object {
        private const val serialVersionUID = 1184273L
        const val ENTITY_TYPE = "ReportListFilter"
    }
}
