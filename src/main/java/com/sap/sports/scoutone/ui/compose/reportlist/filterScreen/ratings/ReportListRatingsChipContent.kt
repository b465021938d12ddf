/*
 * Draws the rating badge of a ratings chip: a rounded card with the given background that holds
 * either a rating character as text or a drawable image. If both inputs are null it draws nothing.
 * The character takes precedence, so when both a character and a drawable id are given, only the
 * character is shown.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings

import androidx.core.graphics.drawable.toBitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import theme.ScoutColors
import com.sap.sports.scoutone.R
import app.util.BitmapUtil

@Composable
internal fun ReportListRatingsChipContent(
    ratingCharacter: String?,
    @DrawableRes ratingDrawableId: Int?,
    imageCardBackgroundColor: Color
) {
    // Chooses the case. For example, ("A", 5) shows the text "A", (null, 5) shows drawable 5, and
    // (null, null) returns before drawing anything.
    if (ratingCharacter == null && ratingDrawableId == null) {
        // no content
        return
    } else if (ratingCharacter != null) {
        // character rating
        Card(
            modifier = Modifier.padding(end = 4.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = imageCardBackgroundColor
        ) {
            // The character is drawn in black with 4 dp side padding, whatever the card background
            // is.
            Text(
                text = ratingCharacter,
                modifier = Modifier.padding(horizontal = 4.dp),
                color = ScoutColors.color(R.color.black),
                style = MaterialTheme.typography.body2
            )
        }
    } else {
        // image rating
        Card(
            modifier = Modifier.padding(end = 4.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = imageCardBackgroundColor
        ) {
            val context = LocalContext.current
            // The `!!` cannot fail here. This branch is reached only when ratingCharacter is null
            // and the two inputs are not both null, so ratingDrawableId is set. The drawable is
            // then turned into a bitmap with androidx toBitmap.
            val bitmap = BitmapUtil.getDrawable(
                context,
                ratingDrawableId!!
            ).toBitmap()

            // ContentScale.Fit scales the bitmap to fit inside the 28 by 24 dp box and keeps its
            // aspect ratio.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier.size(width = 28.dp, height = 24.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
