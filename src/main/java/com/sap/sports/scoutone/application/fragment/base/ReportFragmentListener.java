/*
 * Contract a host activity fulfils for ListenerForwardingFragment. It covers navigation to
 * players, teams, items and scenarios, header and dialog action buttons, messages and progress. It
 * also takes in the title, progress and image calls of ReportViewCallbacks and the player listener
 * of PlayerListenerHost.
 */
package com.sap.sports.scoutone.application.fragment.base;

import android.view.View;

import app.eventlist.ClickDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import app.list.MinorButtonProperties;

import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.io.Serializable;

public interface ReportFragmentListener extends ReportViewCallbacks, PlayerListenerHost {
    void showPlayerNote(Player player, String text);

    void setPrimaryAction(View.OnClickListener listener);

    void showPlayerReport(Player player, String first, String second);

    void setFragmentPages(MinorButtonProperties[] buttons);

    void setFragmentTabs(MinorButtonProperties[] buttons);

    void setLeftAction(View.OnClickListener listener);

    void setRightAction(View.OnClickListener listener);

    void showDetail(Serializable item, String first, String second);

    void showMessage(String first, String second);

    /** Long press on a list item: the same as showMessage with the item's id and type. */
    default void showContextMenu(String id, String type) {
        showMessage(id, type);
    }

    void openScenario(MatchReportScenario scenario, String text, Serializable item);

    void setBottomAction(View.OnClickListener listener);

    /**
     * Redeclared without a body, so implementers must supply getNavigator even though
     * PlayerListenerHost has a default that returns null.
     */
    ActivityResultLauncher getNavigator();

    /**
     * openDetail and openItem reach this with the item first, then the type and the id, in that
     * order.
     */
    void showItem(Serializable item, String first, String second);

    /** Opens the detail of a match or event; the same as showItem. */
    default void openDetail(Serializable item, String type, String id) {
        showItem(item, type, id);
    }

    /** Opens a match or event from a list; the same as showItem. */
    default void openItem(Serializable item, String type, String id) {
        showItem(item, type, id);
    }

    void showPlayerInfo(Player player, String first, String second);

    /**
     * ListenerForwardingFragment.setProgress calls this for a null message.
     */
    void showEmptyState();

    void showDialog(String first, String second);

    void showEntry(Serializable item, String first, String second);

    /**
     * Also receives shortlist ids from ListenerForwardingFragment.selectShortlist.
     */
    void showError(String text);

    void showTeam(DetailedTeam team, String text);

    void setHeaderAction(View.OnClickListener listener);

    void showPlayerEntry(Player player, String text, Serializable item);

    void showPlayerDialog(Player player, String text);

    void refresh();

    void setChooser(ClickDispatcher dispatcher);

    void setCancelAction(View.OnClickListener listener);

    void setConfirmAction(View.OnClickListener listener);

    void showPlayerAction(Player player, Serializable item);
}
