/*
 * Click handler that opens the opposing team in the holder's fragment, using the match id of the
 * stored request. Every action type, including unlisted ones, leads to the same showTeam call.
 */
package app.lineup;

import android.view.View;

import com.sap.sports.scoutone.request.ScoutingRequest;
import com.sap.sports.scoutone.team.DetailedTeam;

public final class RequestClickListener implements View.OnClickListener
{
    public final int actionType;
    public final TeamViewHolder holder;
    public final DetailedTeam opposingTeam;
    public final ScoutingRequest request;

    public RequestClickListener(TeamViewHolder t, DetailedTeam c, ScoutingRequest r, int type)
    {
        actionType = type;
        holder = t;
        opposingTeam = c;
        request = r;
    }

    public void onClick(View v)
    {
        switch (actionType)
        {
            case 0:
                // matchId is read at click time, so a change to that field after the listener was
                // built is still picked up.
                holder.fragment.showTeam(opposingTeam, request.matchId);
                break;
            case 1:
                holder.fragment.showTeam(opposingTeam, request.matchId);
                break;
            case 2:
                holder.fragment.showTeam(opposingTeam, request.matchId);
                break;
            default:
                holder.fragment.showTeam(opposingTeam, request.matchId);
        }
    }
}
