/*
 * Renders one entry of the selected-competition row by its index in items. A CompetitionItem gets
 * its logo loaded into remembered per-item state through the caller's loadCompetitionPicture
 * callback, with the default bitmap shown meanwhile. A CompetitionWithoutLogo gets a tinted
 * drawable instead. Both kinds go to CompetitionSelectedItem with the shared toggleSelected
 * callback.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import android.graphics.Bitmap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import androidx.core.content.ContextCompat as ContextResources
import androidx.core.graphics.drawable.DrawableCompat as DrawableTinting
import androidx.core.graphics.drawable.toBitmap

import competitionfilter.CompetitionItem
import competitionfilter.CompetitionWithoutLogo

internal class CompetitionRowItem(
    private val items: List<Any>,
    private val defaultLogoBitmap: Bitmap,
    private val toggleSelected: (Any) -> Unit,
    private val loadCompetitionPicture: (String, MutableState<Bitmap?>) -> Unit
) {
    /**
     * Entries of any other type emit nothing, and an index outside items makes the list lookup
     * throw.
     */
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]
        if (item is CompetitionItem) {
            // remember keeps this state across recompositions of the item, so a bitmap the loader
            // writes later is still there and is shown.
            val logoBitmapState = remember { mutableStateOf<Bitmap?>(null) }
            item.logoUrl?.let { logoUrl ->
                loadCompetitionPicture(logoUrl, logoBitmapState)
            }
            // Fall back to the default logo until a picture has been loaded
            if (logoBitmapState.value == null || item.logoUrl == null) {
                logoBitmapState.value = defaultLogoBitmap
            }
            val paddingModifier = Modifier.padding(horizontal = 3.dp)
            Box(modifier = paddingModifier) {
                // The !! holds because the check above replaces a null value with the default
                // bitmap.
                CompetitionSelectedItem(item, logoBitmapState.value!!.asImageBitmap(), toggleSelected)
            }
        } else if (item is CompetitionWithoutLogo) {
            val context = LocalContext.current
            // The drawable is wrapped so setTint applies to it, then turned into a bitmap, since
            // both branches hand CompetitionSelectedItem an ImageBitmap; this branch has no
            // padding Box.
            val drawable = DrawableTinting.wrap(ContextResources.getDrawable(context, 2131230944)!!)
            drawable.setTint(ContextResources.getColor(context, 2131099673))
            CompetitionSelectedItem(item, drawable.toBitmap().asImageBitmap(), toggleSelected)
        }
    }
}
