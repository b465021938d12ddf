package app.lineup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account2.CachedAccount;
import app.work.MultiTypeHolder;

import com.sap.sports.scoutone.event.FreeEventItem;
import com.sap.sports.scoutone.event.MinoLor;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.match.Team;
import com.sap.sports.scoutone.request.ScoutingRequest;

/**
 * View model shared by the fragments of one event screen: the match, free event or request shown,
 * and the list items it was opened from.
 */
public class EventInfo extends ViewModel {
    public CachedAccount account;
    public String entityId;
    /** The request and the event (match or free event) of the screen, as opened. */
    public String requestId;
    public String eventId;
    /** "MATCH" or "SCOUTING_EVENT"; anything else is a request. */
    public String eventType;
    public MatchItem matchItem;
    public FreeEventItem freeEventItem;

    public final MutableLiveData<Match> matchData = new MutableLiveData<>();
    public final MutableLiveData<MinoLor> eventData = new MutableLiveData<>();
    public final MutableLiveData<ScoutingRequest> requestData = new MutableLiveData<>();

    // Other names callers use for the same three values.
    public final MutableLiveData<Match> match = matchData;
    public final MutableLiveData<Match> matchLiveData = matchData;
    public final MutableLiveData<MinoLor> event = eventData;
    public final MutableLiveData<MinoLor> freeEvent = eventData;
    public final MutableLiveData<MinoLor> eventLiveData = eventData;
    public final MutableLiveData<ScoutingRequest> request = requestData;
    public final MutableLiveData<ScoutingRequest> requestLiveData = requestData;
    public final MutableLiveData<ScoutingRequest> scoutingRequestState = requestData;

    /**
     * The match's two teams, away first and home second: the second toggle is the default and its
     * checked state gives the lineup editor's forHomeTeam. teamChange is the same pair.
     */
    public final Teams teams = new Teams(this);
    public final Teams teamChange = teams;

    /** This model, reached through the holders of the match or event part. */
    public final Holder matchHolder = new Holder(this);
    public final Holder eventHolder = new Holder(this);

    /** For a match screen the event id is the match id. */
    public String getMatchId() {
        return eventId;
    }

    public boolean isMatch() {
        return "MATCH".equals(eventType);
    }

    public boolean isEvent() {
        return "SCOUTING_EVENT".equals(eventType);
    }

    public boolean isFreeEvent() {
        return isEvent();
    }

    public boolean isEventMode() {
        return isEvent();
    }

    public boolean hasRequestData() {
        return requestData.getValue() != null;
    }

    public boolean hasRequest() {
        return hasRequestData();
    }

    /** True once the match or event itself has been loaded. */
    public boolean isInitialized() {
        return isDataLoaded();
    }

    /** True when there is a request and the server allows the user to update it. */
    public boolean canEdit() {
        ScoutingRequest request = requestData.getValue();
        return request != null && request.updateAllowed;
    }

    /** True once the match or event is loaded: its actions (a new request among them) can open. */
    public boolean isEditable() {
        return isDataLoaded();
    }

    public boolean isDataLoaded() {
        return isEvent() ? eventData.getValue() != null : matchData.getValue() != null;
    }

    /** Name of the loaded free event, or of the item it was opened from. */
    public EventSummary getSummary() {
        MinoLor event = eventData.getValue();
        if (event != null) {
            return new EventSummary(event.getEventName());
        }
        return freeEventItem != null ? new EventSummary(freeEventItem.eventName) : null;
    }

    /** The two teams of the match, from the loaded match or else the list item; null for neither. */
    public MultiTypeHolder getHolder() {
        Match match = matchData.getValue();
        if (match == null && matchItem == null) {
            return null;
        }
        return new MultiTypeHolder(this, match, matchItem);
    }

    public static final class Teams {
        public final EventInfo info;

        public Teams(EventInfo info) {
            this.info = info;
        }

        public Team getFirstTeam() {
            Match match = info.matchData.getValue();
            return match != null ? match.awayTeam : null;
        }

        public Team getSecondTeam() {
            Match match = info.matchData.getValue();
            return match != null ? match.homeTeam : null;
        }

        public Team getFirst() {
            return getFirstTeam();
        }

        public Team getSecond() {
            return getSecondTeam();
        }

        public String getFirstTeamName() {
            MultiTypeHolder holder = info.getHolder();
            return holder != null ? holder.getAwayTeamName() : null;
        }

        public String getSecondTeamName() {
            MultiTypeHolder holder = info.getHolder();
            return holder != null ? holder.getHomeTeamName() : null;
        }

        public String getHomeName() {
            return getSecondTeamName();
        }

        public String getAwayName() {
            return getFirstTeamName();
        }
    }

    public static final class Holder {
        public final EventInfo info;

        public Holder(EventInfo info) {
            this.info = info;
        }
    }

    public static final class EventSummary {
        public final String eventName;

        public EventSummary(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }
    }
}
