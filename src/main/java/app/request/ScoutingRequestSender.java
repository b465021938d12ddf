package app.request;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import app.account2.CachedAccount;
import app.lineup.RequestStatusResources;
import app.list.MiscUtils;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.Map;

/**
 * Lets the signed-in scout change his own status of a scouting request (myStatus) from a menu at
 * the clicked view. The chosen status is stored on a copy of the request, marked for upload.
 */
public final class ScoutingRequestSender {

    private ScoutingRequestSender() {
    }

    /** Click on the status of a request: shows the status menu at view. */
    public static void handleRequestClick(CachedAccount account, Activity activity, ScoutingRequest request, View view) {
        showRequestMenu(account, activity, request, view);
    }

    /** Shows one entry per request status at anchor; choosing one stores it as the scout's status. */
    public static void showRequestMenu(CachedAccount account, Activity activity, ScoutingRequest request, View anchor) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (Map.Entry<Integer, String> entry : RequestStatusResources.statusIdToKey.entrySet()) {
            menu.getMenu().add(0, entry.getKey(), 0, RequestStatusResources.statusKeyToTextRes.get(entry.getValue()));
        }
        menu.setOnMenuItemClickListener(menuItem -> {
            String status = ScoutingRequest.getStatusCode(menuItem.getItemId());
            // Choosing the current status stores nothing.
            if (status != null && !status.equals(request.myStatus)) {
                ScoutingRequest changed = (ScoutingRequest) MiscUtils.deepCopy(request);
                changed.myStatus = status;
                changed.updateStatus = true;
                PersistenceViewHelper.saveObject(account, changed);
            }
            return true;
        });
        menu.show();
    }
}
