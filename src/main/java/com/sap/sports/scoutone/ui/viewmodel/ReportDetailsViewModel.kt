package com.sap.sports.scoutone.ui.viewmodel

/** Model side of the report filters. */
abstract class ReportDetailsViewModel {
    /** One entry of a simple filter row: the text shown on its chip and the value it filters by. */
    data class EntrySelectionRowFilter<T>(val label: String, val value: T)
}
