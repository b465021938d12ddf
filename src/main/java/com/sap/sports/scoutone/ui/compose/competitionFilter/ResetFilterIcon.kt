/*
 * Draws the reset-filter icon as a composable function object bound to a BoxScope, so that the
 * icon can be aligned inside the caller's Box.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import theme.ScoutColors

internal class ResetFilterIcon(private val boxScope: BoxScope): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = PictureLoader.painter(2131230924),
            contentDescription = "Reset Filter",
            with(boxScope) {
                // with(boxScope) is needed because align exists only as a BoxScope modifier; the
                // bottom padding comes after the 24dp size, so it is applied inside those bounds.
                Modifier
                    .size(size = 24.dp)
                    .align(Alignment.BottomCenter)
            }.padding(bottom = 4.dp),
            tint = ScoutColors.colorOf(currentComposer, 2131099786),
        )
    }
}
