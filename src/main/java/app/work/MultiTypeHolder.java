package app.work;

import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.match.Team;

/**
 * The two teams of a match for a header: the loaded match wins over the list item for every value.
 */
public class MultiTypeHolder {
    public final Object viewModel;
    public final Team homeTeam;
    public final Team awayTeam;
    public final MatchItem item;
    public final Match match;

    public MultiTypeHolder(Object viewModel, Match match, MatchItem item) {
        this.viewModel = viewModel;
        this.match = match;
        this.item = item;
        this.homeTeam = match != null ? match.homeTeam : null;
        this.awayTeam = match != null ? match.awayTeam : null;
    }

    /** The id of the match, passed on when a team of it is opened. */
    public String getMatchValue() {
        return match != null ? match.matchId : item != null ? item.matchId : null;
    }

    public String getHomeTeamName() {
        return homeTeam != null ? homeTeam.name : item != null ? item.homeTeamName : null;
    }

    public String getAwayTeamName() {
        return awayTeam != null ? awayTeam.name : item != null ? item.awayTeamName : null;
    }

    public String getHomeTeamPictureId() {
        return homeTeam != null ? homeTeam.pictureId : item != null ? item.homeTeamPictureId : null;
    }

    public String getAwayTeamPictureId() {
        return awayTeam != null ? awayTeam.pictureId : item != null ? item.awayTeamPictureId : null;
    }

    public String getResult() {
        return match != null ? match.result : item != null ? item.result : null;
    }

    /** Inflates the empty-list message row; see MessageBinding. */
    public static MessageBinding create(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        return MessageBinding.create(inflater, parent);
    }
}
