/*
 * Compares two values by calling the function and truncating its numeric result to Int.
 */
package app.util.comparator

class FunctionComparator(
    val function: (Any?, Any?) -> Number,
    val comparatorType: Int
) : Comparator<Any?> {
    override fun compare(flat1: Any?, flat2: Any?): Int {
        return function.invoke(flat1, flat2).toInt()
    }
}
