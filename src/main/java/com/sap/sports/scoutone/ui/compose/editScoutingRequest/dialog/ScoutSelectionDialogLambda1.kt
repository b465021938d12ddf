/*
 * Lazy-list item content that resolves one string resource from the current Context and passes it
 * to requestTitleDialogSectionHeader to draw a section header.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestTitleDialogSectionHeader

/**
 * The LazyItemScope receiver lets this lambda be used as the content of a lazy list item.
 */
internal val ScoutSelectionDialogLambda1: @Composable LazyItemScope.() -> Unit = {
    requestTitleDialogSectionHeader(
        LocalContext.current.getString(2131886613)
    )
}
