/*
 * Shows a report's age group in ageText: the id from scoutingReportAge is looked up first in the
 * sports type's ageGroups map, then by valueId in the given list, and the matching entry's
 * valueText is displayed.
 */
package app.report.list

import android.view.View
import android.widget.TextView
import app.list.BaseViewHolder
import com.sap.sports.scoutone.configuration.CustomPermissionCode
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.sportstype.Code
import com.sap.sports.scoutone.sportstype.SportsType

abstract class ScoutingAgeViewHolder(view: View) : BaseViewHolder(view) {

    @JvmField
    val ageText: TextView = view.findViewById<TextView>(2131297102)!!

    fun bindAgeGroup(report: ScoutingReport, ageGroups: List<*>?, sportsType: SportsType?) {
        val ageGroupId = report.scoutingReportAge
        var ageGroup: Code<*>? = null
        if (ageGroupId != null) {
            if (sportsType != null) {
                val typeAgeGroups = sportsType.ageGroups
                if (typeAgeGroups != null) {
                    ageGroup = typeAgeGroups[ageGroupId]
                }
            }
            if (ageGroup == null && ageGroups != null) {
                for (entry in ageGroups) {
                    // Every list entry must be a CustomPermissionCode, or the cast throws; the
                    // first entry with a matching valueId wins.
                    val ageGroup2 = entry as CustomPermissionCode
                    if (ageGroupId == ageGroup2.valueId) {
                        ageGroup = ageGroup2
                        break
                    }
                }
            }
        }
        // With no match the raw id is shown, and a null id leaves the text empty.
        val ageText: String? = if (ageGroup == null) ageGroupId else ageGroup.valueText
        this.ageText.setText(ageText)
    }
}
