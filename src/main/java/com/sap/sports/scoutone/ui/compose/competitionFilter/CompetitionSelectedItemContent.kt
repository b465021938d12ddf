package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import theme.ScoutColors

/**
 * Shows one selected competition's logo with its name centred beneath it. textFontSize applies
 * only to the name.
 */
class CompetitionSelectedItemContent(private val competitionLogo: ImageBitmap, private val name: String,private val textFontSize: TextUnit) {
    @Composable
    operator fun invoke() {
        Box(modifier = W_2.c(Modifier, 1f),
            contentAlignment = androidx.compose.ui.b_2.a) {
            Column(modifier = Modifier.padding(4.dp).align(androidx.compose.ui.b_2.e),
                verticalArrangement = h_2.c,
                horizontalAlignment = androidx.compose.ui.b_2.l) {
                // Accessibility services read "event logo" for every competition, whatever its
                // name.
                Image(bitmap= competitionLogo,contentDescription = "event logo", modifier = W_2.k(Modifier, 36.dp, 36.dp).align(
                    androidx.compose.ui.b_2.m), contentScale= androidx.compose.ui.layout.g_2.b
                )
                // Names longer than two lines are cut off with an ellipsis. UI tests find this
                // text by the "Selected Competition Name" tag.
                Text(text = name, modifier = W_2.o(Modifier.padding(top = 2.dp,
                    bottom = 2.dp).padding(horizontal = 4.dp).align(androidx.compose.ui.b_2.m).testTag("Selected Competition Name"), 50.dp, 60.dp),
                color = ScoutColors.color(R.color.loginTextFieldPlaceholder),
                    fontSize = textFontSize, textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2)
            }
        }
    }
}
