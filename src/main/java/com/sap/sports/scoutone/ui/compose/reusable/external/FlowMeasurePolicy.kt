/*
 * Lays out children in wrapping lines along a horizontal or vertical main axis. measure first
 * measures every child and groups the children greedily into lines, recording each line's main and
 * cross size. It then takes the layout size from the size mode and the constraints. Finally it
 * places each line: children are aligned along the main axis by the line's alignment (the last
 * line may use its own) and across by the cross alignment.
 */
package com.sap.sports.scoutone.ui.compose.reusable.external

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.max

/** Direction in which a flow places its children before it starts a new line. */
enum class LayoutOrientation { Horizontal, Vertical }

/** Whether a flow is as large as its children (Wrap) or fills the main axis (Expand). */
enum class SizeMode { Wrap, Expand }

/** How the children of one line share the free space on the main axis. */
enum class MainAxisAlignment { Center, Start, End, SpaceEvenly, SpaceBetween, SpaceAround }

/** Where a child lies across the main axis within its line. */
enum class FlowCrossAxisAlignment { Center, Start, End }

/**
 * Measures the children of a flow: they go along the main axis, and a child that does not fit
 * opens a new line. Lines are [crossAxisSpacing] apart, children of a line [mainAxisSpacing].
 */
class FlowMeasurePolicy(
    private val orientation: LayoutOrientation,
    private val mainAxisSpacing: Dp,
    private val mode: SizeMode,
    private val crossAxisSpacing: Dp,
    private val mainAxisAlignment: MainAxisAlignment,
    private val lastLineMainAxisAlignment: MainAxisAlignment,
    private val crossAxisAlignment: FlowCrossAxisAlignment,
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val horizontal = orientation == LayoutOrientation.Horizontal
        val mainMax = if (horizontal) constraints.maxWidth else constraints.maxHeight
        val mainMin = if (horizontal) constraints.minWidth else constraints.minHeight
        // Children get only the main-axis maximum. Their cross axis and minimums are open, so a
        // child is never stretched to fill its line.
        val childConstraints = if (horizontal) Constraints(maxWidth = constraints.maxWidth)
        else Constraints(maxHeight = constraints.maxHeight)
        val spacing = mainAxisSpacing.roundToPx()
        val crossSpacing = crossAxisSpacing.roundToPx()

        val lines = mutableListOf<List<Placeable>>()
        val lineMainSizes = mutableListOf<Int>()
        val lineCrossSizes = mutableListOf<Int>()
        var line = mutableListOf<Placeable>()
        var lineMain = 0
        var lineCross = 0
        fun mainSize(p: Placeable) = if (horizontal) p.width else p.height
        fun crossSize(p: Placeable) = if (horizontal) p.height else p.width

        // Greedy wrap with mainMax 100, spacing 8 and widths 40, 40, 30: the second child gives
        // 40+8+40 = 88, and the third would reach 88+8+30 = 126 > 100, so it opens line two. A
        // child wider than mainMax still sits alone on its own line.
        for (measurable in measurables) {
            val placeable = measurable.measure(childConstraints)
            // a child that does not fit after the spacing starts the next line
            if (line.isNotEmpty() && lineMain + spacing + mainSize(placeable) > mainMax) {
                lines += line; lineMainSizes += lineMain; lineCrossSizes += lineCross
                line = mutableListOf(); lineMain = 0; lineCross = 0
            }
            if (line.isNotEmpty()) lineMain += spacing
            line += placeable
            lineMain += mainSize(placeable)
            lineCross = max(lineCross, crossSize(placeable))
        }
        if (line.isNotEmpty()) {
            lines += line; lineMainSizes += lineMain; lineCrossSizes += lineCross
        }

        // Expand fills the main maximum unless it is unbounded. Wrap takes the longest line,
        // clamped into the main constraints.
        val mainLayoutSize = if (mode == SizeMode.Expand && mainMax != Constraints.Infinity) mainMax
        else (lineMainSizes.maxOrNull() ?: 0).coerceIn(mainMin, mainMax)
        // Lines plus one cross gap between each pair; no children gives 0, which coerceIn then
        // raises to the minimum.
        val crossLayoutSize = lineCrossSizes.sum() + crossSpacing * max(0, lines.size - 1)
        val width = if (horizontal) mainLayoutSize else crossLayoutSize.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = if (horizontal) crossLayoutSize.coerceIn(constraints.minHeight, constraints.maxHeight) else mainLayoutSize

        return layout(width, height) {
            var crossPosition = 0
            lines.forEachIndexed { index, placeables ->
                val alignment = if (index == lines.lastIndex) lastLineMainAxisAlignment else mainAxisAlignment
                val free = max(0, mainLayoutSize - lineMainSizes[index])
                val count = placeables.size
                // With free 60 and 3 children: Center starts at 30 and End at 60. SpaceEvenly
                // starts at 15 with 15 extra, SpaceAround at 10 with 20 extra, and SpaceBetween at
                // 0 with 30 extra.
                var position = when (alignment) {
                    MainAxisAlignment.Start, MainAxisAlignment.SpaceBetween -> 0
                    MainAxisAlignment.End -> free
                    MainAxisAlignment.Center -> free / 2
                    MainAxisAlignment.SpaceEvenly -> free / (count + 1)
                    // count is at least 1, since only non-empty lines are stored, so no division
                    // here is by zero.
                    MainAxisAlignment.SpaceAround -> free / count / 2
                }
                val extra = when (alignment) {
                    MainAxisAlignment.SpaceBetween -> if (count > 1) free / (count - 1) else 0
                    MainAxisAlignment.SpaceEvenly -> free / (count + 1)
                    MainAxisAlignment.SpaceAround -> free / count
                    else -> 0
                }
                placeables.forEach { placeable ->
                    val crossOffset = when (crossAxisAlignment) {
                        FlowCrossAxisAlignment.Start -> 0
                        FlowCrossAxisAlignment.End -> lineCrossSizes[index] - crossSize(placeable)
                        FlowCrossAxisAlignment.Center -> (lineCrossSizes[index] - crossSize(placeable)) / 2
                    }
                    if (horizontal) placeable.place(position, crossPosition + crossOffset)
                    else placeable.place(crossPosition + crossOffset, position)
                    // The gap between neighbours is the fixed spacing plus the alignment's extra.
                    position += mainSize(placeable) + spacing + extra
                }
                // The next line starts after this line's cross size and the cross spacing.
                crossPosition += lineCrossSizes[index] + crossSpacing
            }
        }
    }
}
