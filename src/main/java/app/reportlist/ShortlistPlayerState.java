/*
 * Keeps the editable state of one shortlist player for Compose and tracks whether the edits differ
 * from the bound player. bind copies the player's comment, favorite flag and mapped tile color
 * into the states and records the player as the snapshot. refreshDirty compares the states with
 * that snapshot and writes hasChangesState; it must be called after edits, because nothing
 * recomputes it automatically. Tile colors are looked up by the player's tileColor key in the
 * tileColors map supplied at construction, both when binding and when comparing.
 */
package app.reportlist;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.Color;
import androidx.lifecycle.ViewModel;

import app.account2.CachedAccount;

import com.sap.sports.scoutone.person.ShortlistPlayer;

import java.util.Map;

/**
 * State-Holder fuer einen ShortlistPlayer. Haelt sowohl den Initial-Snapshot
 * (player/listName) als auch die editierten Werte (commentState,
 * tileColorState, favoriteState, hasChangesState) als Compose-State.
 */
public final class ShortlistPlayerState extends ViewModel {

    // Live-State (Compose-aware)
    public final MutableState<String> commentState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Color> tileColorState;
    public final MutableState<Boolean> favoriteState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> hasChangesState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> draftState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    // Initial-Snapshot
    public ShortlistPlayer player;
    public String listName;
    public boolean initialized;

    public final Map<String, Color> tileColors;
    public final CachedAccount tileColorSource;

    public ShortlistPlayerState(Map<String, Color> tileColors, CachedAccount tileColorSource) {
        this.tileColorState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.tileColors = tileColors;
        this.tileColorSource = tileColorSource;
    }

    /** Prueft, ob Kommentar, Kachelfarbe oder Favorit vom Initial-Snapshot abweichen. */
    public final void refreshDirty() {
        // Before bind the snapshot is null, so hasChangesState keeps its previous value.
        if (player == null) return;
        String oc = player.comment;
        Object c = commentState.getValue();
        // Null-aware comparison: a null original comment matches only a null edited comment.
        boolean commentChanged = (oc == null && c != null) || (oc != null && !oc.equals(c));
        boolean hasChanges = true;
        // The checks short-circuit: a changed comment sets true without looking at color or
        // favorite.
        if (!commentChanged) {
            // The original color is looked up in the map again on every call, so a changed map
            // entry for this key also counts as a change.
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
        // The states are filled before player is assigned; the closing refreshDirty then sees
        // identical values and sets hasChangesState to false.
        this.commentState.setValue(player.comment);
        this.favoriteState.setValue(player.isFavorite);
        this.tileColorState.setValue(tileColors.get(player.tileColor));
        this.player = player;
        this.initialized = true;
        refreshDirty();
    }
}
