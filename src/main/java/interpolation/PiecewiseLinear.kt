package interpolation

/**
 * Maps [x] through the lookup table [xs] -> [ys] (both sorted ascending, same length) by linear
 * interpolation between neighbouring entries. Below the first entry the line runs through zero;
 * above the last one the last entry's ratio is kept; negative values are mirrored.
 */
fun piecewiseLinearFunction(x: Float, xs: FloatArray, ys: FloatArray): Float {
    if (x < 0f) return -piecewiseLinearFunction(-x, xs, ys)
    val index = xs.binarySearch(x)
    if (index >= 0) return ys[index]
    val insertAt = -(index + 1)
    val startX: Float
    val startY: Float
    val endX: Float
    val endY: Float
    if (insertAt == 0) {
        startX = 0f
        startY = 0f
        endX = xs[0]
        endY = ys[0]
    } else if (insertAt >= xs.size) {
        val last = xs.size - 1
        return if (xs[last] == 0f) ys[last] else x * ys[last] / xs[last]
    } else {
        startX = xs[insertAt - 1]
        startY = ys[insertAt - 1]
        endX = xs[insertAt]
        endY = ys[insertAt]
    }
    val fraction = if (endX == startX) 0f else (x - startX) / (endX - startX)
    return startY + fraction * (endY - startY)
}
