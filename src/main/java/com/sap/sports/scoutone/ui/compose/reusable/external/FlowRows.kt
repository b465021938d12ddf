package com.sap.sports.scoutone.ui.compose.reusable.external

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Horizontal flow with the given spacing between children and between lines. */
@Composable
fun flowRow(
    modifier: Modifier = Modifier,
    mainAxisSpacing: Dp,
    crossAxisSpacing: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    FlowRow(modifier = modifier, mainAxisSpacing = mainAxisSpacing, crossAxisSpacing = crossAxisSpacing, content = content)
}

/** Horizontal flow: [horizontalSpace] between children, [verticalSpace] between lines. */
@Composable
fun flowRow(
    horizontalSpace: Dp,
    verticalSpace: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    FlowRow(mainAxisSpacing = horizontalSpace, crossAxisSpacing = verticalSpace, content = content)
}

/** Horizontal flow: [xPadding] dp between children, [yPadding] dp between lines. */
@Composable
fun flowRow(
    xPadding: Int,
    yPadding: Int,
    content: @Composable () -> Unit,
) {
    FlowRow(mainAxisSpacing = xPadding.dp, crossAxisSpacing = yPadding.dp, content = content)
}
