/*
 * Models a persisted list of scouting reports together with the detailed player records, exposed
 * as one business object.
 */
package com.sap.sports.scoutone.report

import com.sap.sports.mobile.android.persistence.BusinessObject
import com.sap.sports.scoutone.person.DetailedPlayer

class ReportList(
    val playerDetails: List<DetailedPlayer>,
    val reports: List<ScoutingReport>
)
    : BusinessObject {

    /**
     * Object id, object type and persistence type all return the same constant, so every instance
     * reports one shared id.
     */
    override fun getObjectId(): String {
        return BO_TYPE
    }

    override fun getObjectType(): String {
        return BO_TYPE
    }

    override fun getPersistenceType(): String {
        return BO_TYPE
    }

    companion object {
        private const val BO_TYPE = "REPORT_LIST"
    }
}
