package app.sorting

import app.event.ui.SortComparator
import app.reportlist.ReportListViewModel

/**
 * Orders loaded reports the way [target] shows them. Kind 4: target is a ReportListViewModel, and
 * its sort mode picks the comparator its own sorting uses.
 */
class KindComparator(val kind: Int, val target: Any) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val model = target as ReportListViewModel
        return (if (model.sortMode.ordinal == 1) SortComparator(16, model) else SortComparator(14)).compare(a, b)
    }
}
