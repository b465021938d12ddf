/*
 * Pairs a scouting status item configuration with a mutable selected flag; the config is fixed at
 * construction, and the flag changes only through setSelected.
 */
package com.sap.sports.scoutone.application.fragment;

import com.sap.sports.scoutone.configuration.ScoutingStatusItemConfig;

public final class ScoutingStatusItemSelection {
    public final ScoutingStatusItemConfig config;
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public ScoutingStatusItemSelection(ScoutingStatusItemConfig config, boolean selected) {
        this.config = config;
        this.selected = selected;
    }
}
