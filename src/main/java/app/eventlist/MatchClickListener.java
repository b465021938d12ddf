/*
 * Handles a tap on a match row. The listener reaches the row's ReportSectionAdapter and its host
 * EventListAdapter through the holder. Mode 0 opens the create-request menu, anchored on the row's
 * binding root. Any other mode opens the match detail, first queuing a MatchSync when the match is
 * not stored for the account.
 */
package app.eventlist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.account2.CachedAccount;
import action.ActionCallback;
import app.binding.MatchItemBinding;
import app.sync.match.MatchKey;
import app.sync.match.MatchSync;

import com.sap.sports.scoutone.match.MatchItem;

public final class MatchClickListener implements View.OnClickListener
{
    /**
     * Fixed per listener. Only 0 is told apart; all other values open the detail.
     */
    public final int mode;
    public final MultiTypeViewHolder holder;
    public final MatchItem matchItem;

    public MatchClickListener(MultiTypeViewHolder holder, MatchItem matchItem, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.matchItem = matchItem;
    }

    @Override
    public void onClick(View view)
    {
        switch (mode)
        {
            // mode 0 opens the create-request menu, otherwise the match detail is shown
            case 0:
            {
                ConstraintLayout root = (ConstraintLayout) ((MatchItemBinding) holder.binding).root;
                EventListAdapter adapter = (EventListAdapter) ((ReportSectionAdapter) holder.adapter).host;
                CachedAccount account = adapter.listener;
                ActionCallback callback = new ActionCallback(2, adapter);
                EventMenuHelper.showCreateRequestMenu(root, account, adapter.fragment, matchItem, callback);
                return;
            }
            default:
            {
                ReportSectionAdapter sectionAdapter = (ReportSectionAdapter) holder.adapter;
                // A missing fragment makes the tap a no-op, leaving the selection as it was.
                if (((EventListAdapter) sectionAdapter.host).fragment != null)
                {
                    holder.clearSelection();
                    EventListAdapter adapter = (EventListAdapter) sectionAdapter.host;
                    CachedAccount account = adapter.listener;
                    // The sync is queued only for absent matches. The detail opens right after, in
                    // the same call, without waiting for the sync.
                    if (MatchKey.isAbsent(account, matchItem.matchId))
                    {
                        new MatchSync(adapter.listener, matchItem.matchId).enqueue((byte) 4);
                    }
                    adapter.fragment.openDetail(matchItem,
                        "MATCH", matchItem.matchId);
                }
                return;
            }
        }
    }
}
