package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * Reads a colour resource as a Compose [Color]. The forms taking a [Composer] are kept for the
 * callers that pass the current composer; they read the same resource.
 */
object ScoutColors {
	@Composable
	fun color(id: Int): Color = colorResource(id)

	@Composable
	fun color(composer: Composer, id: Int): Color = colorResource(id)

	@Composable
	fun colorOf(id: Int): Color = colorResource(id)

	@Composable
	fun colorOf(composer: Composer, id: Int): Color = colorResource(id)

	@Composable
	fun colorResource(composer: Composer, id: Int): Color = colorResource(id)

	@Composable
	fun colorResource(id: Int): Color = androidx.compose.ui.res.colorResource(id)

	@Composable
	fun getColor(id: Int): Color = colorResource(id)
}
