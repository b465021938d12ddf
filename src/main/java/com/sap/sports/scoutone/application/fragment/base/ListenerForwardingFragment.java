/*
 * Fragment that forwards every ReportFragmentListener call to its host activity when that activity
 * implements the interface, and drops the call otherwise. onAttach captures the host into listener
 * and navigationHost after AccountFragment has captured its account provider, and onDetach clears
 * both. Calls outside the attached span therefore have no effect, and getNavigator returns null. A
 * few methods under other names route to another forwarder, such as setProgress, addAction and
 * selectShortlist.
 */
package com.sap.sports.scoutone.application.fragment.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.eventlist.ClickDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import app.list.MinorButtonProperties;

import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.io.Serializable;

public class ListenerForwardingFragment extends AccountFragment implements ReportFragmentListener {
    /**
     * Null while detached or when the host isn't a ReportFragmentListener; every forwarder checks
     * it before calling.
     */
    public ReportFragmentListener listener;
    /** The same host as listener, offered to player lists as their navigation host. */
    public ReportFragmentListener navigationHost;

    @Override
    public final void showPlayerAction(Player player, Serializable item) {
        if (this.listener != null) {
            this.listener.showPlayerAction(player, item);
        }
    }

    @Override
    public final void showPlayerNote(Player player, String text) {
        if (this.listener != null) {
            this.listener.showPlayerNote(player, text);
        }
    }

    @Override
    public final void setPrimaryAction(View.OnClickListener clickListener) {
        if (this.listener != null) {
            this.listener.setPrimaryAction(clickListener);
        }
    }

    /**
     * The only forwarder here that is not final, so a subclass can override it.
     */
    public void showPlayerReport(Player player, String first, String second) {
        if (this.listener != null) {
            this.listener.showPlayerReport(player, first, second);
        }
    }

    /**
     * Passes the array on as it is; nothing is kept in this fragment.
     */
    public final void setFragmentPages(MinorButtonProperties[] buttons) {
        if (this.listener != null) {
            this.listener.setFragmentPages(buttons);
        }
    }

    public final void setFragmentTabs(MinorButtonProperties[] buttons) {
        if (this.listener != null) {
            this.listener.setFragmentTabs(buttons);
        }
    }

    public final void setLeftAction(View.OnClickListener clickListener) {
        if (this.listener != null) {
            this.listener.setLeftAction(clickListener);
        }
    }

    public final void setRightAction(View.OnClickListener clickListener) {
        if (this.listener != null) {
            this.listener.setRightAction(clickListener);
        }
    }

    public final void showDetail(Serializable item, String first, String second) {
        if (this.listener != null) {
            this.listener.showDetail(item, first, second);
        }
    }

    /**
     * showContextMenu, inherited from ReportFragmentListener, lands here with an id first and a
     * type second.
     */
    public final void showMessage(String first, String second) {
        if (this.listener != null) {
            this.listener.showMessage(first, second);
        }
    }

    public final void openScenario(MatchReportScenario scenario, String text, Serializable item) {
        if (this.listener != null) {
            this.listener.openScenario(scenario, text, item);
        }
    }

    public final void setBottomAction(View.OnClickListener clickListener) {
        if (this.listener != null) {
            this.listener.setBottomAction(clickListener);
        }
    }

    public final void showTitle(String title) {
        if (this.listener != null) {
            this.listener.showTitle(title);
        }
    }

    /**
     * Returns null while detached, so callers must check the navigator before launching.
     */
    public final ActivityResultLauncher getNavigator() {
        return this.listener != null ? this.listener.getNavigator() : null;
    }

    public final void showItem(Serializable item, String first, String second) {
        if (this.listener != null) {
            this.listener.showItem(item, first, second);
        }
    }

    /**
     * SportsTypeFragment.openPlayer reaches this with eventId before eventType, in that order.
     */
    public final void showPlayerInfo(Player player, String first, String second) {
        if (this.listener != null) {
            this.listener.showPlayerInfo(player, first, second);
        }
    }

    /**
     * Takes a plain int; setProgress unboxes its Integer into this one.
     */
    public final void showProgress(int progress) {
        if (this.listener != null) {
            this.listener.showProgress(progress);
        }
    }

    public final void showEmptyState() {
        if (this.listener != null) {
            this.listener.showEmptyState();
        }
    }

    public final void setImage(Bitmap bitmap) {
        if (this.listener != null) {
            this.listener.setImage(bitmap);
        }
    }

    public final void showDialog(String first, String second) {
        if (this.listener != null) {
            this.listener.showDialog(first, second);
        }
    }

    /** Shows the secondary action button with this listener (setHeaderAction). */
    public final void addAction(View.OnClickListener clickListener) {
        setHeaderAction(clickListener);
    }

    /** Hides the secondary action button if this listener is the one shown (setLeftAction). */
    public final void removeAction(View.OnClickListener clickListener) {
        setLeftAction(clickListener);
    }

    public final void showEntry(Serializable item, String first, String second) {
        if (this.listener != null) {
            this.listener.showEntry(item, first, second);
        }
    }

    /**
     * selectShortlist also arrives here, with a shortlist id as the text.
     */
    public final void showError(String text) {
        if (this.listener != null) {
            this.listener.showError(text);
        }
    }

    /** The screen title; the same as showTitle. */
    public final void setTitle(String title) {
        showTitle(title);
    }

    /** Shows the message of this string resource while loading; null hides the progress display. */
    public final void setProgress(Integer messageRes) {
        // Example: setProgress(null) calls showEmptyState and setProgress(r) calls
        // showProgress(r); both are dropped while detached.
        if (messageRes == null) {
            showEmptyState();
        } else {
            showProgress(messageRes);
        }
    }

    /** Opens the shortlist with this id; the host opens shortlists through showError. */
    public final void selectShortlist(String shortlistId) {
        showError(shortlistId);
    }

    public final void showTeam(DetailedTeam team, String text) {
        if (this.listener != null) {
            this.listener.showTeam(team, text);
        }
    }

    public final void setHeaderAction(View.OnClickListener clickListener) {
        if (this.listener != null) {
            this.listener.setHeaderAction(clickListener);
        }
    }

    /**
     * Not final, so subclasses can extend it, but they must call super, which sets both
     * AccountFragment's provider and this listener.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = context instanceof ReportFragmentListener ? (ReportFragmentListener) context : null;
        // navigationHost always holds the same object as listener; the two are set and cleared
        // together.
        this.navigationHost = this.listener;
    }

    /**
     * Final, so subclasses cannot keep the host from being cleared; super clears the account
     * provider first.
     */
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
        this.navigationHost = null;
    }

    /**
     * Registers the callback that receives the picked player; it is dropped when detached, so a
     * listener set before onAttach never reaches the host.
     */
    public final void setPlayerListener(PlayerSelectionListener playerListener) {
        if (this.listener != null) {
            this.listener.setPlayerListener(playerListener);
        }

    }

    public final void showPlayerEntry(Player player, String text, Serializable item) {
        if (this.listener != null) {
            this.listener.showPlayerEntry(player, text, item);
        }
    }

    public final void showPlayerDialog(Player player, String text) {
        if (this.listener != null) {
            this.listener.showPlayerDialog(player, text);
        }
    }

    /**
     * Asks the host to reload; like the other forwarders, this does nothing before onAttach and
     * after onDetach.
     */
    public final void refresh() {
        if (this.listener != null) {
            this.listener.refresh();
        }
    }

    /**
     * Hands the host the ClickDispatcher to use; nothing is kept here.
     */
    public final void setChooser(ClickDispatcher dispatcher) {
        if (this.listener != null) {
            this.listener.setChooser(dispatcher);
        }
    }

    /**
     * This setter and the other action setters only hand over the listener; none is stored in this
     * fragment.
     */
    public final void setCancelAction(View.OnClickListener clickListener) {
        if (this.listener != null) {
            this.listener.setCancelAction(clickListener);
        }
    }

    public final void setConfirmAction(View.OnClickListener clickListener) {
        if (this.listener != null) {
            this.listener.setConfirmAction(clickListener);
        }
    }
}
