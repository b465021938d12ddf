package shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Card shape with rounded corners of [cornerRadius] dp that leaves a round gap for the logo above
 * it: a circle of [logoRadius] dp on the top edge that ends [textStart] dp from the start, where the
 * text begins.
 */
class LogoCardShape(
    private val textStart: Float,
    private val logoRadius: Float,
    private val cornerRadius: Float,
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val corner = cornerRadius * density.density
        val card = Path().apply {
            addRoundRect(RoundRect(0f, 0f, size.width, size.height, CornerRadius(corner, corner)))
        }
        val radius = logoRadius * density.density
        val x = (textStart - logoRadius) * density.density
        val centerX = if (layoutDirection == LayoutDirection.Ltr) x else size.width - x
        val logo = Path().apply {
            addOval(androidx.compose.ui.geometry.Rect(Offset(centerX, 0f), radius))
        }
        return Outline.Generic(Path.combine(PathOperation.Difference, card, logo))
    }
}
