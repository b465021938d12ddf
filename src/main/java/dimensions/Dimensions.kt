package dimensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Highest a dialog may grow: four fifths of the screen height. */
@Composable
fun dialogMaxHeight(): Dp = (LocalConfiguration.current.screenHeightDp * 0.8f).dp
