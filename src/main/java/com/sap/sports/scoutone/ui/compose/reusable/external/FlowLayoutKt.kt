/*
 * Lays out children in wrapping lines through a measure policy. FlowRow fixes the orientation to
 * horizontal and forwards every other setting to flow. flow builds a FlowMeasurePolicy from those
 * settings, keeps it across recompositions and hands it with the content to Layout.
 */
package com.sap.sports.scoutone.ui.compose.reusable.external

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Places the children in lines along the given orientation, wrapping into new lines as needed.
@Composable
fun flow(
    modifier: Modifier,
    orientation: LayoutOrientation,
    mode: SizeMode,
    mainAxisAlignment: MainAxisAlignment,
    mainAxisSpacing: Dp,
    crossAxisAlignment: FlowCrossAxisAlignment,
    crossAxisSpacing: Dp,
    lastLineMainAxisAlignment: MainAxisAlignment,
    content: @Composable () -> Unit,
) {
    // The policy is rebuilt only when one of these seven settings changes; content and modifier
    // are not keys because they go straight to Layout.
    val flow = remember(
        orientation,
        mainAxisSpacing,
        mode,
        crossAxisSpacing,
        mainAxisAlignment,
        lastLineMainAxisAlignment,
        crossAxisAlignment,
    ) {
        // The arguments are positional and in a different order from flow's parameters, so
        // reordering either list can silently swap values of the same type, such as the two Dp
        // spacings.
        FlowMeasurePolicy(
            orientation,
            mainAxisSpacing,
            mode,
            crossAxisSpacing,
            mainAxisAlignment,
            lastLineMainAxisAlignment,
            crossAxisAlignment,
        )
    }
    Layout(content = content, modifier = modifier, measurePolicy = flow)
}

/**
 * lastLineMainAxisAlignment defaults to mainAxisAlignment, so FlowRow(mainAxisAlignment =
 * MainAxisAlignment.Center) also centers the last line unless that parameter is set separately.
 */
@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    mode: SizeMode = SizeMode.Wrap,
    mainAxisAlignment: MainAxisAlignment = MainAxisAlignment.Start,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossAxisSpacing: Dp = 0.dp,
    lastLineMainAxisAlignment: MainAxisAlignment = mainAxisAlignment,
    content: @Composable () -> Unit,
) {
    flow(
        modifier,
        LayoutOrientation.Horizontal,
        mode,
        mainAxisAlignment,
        mainAxisSpacing,
        crossAxisAlignment,
        crossAxisSpacing,
        lastLineMainAxisAlignment,
        content,
    )
}
