/*
 * Captures the logo card's arguments so that a stored instance can call LogoCard again with
 * exactly those values.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp

/**
 * Recomposes the logo card with the same arguments.
 */
internal class LogoCardKtLogoCard3(
    private val text: String,
    private val logo: ImageBitmap,
    private val height: Dp,
    private val logoSize: Dp,
    private val cornerSize: Dp,
    private val chevronAction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so the constructor's order must match LogoCard's
        // parameter order.
        LogoCard(
            text, logo, height, logoSize, cornerSize, chevronAction
        )
    }
}
