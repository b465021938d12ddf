package com.sap.sports.scoutone.application.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The host of a list whose empty row offers an action while one is allowed (ReportItemHolder kind
 * 12, the char-marked holder that ReportSectionAdapter builds for a match without reports): the
 * match reports tab (MatchReportFragment2), where the action adds the first report.
 */
interface PersonLinkFragment {
    /** Whether the empty row offers its action now. */
    fun isLinked(): Boolean

    /** Runs the empty row's action when it is clicked. */
    val unlinkClickListener: View.OnClickListener

    val hostActivity: AppCompatActivity
}
