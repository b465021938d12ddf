/*
 * Equal keys need an equal theme and the same id. The hash is 31 × theme hash + id, which keeps it
 * consistent with equals for use in hashed maps and sets.
 */
package app.vector.cache

import android.content.res.Resources

/**
 * Pairs a theme with a resource id, compared by value.
 */
class ThemeResourceKey(val theme: Resources.Theme, val resourceId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeResourceKey) return false

        if (theme != other.theme) return false
        if (resourceId != other.resourceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + resourceId
        return result
    }

    override fun toString(): String {
        return "Key(theme=$theme, id=$resourceId)"
    }
}
