package com.sap.sports.scoutone.ui.compose.editScoutingRequest

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import theme.ScoutColors

/** Icon of the edit request screen's floating button. */
val editRequestFabIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_arrow_back),
    contentDescription = "",
    modifier = Modifier.size(24.dp),
    tint = ScoutColors.getColor(R.color.colorWhite)
  )
}
