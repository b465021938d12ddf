/*
 * Wraps a Locale so that equality, hashing and toString all use its language tag.
 */
package app.locale

import java.util.Locale

/**
 * Wraps a [Locale]; instances are compared by the locale's language tag.
 */
class LocaleHolder(ICULocaleCopy: Locale) {

    val locale: Locale

    override fun equals(that: Any?): Boolean {
        if (that == null) return false
        if (that !is LocaleHolder) return false

        // Reference equality
        if (this === that) return true

        // For example, Locale("en", "US") and Locale.forLanguageTag("en-US") both give "en-US", so
        // they are equal.
        val lhs = locale.toLanguageTag()
        val rhs = that.locale.toLanguageTag()
        return lhs == rhs
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return(locale.toLanguageTag())
    }

    init {
        locale=ICULocaleCopy
    }
}
