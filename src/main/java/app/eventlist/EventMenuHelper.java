package app.eventlist;

import android.view.View;
import android.widget.PopupMenu;

import app.account2.CachedAccount;
import app.minolor.ServerRequest;
import app.sync.match.MatchSync;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.event.FreeEventItem;
import com.sap.sports.scoutone.match.MatchItem;

import java.io.Serializable;

/**
 * Menu of an event or match row to create a scouting request for it. Choosing the entry loads the
 * event or match behind a loading dialog and then opens the request editor through the listener.
 */
public final class EventMenuHelper {

    private EventMenuHelper() {
    }

    /**
     * Shows the menu at anchor. item is a FreeEventItem or a MatchItem; callback runs when the
     * menu closes, to show requests created meanwhile.
     */
    public static void showCreateRequestMenu(View anchor, CachedAccount account, ReportFragmentListener listener,
                                             Serializable item, Runnable callback) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add(0, 1, 0, R.string.create_request);
        menu.setOnMenuItemClickListener(menuItem -> {
            if (item instanceof FreeEventItem) {
                LoadingDialogCallback loading = new LoadingDialogCallback(anchor, 0);
                loading.actions = listener;
                new ServerRequest(account, ((FreeEventItem) item).eventId, loading).enqueue((byte) 4);
            } else {
                LoadingDialogCallback loading = new LoadingDialogCallback(anchor, 1);
                loading.actions = listener;
                new MatchSync(account, ((MatchItem) item).matchId, false, loading).enqueue((byte) 4);
            }
            return true;
        });
        if (callback != null) {
            menu.setOnDismissListener(popup -> callback.run());
        }
        menu.show();
    }

    /** Tells that no request may be created for this row. */
    public static void showCreateNotAllowed(View view) {
        AppController.showToast(R.string.create_request_not_allowed);
    }
}
