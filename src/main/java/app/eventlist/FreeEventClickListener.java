/*
 * Handles a tap on a free-event row. The listener reaches the row's ReportSectionAdapter and,
 * through its host, the EventListAdapter that holds the account and the fragment. In mode 0 the
 * tap opens the create-request menu, anchored on the row's root view. In any other mode it opens
 * the event detail, first queuing a fetch when the event is not yet stored for the account.
 */
package app.eventlist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.account2.CachedAccount;
import action.ActionCallback;
import app.minolor.FreeEventCacheKey;
import app.minolor.ServerRequest;
import app.view.EventListBinding;

import com.sap.sports.scoutone.event.FreeEventItem;

public final class FreeEventClickListener implements View.OnClickListener
{
    /**
     * Fixed per listener. Only 0 is told apart; every other value leads to the detail branch.
     */
    public final int mode;
    public final ReportItemHolder holder;
    public final FreeEventItem eventItem;

    public FreeEventClickListener(ReportItemHolder holder, FreeEventItem eventItem, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.eventItem = eventItem;
    }

    @Override
    public void onClick(View view)
    {
        switch (mode)
        {
            // mode 0 opens the create-request menu, otherwise the event detail is shown
            case 0:
            {
                // The menu anchors on the binding's root layout rather than on the tapped view.
                ConstraintLayout root = (ConstraintLayout) ((EventListBinding) holder.binding).root;
                EventListAdapter adapter = (EventListAdapter) ((ReportSectionAdapter) holder.adapter).host;
                CachedAccount account = adapter.listener;
                ActionCallback callback = new ActionCallback(2, adapter);
                EventMenuHelper.showCreateRequestMenu(root, account, adapter.fragment, eventItem, callback);
                return;
            }
            default:
            {
                ReportSectionAdapter sectionAdapter = (ReportSectionAdapter) holder.adapter;
                // Without a fragment the tap does nothing, not even clearing the selection.
                if (((EventListAdapter) sectionAdapter.host).fragment != null)
                {
                    holder.clearSelection();
                    EventListAdapter adapter = (EventListAdapter) sectionAdapter.host;
                    CachedAccount account = adapter.listener;
                    // Only events whose "FreeEvent-" key is absent from the account are fetched.
                    // The detail opens in the same call whether or not a fetch was queued, so it
                    // does not wait for the request.
                    if (FreeEventCacheKey.isMissing(account, eventItem.eventId))
                    {
                        new ServerRequest(adapter.listener, eventItem.eventId, null).enqueue((byte) 4);
                    }
                    adapter.fragment.openDetail(eventItem,
                        "SCOUTING_EVENT", eventItem.eventId);
                }
                return;
            }
        }
    }
}
