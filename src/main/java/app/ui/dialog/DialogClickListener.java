package app.ui.dialog;

import android.content.DialogInterface;

import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.RecentPlayerLongClickListener;
import com.sap.sports.scoutone.person.SearchPlayerAdapter;
import com.sap.sports.scoutone.person.SearchPlayerCache;

/**
 * Button listener of a confirmation dialog; kind tells the action. Kind 3 deletes the player of a
 * RecentPlayerLongClickListener from the recent players and from the list that shows them.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            RecentPlayerLongClickListener listener = (RecentPlayerLongClickListener) target;
            SearchPlayerAdapter adapter = listener.owner.adapter;
            SearchPlayerCache recentCache = (SearchPlayerCache) PersistenceViewHelper.getOrCreatePersistable(adapter.account, "SearchPlayer");
            recentCache.removeRecentPlayer(listener.player);
            // Section 1 holds the recent players.
            PlayerSection recent = (PlayerSection) adapter.sections.get(1);
            recent.getPlayers().remove(listener.player);
            adapter.updatePositions();
            adapter.notifyDataSetChanged();
        }
    }
}
