/*
 * Holds one shortlist player's name, description, image, favourite flag, colour and favourite
 * callback, and when invoked from composable code hands them in that order to
 * ShortlistNotePlayerItem.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap as J_2
import androidx.compose.ui.graphics.Color as x_2

/**
 * Re-runs ShortlistNotePlayerItem with the values captured at construction.
 */
internal class ShortlistNotePlayerItemContent(
    private val name: String,
    private val description: String,
    private val playerImage: J_2,
    private val isFavorite: Boolean,
    private val shortlistColor: x_2,
    private val onFavoriteClick: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        // Every call reads the same stored fields, so repeated invocations draw the same item.
        ShortlistNotePlayerItem(
            name,
            description,
            playerImage,
            isFavorite,
            shortlistColor,
            onFavoriteClick,
        )
    }
}
