/*
 * Click handler that opens the opposing team in the holder's fragment, passing the match value
 * read from the request widget. Every action type, including values not listed in the switch,
 * leads to the same showTeam call, so the stored type does not change what a click does.
 */
package app.lineup;

import android.view.View;

import app.work.MultiTypeHolder;

import com.sap.sports.scoutone.team.DetailedTeam;

public final class ActionClickListener implements View.OnClickListener
{
    public final int actionType;
    public final TeamViewHolder holder;
    public final DetailedTeam opposingTeam;
    public final MultiTypeHolder requestWidget;

    public ActionClickListener(TeamViewHolder t, DetailedTeam c, MultiTypeHolder mwh, int type)
    {
        actionType = type;
        holder = t;
        opposingTeam = c;
        requestWidget = mwh;
    }

    public void onClick(View v)
    {
        switch (actionType)
        {
            case 0:
                // getMatchValue is called on each click rather than at construction, so the
                // widget's value at click time is what gets passed.
                holder.fragment.showTeam(opposingTeam, requestWidget.getMatchValue());
                break;
            case 1:
                holder.fragment.showTeam(opposingTeam, requestWidget.getMatchValue());
                break;
            case 2:
                holder.fragment.showTeam(opposingTeam, requestWidget.getMatchValue());
                break;
            default:
                holder.fragment.showTeam(opposingTeam, requestWidget.getMatchValue());
        }
    }
}
