/*
 * Shows the ALTITUDE string resource as a bold 14 sp label in the textAssist color.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sap.sports.scoutone.R
import java.util.Locale

internal object ShortlistPlayerDisplayDialogLambda {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        // The string is read through the composition's Android context and uppercased with
        // Locale.ROOT, so its casing does not depend on the device locale.
        Text(
            LocalContext.current.getString(R.string.ALTITUDE).uppercase(Locale.ROOT),
            color = colorResource(R.color.textAssist),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
