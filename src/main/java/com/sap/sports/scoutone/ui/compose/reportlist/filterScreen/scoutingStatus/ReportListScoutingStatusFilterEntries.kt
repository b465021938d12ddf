package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus

import com.sap.sports.scoutone.configuration.ScoutingStatusItemConfig

/** An entry of the scouting status filter is the status's configuration. */
typealias SPTOReportScoutingStatusFilterEntries = ScoutingStatusItemConfig
