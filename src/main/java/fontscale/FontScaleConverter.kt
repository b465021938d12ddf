package fontscale

import interpolation.piecewiseLinearFunction
import java.util.Arrays
import androidx.compose.ui.unit.fontscaling.FontScaleConverter as FontConverter

/**
 * A [FontConverter] generated from a piecewise linear function.
 *
 * @param fromSpValues measurements in Sp, to be used as a lookup table
 * @param toDpValues corresponding DP values for Sp in the [fromSpValues] parameter
 */
class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray,
) : FontConverter {
    init {
        // An empty table or tables of different lengths throw IllegalArgumentException at
        // construction.
        require(
            fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()
        ) { "Array lengths must match and be nonzero" }
    }

    override fun convertSpToDp(sp: Float): Float {
        return piecewiseLinearFunction(sp, fromSpValues, toDpValues)
    }

    override fun convertDpToSp(dp: Float): Float {
        // Uses the same two tables with their roles swapped, so dp is looked up in toDpValues and
        // mapped back to sp.
        return piecewiseLinearFunction(dp, toDpValues, fromSpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) {
            return false
        }
        // Equality compares the tables' contents, not the array instances.
        return Arrays.equals(this.fromSpValues, other.fromSpValues)
                && Arrays.equals(this.toDpValues, other.toDpValues)
    }

    override fun hashCode(): Int {
        // The hash is built from array contents, so it stays consistent with equals.
        var result = Arrays.hashCode(fromSpValues)
        result = 31 * result + Arrays.hashCode(toDpValues)
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + Arrays.toString(fromSpValues) +
                ", toDpValues=" + Arrays.toString(toDpValues) +
                '}'
    }
}
