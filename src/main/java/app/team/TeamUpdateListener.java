package app.team;

import com.sap.sports.scoutone.team.DetailedTeam;

/**
 * Told when the user picks a team in a team list.
 */
public interface TeamUpdateListener {
    void onTeamUpdated(DetailedTeam team);

    /** A click on a team row: the picked team. */
    default void onTeamClick(DetailedTeam team) {
        onTeamUpdated(team);
    }
}
