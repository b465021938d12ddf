package sizing

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** Share of the screen width a dialog takes: all of a phone's, less on wide screens. */
@Composable
fun dialogWidthFraction(): Float {
    val width = LocalConfiguration.current.screenWidthDp
    return if (width >= 600) 0.7f else 0.95f
}
