/*
 * Observer that reloads its fragment's players when the observed data changes: kinds 0 and 1 call
 * loadEventPlayers, and every other kind calls loadRequestPlayers.
 */
package com.sap.sports.scoutone.application.fragment.base;

import androidx.lifecycle.Observer;

import com.sap.sports.scoutone.event.MinoLor;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.request.ScoutingRequest;

public final class EventObserver implements Observer {

    public final int kind;
    public final BaseEventFragment owner;

    public EventObserver(BaseEventFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Each case casts the value to the type that kind observes; a value of another type throws
        // ClassCastException, while null passes. The cast result is not used otherwise, and kinds
        // above 4 fall into the default case.
        switch (this.kind) {
            case 0:
                Match match = (Match) value;
                this.owner.loadEventPlayers();
                break;
            case 1:
                MinoLor event = (MinoLor) value;
                this.owner.loadEventPlayers();
                break;
            case 2:
                ScoutingRequest request = (ScoutingRequest) value;
                this.owner.loadRequestPlayers();
                break;
            case 3:
                ScoutingRequest updatedRequest = (ScoutingRequest) value;
                this.owner.loadRequestPlayers();
                break;
            case 4:
                Match updatedMatch = (Match) value;
                this.owner.loadRequestPlayers();
                break;
            default:
                MinoLor updatedEvent = (MinoLor) value;
                this.owner.loadRequestPlayers();
        }
    }
}
