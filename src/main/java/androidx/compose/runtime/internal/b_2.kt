package androidx.compose.runtime.internal

import androidx.compose.runtime.h_2
import androidx.compose.runtime.i
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q0_2
import kotlin.jvm.internal.Lambda

public object b_2 {
    @JvmField
    public val a: Any = Any()

    /**
     * Shifts [value] left by three bits for each unit of the last decimal digit of [idx], plus one more bit.
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    public inline fun a(value: Int, idx: Int): Int {
        // idx 12 keeps digit 2, so the shift is 2*3+1 = 7 and value 1 becomes 128; for
        // non-negative idx the shift stays between 1 and 28.
        return value shl (((idx % 10) * 3) + 1)
    }

    /**
     * Checks whether the provided [f] value is Not-a-Number (NaN).
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    public inline fun b(f: Float): Boolean {
        // Clearing the sign bit lets negative NaNs match; 0x7f800000 itself is infinity, so only a
        // nonzero mantissa passes.
        return (f.toRawBits() and Int.MAX_VALUE) > 0x7f800000
    }

    /**
     * Returns the lambda remembered by [composer], creating and storing it on first use,
     * and updates it to [block].
     */
    @JvmStatic
    public fun c(key: Int, block: Lambda<*>, composer: i): a_2 {
        val composerImpl = composer as m_2
        var value = composerImpl.G()
        if (value === h_2.a) {
            value = a_2(key, block, true)
            composerImpl.a0(value)
        }
        val lambda = value as a_2
        lambda.f(block)
        return lambda
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    public inline fun q0_2?.d(other: q0_2): Boolean {
        return this == null || (this is q0_2 &&
                (!this.b() || this == other || this.c == other.c))
    }

    @JvmField
    public val b: f_2 = f_2(0, LongArray(0), arrayOf<Any?>())

}
