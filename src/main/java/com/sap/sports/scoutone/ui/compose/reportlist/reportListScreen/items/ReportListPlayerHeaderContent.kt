package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

/* ReportListPlayerHeader
Player information (personal data) */
@Composable
fun ReportListPlayerHeaderContent(
    modifier : Modifier,
    textColor : Color,
    textColorDetails : Color,
    playerName : String,
    playerDetails : Array<String?>,
    playerImage : ImageBitmap
) = ReportListPlayerHeader(modifier, textColor, textColorDetails, playerName, playerDetails, playerImage)
