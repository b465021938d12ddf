package app.range

/** Selected range of the birth year slider, from [start] to [endInclusive]. */
class ReportListPageRange(
    override val start: Float,
    override val endInclusive: Float,
) : ClosedFloatingPointRange<Float> {
    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b
}
