package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/** Text size in sp for list and card text: smaller on narrow screens. */
@Composable
fun textSize(): Float = if (LocalConfiguration.current.screenWidthDp < 360) 14f else 16f

/** Height of a full dialog: four fifths of the screen height. */
@Composable
fun dialogHeight(): androidx.compose.ui.unit.Dp = (LocalConfiguration.current.screenHeightDp * 0.8f).dp
