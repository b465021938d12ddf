package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.scouting.report.ScoutReportLoader;

/**
 * Click on an action button of a fragment. Kind 0 (a PlayerReportsFragment) loads the player's
 * reports again, with the fragment as the loader's callback.
 */
public final class FragmentAction implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public FragmentAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default: {
                PlayerReportsFragment fragment = (PlayerReportsFragment) owner;
                new ScoutReportLoader(fragment.account, fragment.playerId, fragment).enqueue((byte) 4);
            }
        }
    }
}
