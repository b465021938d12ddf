/*
 * Draws one selected competition as its logo above its name, inside a full-width box. The logo,
 * name and font size are set at construction and read on each call.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import theme.ScoutColors

class CompetitionSelectedItemContent(private val competitionLogo: ImageBitmap, private val name: String,private val textFontSize: TextUnit) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxWidth(1f),
            contentAlignment = Alignment.TopStart) {
            // align(Center) overrides the box's TopStart alignment for this column, so the logo
            // and name sit in the middle of the row, inset by 4 dp.
            Column(modifier = Modifier.padding(4.dp).align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The logo is scaled to fit a 36 by 36 dp square and keeps its aspect ratio.
                Image(bitmap= competitionLogo,contentDescription = "event logo", modifier = Modifier.size(36.dp, 36.dp).align(
                    Alignment.CenterHorizontally), contentScale= ContentScale.Fit
                )
                // widthIn comes after the paddings, so it limits the text itself to 50–60 dp. With
                // 4 dp on each side, the whole label takes 58–68 dp. Longer names wrap to two
                // lines and then end in an ellipsis.
                Text(text = name, modifier = Modifier.padding(top = 2.dp,
                    bottom = 2.dp).padding(horizontal = 4.dp).align(Alignment.CenterHorizontally).testTag("Selected Competition Name").widthIn(50.dp, 60.dp),
                color = ScoutColors.color(R.color.loginTextFieldPlaceholder),
                    fontSize = textFontSize, textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2)
            }
        }
    }
}
