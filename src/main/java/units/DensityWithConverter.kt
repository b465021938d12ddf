package units

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverter as FontConverter
import androidx.compose.ui.unit.Density as ScaledDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

// Packed unit type of Sp values
private const val SP_UNIT_TYPE = 4294967296L

/**
 * A density which delegates conversion of sp values to the given font scale converter.
 */
internal class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontConverter
) : ScaledDensity {
    override fun TextUnit.toDp(): Dp {
        // Throws IllegalStateException when the packed value does not carry the Sp unit type.
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return Dp(converter.convertSpToDp(value))
    }

    /**
     * Pixels are first turned into dp with this density and then mapped through the converter's
     * inverse table, so a non-linear font scale is honoured.
     */
    override fun Float.toSp(): TextUnit {
        val dp = toDp().value
        // The result is packed with the Sp unit type, so toDp accepts it back.
        val sp = converter.convertDpToSp(dp).sp
        return sp
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false
        // compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which matches
        // the bit-based Float.hashCode used below.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
