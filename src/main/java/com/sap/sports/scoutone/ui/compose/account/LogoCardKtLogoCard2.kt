/*
 * Draws the body of the logo card from the values captured in its constructor. It emits two
 * sibling boxes into whatever parent calls invoke: a centered text area below the card's top
 * radius, and a full-height box holding the chevron button at the bottom center. A tap on the
 * button calls chevronAction. The button's icon comes from ComposableSingletonsLogoCardKtLambda1.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Content of the logo card: the text area and the chevron button.
 */
internal class LogoCardKtLogoCard2(
    private val radius: Dp,
    private val cardHeight: Dp,
    private val text: String,
    private val textColor: Color,
    private val fontSize: TextUnit,
    private val chevronAction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Padding comes before height, so the box takes cardHeight minus 5dp in all. For example,
        // radius 16dp and cardHeight 100dp give an 11dp top gap plus an 84dp box. Radius must be
        // at least 5dp, because padding rejects negative values.
        Box(
            modifier = Modifier
                .padding(top = radius - 5.dp)
                .fillMaxWidth()
                .height(cardHeight - radius),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Long text wraps to at most two lines and ends in an ellipsis, and it keeps 40dp
            // clear on each side.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                text = text,
                color = textColor,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // The end padding is applied after fillMaxWidth, so the bottom-centered button sits 2dp
        // left of the true center.
        Box(
            modifier = Modifier
                .height(cardHeight)
                .fillMaxWidth()
                .padding(end = 4.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            IconButton(
                modifier = Modifier.size(35.dp),
                onClick = { chevronAction() },
                content = ComposableSingletonsLogoCardKtLambda1.lambda,
            )
        }
    }
}
