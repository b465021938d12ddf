/*
 * Holds one mutable Int that callers share and change by reference.
 */
package androidx.compose.runtime.internal

class IntRef {
    @JvmField
    var element: Int = 0

    override fun toString(): String = "IntRef(element = $element)@${this.hashCode().toString(16)}"
}
