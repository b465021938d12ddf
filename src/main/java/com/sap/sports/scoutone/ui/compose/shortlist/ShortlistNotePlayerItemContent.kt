package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import androidx.compose.ui.graphics.J_2
import androidx.compose.ui.graphics.x_2

/**
 * Re-runs ShortlistNotePlayerItem with the values captured at construction. The changed argument
 * passed to invoke is ignored.
 */
internal class ShortlistNotePlayerItemContent(
    private val name: String,
    private val description: String,
    private val playerImage: J_2,
    private val isFavorite: Boolean,
    private val shortlistColor: x_2,
    private val onFavoriteClick: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags passed on are changedFlags with bit 0 forced on, so 6 becomes 7 and 7 stays 7.
        ShortlistNotePlayerItem(
            name,
            description,
            playerImage,
            isFavorite,
            shortlistColor,
            onFavoriteClick,
            composer,
            c_2.D(changedFlags or 1)
        )
    }
}
