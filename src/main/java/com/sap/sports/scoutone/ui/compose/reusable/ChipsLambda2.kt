/*
 * Invoking this composable adds nothing, since its body is empty.
 */
package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.Composable

/**
 * Empty composable content.
 */
internal object ChipsLambda2 {

    @Composable
    operator fun invoke() {
    }
}
