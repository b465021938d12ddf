package com.sap.sports.scoutone.ui.compose.reusable

/**
 * Search change callback that does nothing.
 */
internal object BasicSearchFieldLambda1 : kotlin.jvm.functions.Function1<String, Unit> {

    /**
     * Ignores every value, the empty string too, and returns at once.
     */
    override fun invoke(it: String) {
    }
}
