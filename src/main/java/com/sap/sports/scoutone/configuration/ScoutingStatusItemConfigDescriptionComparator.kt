/*
 * Orders scouting status configs by their description text with a Collator for the default locale,
 * fetched anew on each comparison.
 */
package com.sap.sports.scoutone.configuration

import java.text.Collator

/**
 * Compares ScoutingStatusItemConfigs by description
 */
internal object ScoutingStatusItemConfigDescriptionComparator
    : Comparator<ScoutingStatusItemConfig> {

    override fun compare(o1: ScoutingStatusItemConfig, o2: ScoutingStatusItemConfig): Int {
        val collator = Collator.getInstance()
        return collator.compare(o1.description, o2.description)
    }
}
