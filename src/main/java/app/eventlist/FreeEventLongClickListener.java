/*
 * Handles a long press on a free-event row, with the modes reversed from the tap listener. Mode 0
 * shows the fragment's context menu for the event id, and any other mode offers the create-request
 * menu. Every branch returns true, so the press is always consumed.
 */
package app.eventlist;

import android.view.View;

import app.account2.CachedAccount;
import action.ActionCallback;

import com.sap.sports.scoutone.event.FreeEventItem;

public final class FreeEventLongClickListener implements View.OnLongClickListener
{
    public final int mode;
    public final ReportItemHolder holder;
    public final FreeEventItem eventItem;

    public FreeEventLongClickListener(ReportItemHolder holder, FreeEventItem eventItem, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.eventItem = eventItem;
    }

    @Override
    public boolean onLongClick(View view)
    {
        switch (mode)
        {
            case 0:
                ((EventListAdapter) ((ReportSectionAdapter) holder.adapter).host).fragment.showContextMenu(eventItem.eventId,
                    "SCOUTING_EVENT");
                return true;

            default:
                // Items that do not allow requests get a notice on the pressed view instead of the
                // menu.
                if (!eventItem.createRequestAllowed)
                    EventMenuHelper.showCreateNotAllowed(view);
                else
                {
                    EventListAdapter adapter = (EventListAdapter) ((ReportSectionAdapter) holder.adapter).host;
                    CachedAccount account = adapter.listener;
                    ActionCallback callback = new ActionCallback(2, adapter);
                    // Unlike the tap listener, this anchors the menu on the pressed view itself.
                    EventMenuHelper.showCreateRequestMenu(view, account, adapter.fragment, eventItem, callback);
                }
                return true;
        }
    }
}
