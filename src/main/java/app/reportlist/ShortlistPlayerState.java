package app.reportlist;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.c_2;
import androidx.compose.runtime.j0_2;
import androidx.lifecycle.U_2;

import app.account2.CachedAccount;

import com.sap.sports.scoutone.person.ShortlistPlayer;

import java.util.Map;

/**
 * State-Holder fuer einen ShortlistPlayer. Haelt sowohl den Initial-Snapshot
 * (player/listName) als auch die editierten Werte (commentState,
 * tileColorState, favoriteState, hasChangesState) als Compose-State.
 */
public final class ShortlistPlayerState extends U_2 {

    // Live-State (Compose-aware)
    public final j0_2 commentState = c_2.u(null, c0_2.e);
    public final j0_2 tileColorState;
    public final j0_2 favoriteState = c_2.u(false, c0_2.e);
    public final j0_2 hasChangesState = c_2.u(false, c0_2.e);
    public final j0_2 draftState = c_2.u(false, c0_2.e);

    // Initial-Snapshot
    public ShortlistPlayer player;
    public String listName;
    public boolean initialized;

    public final Map<?, ?> tileColors;
    public final CachedAccount tileColorSource;

    public ShortlistPlayerState(Map<?, ?> tileColors, CachedAccount tileColorSource) {
        this.tileColorState = c_2.u(null, c0_2.e);
        this.tileColors = tileColors;
        this.tileColorSource = tileColorSource;
    }

    /** Prueft, ob Kommentar, Kachelfarbe oder Favorit vom Initial-Snapshot abweichen. */
    public final void refreshDirty() {
        // Before bind there is no snapshot to compare, so hasChangesState keeps its value.
        if (player == null) return;
        String oc = player.comment;
        Object c = commentState.getValue();
        // A null original counts as changed only if a comment was entered. Color and favorite are
        // checked only when the comment is unchanged.
        boolean commentChanged = (oc == null && c != null) || (oc != null && !oc.equals(c));
        boolean hasChanges = true;
        if (!commentChanged) {
            // The raw tile color is mapped through tileColors because tileColorState holds the
            // mapped value set in bind.
            Object initColor = tileColors.get(player.tileColor);
            Object color = tileColorState.getValue();
            boolean colorChanged = (initColor == null && color != null)
                    || (initColor != null && !initColor.equals(color));
            if (!colorChanged && player.isFavorite == ((Boolean) favoriteState.getValue()).booleanValue()) {
                hasChanges = false;
            }
        }
        this.hasChangesState.setValue(hasChanges);
    }

    /** Initial-Befuellung aus dem uebergebenen Player. */
    public final void bind(ShortlistPlayer player, String listName) {
        this.listName = listName;
        this.commentState.setValue(player.comment);
        this.favoriteState.setValue(player.isFavorite);
        this.tileColorState.setValue(tileColors.get(player.tileColor));
        // Must be set before refreshDirty, which returns early while player is null; the states
        // were just copied from this snapshot.
        this.player = player;
        this.initialized = true;
        refreshDirty();
    }
}
