package app.lineup;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.eventlist.ActionDispatcher;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.BookmarkPlayerHolder;

/**
 * The popup menu of a bookmarked player: its item asks whether the player is to be removed from
 * the event's bookmarks, and OK removes it (ActionDispatcher kind 4).
 */
public final class BookmarkMenuCallback implements MenuBuilder.Callback {
    public final BookmarkPlayerHolder holder;

    public BookmarkMenuCallback(BookmarkPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        ContextThemeWrapper context = new ContextThemeWrapper(holder.itemView.getContext(), R.style.AlertDialogCustom);
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert_dialog_warning_title)
                .setMessage(String.format(context.getString(R.string.alert_remove_player_message), holder.player.getFullName()))
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .setPositiveButton(R.string.alert_dialog_ok, new ActionDispatcher(4, holder))
                .setCancelable(true)
                .show();
        return true;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
