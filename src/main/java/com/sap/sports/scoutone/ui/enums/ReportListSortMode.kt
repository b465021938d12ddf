package com.sap.sports.scoutone.ui.enums

/** Sort order of the report list; the view model sorts by ordinal (1 = by player). */
enum class ReportListSortMode {
    SORT_MODE_CHANGED_DATE,
    SORT_MODE_PLAYER,
}
