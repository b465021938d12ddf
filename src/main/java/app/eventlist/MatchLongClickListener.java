/*
 * Handles a long press on a match row, with the modes reversed from the tap listener. Mode 0 shows
 * the fragment's context menu for the match id, and other modes offer the create-request menu.
 * Every branch returns true, so the press is always consumed.
 */
package app.eventlist;

import android.view.View;

import app.account2.CachedAccount;
import action.ActionCallback;

import com.sap.sports.scoutone.match.MatchItem;

public final class MatchLongClickListener implements View.OnLongClickListener
{
    public final int mode;
    public final MultiTypeViewHolder holder;
    public final MatchItem matchItem;

    public MatchLongClickListener(MultiTypeViewHolder holder, MatchItem matchItem, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.matchItem = matchItem;
    }

    @Override
    public boolean onLongClick(View view)
    {
        switch (mode)
        {
            case 0:
                ((EventListAdapter) ((ReportSectionAdapter) holder.adapter).host).fragment.showContextMenu(matchItem.matchId,
                    "MATCH");
                return true;

            default:
                // Matches that do not allow requests show a notice on the pressed view instead of
                // the menu.
                if (!matchItem.createRequestAllowed)
                    EventMenuHelper.showCreateNotAllowed(view);
                else
                {
                    EventListAdapter adapter = (EventListAdapter) ((ReportSectionAdapter) holder.adapter).host;
                    CachedAccount account = adapter.listener;
                    ActionCallback callback = new ActionCallback(2, adapter);
                    // The menu anchors on the pressed view, not the binding root.
                    EventMenuHelper.showCreateRequestMenu(view, account, adapter.fragment, matchItem, callback);
                }
                return true;
        }
    }
}
