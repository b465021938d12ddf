package app.collections.persistent

import A.b_2
import x.f_2
import y.c_2

/**
 * Read-only set whose elements are linked through the values of [map], starting at [head].
 */
class PersistentSet(
        val head: Any?,
        val tail: Any?,
        val map: c_2<Any?, Any?>
) : AbstractSet<Any?>(), f_2<Any?> {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val EMPTY: PersistentSet = PersistentSet(b_2.a, b_2.a, c_2.j as c_2<Any?, Any?>)
    }

    /**
     * Membership and size come from the map's keys alone, so neither walks the chain from head.
     */
    override fun contains(element: Any?): Boolean {
        return map.containsKey(element)
    }

    override val size: Int
        get() {
            return map.e()
        }

    override fun iterator(): Iterator<Any?> {
        // Iteration starts at head and follows each value's link; tail is not consulted here.
        return PersistentSetIterator(map, head)
    }

}
