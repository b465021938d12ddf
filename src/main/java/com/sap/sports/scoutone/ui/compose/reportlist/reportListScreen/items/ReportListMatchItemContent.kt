package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

/* ReportListMatchItem
Match information */
@Composable
fun ReportListMatchItemContent(
    modifier : Modifier,
    textColor : Color,
    textColorDate : Color,
    matchDate : String,
    homeTeamLogo : ImageBitmap,
    homeTeamName : String,
    homeGoals : Int?,
    awayTeamLogo : ImageBitmap,
    awayTeamName : String,
    awayGoals : Int?
) = ReportListMatchItem(modifier, textColor, textColorDate, matchDate, homeTeamLogo, homeTeamName, homeGoals, awayTeamLogo,
    awayTeamName, awayGoals)
