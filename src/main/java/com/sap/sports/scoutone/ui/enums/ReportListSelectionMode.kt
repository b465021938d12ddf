package com.sap.sports.scoutone.ui.enums

/** How a selection filter box of the report list filter screen shows its entries. */
enum class ReportListSelectionMode {
    SELECTION_MODE_COLLAPSED,
    SELECTION_MODE_COLLAPSED_SELECTED_ONLY,
    SELECTION_MODE_EXPANDED,
}
