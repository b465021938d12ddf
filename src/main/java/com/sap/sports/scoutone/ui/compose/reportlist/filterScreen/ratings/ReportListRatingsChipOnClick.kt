package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings

/**
 * Extension of a function that reacts on checked changes to interpret it as click.
 */
internal class ReportListRatingsChipOnClick(
    private val onClick: () -> Unit
) : (String, Boolean) -> Unit {

    /**
     * Both arguments are ignored, so every checked change, on or off, counts as one click.
     */
    override fun invoke(key: String, selectable: Boolean) {
        onClick()
    }
}
