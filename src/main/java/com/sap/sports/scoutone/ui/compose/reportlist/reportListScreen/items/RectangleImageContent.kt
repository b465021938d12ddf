package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/* RectangleImageContent
    Composable content lambda wrapper
*/
@Composable
fun RectangleImageContent(modifier : Modifier, @DrawableRes imageResId : Int, tintColor : Color, backgroundColor : Color) = RectangleImage(
    modifier, imageResId, tintColor, backgroundColor)
