package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/* TextSeparatorContent
    Composable content lambda wrapper
*/
@Composable
fun TextSeparatorContent(color: Color) = TextSeparator(color)
