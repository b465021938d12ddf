/*
 * Shows the NOTE string resource as plain text, read through the current composition's Android
 * context.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.sap.sports.scoutone.R

internal object ShortlistPlayerNoteScreenLambda {
    @Composable
    operator fun invoke() {
        Text(LocalContext.current.getString(R.string.NOTE))
    }
}
