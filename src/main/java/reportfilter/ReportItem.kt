package reportfilter

/** One selected filter entry shown as a chip: the key it filters by and its display text. */
data class ReportItem(val label: String?, val paramValue: String?) {
    val id: String? get() = label
}
