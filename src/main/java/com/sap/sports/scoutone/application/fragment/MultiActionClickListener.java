/*
 * Routes a view click to one of several targets, chosen by actionId: the team toggles of a
 * SportsTypeFragment, a Preference, a scouting request row, or a player search for a
 * ReportPlayerListFragment. Each branch casts target to its own type, so the id and object given
 * to the constructor must match. Case 0 mirrors case 0 of ActionButtonClickListener with the two
 * toggles swapped, and ids outside 0 to 3 do nothing.
 */
package com.sap.sports.scoutone.application.fragment;

import android.app.Dialog;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.Preference;

import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.person.SearchController;
import com.sap.sports.scoutone.request.ScoutingRequest;
import app.lineup.ItemViewHolder;
import app.lineup.RequestListAdapter;
import app.util.LogUtil;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public MultiActionClickListener(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        Object obj = this.target;
        switch (i) {
            case 0:
                SportsTypeFragment sportsTypeFragment = (SportsTypeFragment) obj;
                // Acts only while firstToggle is checked: with both checked it selects the first
                // team; with only the first checked it logs a warning and switches to the second.
                // The adapter is left alone when teamChange holds no team for that side.
                if (sportsTypeFragment.firstToggle.isChecked()) {
                    if (sportsTypeFragment.secondToggle.isChecked()) {
                        sportsTypeFragment.selectToggle(sportsTypeFragment.firstToggle);
                        if (sportsTypeFragment.viewModel.teamChange.getFirst() != null) {
                            sportsTypeFragment.sportsTypeAdapter.select(sportsTypeFragment.viewModel.teamChange.getFirst());
                            return;
                        }
                        return;
                    }
                    LogUtil.logWarning("unexpected - button for team change should have been disabled!", MultiActionClickListener.class);
                    sportsTypeFragment.selectToggle(sportsTypeFragment.secondToggle);
                    if (sportsTypeFragment.viewModel.teamChange.getSecond() != null) {
                        sportsTypeFragment.sportsTypeAdapter.select(sportsTypeFragment.viewModel.teamChange.getSecond());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((Preference) obj).performClick();
                return;
            case 2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) obj;
                // The row's owner must be a RequestListAdapter and its secondaryView a
                // ScoutingRequest; without a listener nothing happens.
                ListenerForwardingFragment listenerForwardingFragment = ((RequestListAdapter) itemViewHolder.owner).listener;
                if (listenerForwardingFragment != null) {
                    ScoutingRequest scoutingRequest = (ScoutingRequest) itemViewHolder.secondaryView;
                    listenerForwardingFragment.showDialog(scoutingRequest.entityId, scoutingRequest.entityType);
                    return;
                }
                return;
            case 3:
                final ReportPlayerListFragment reportPlayerListFragment = (ReportPlayerListFragment) obj;
                AppCompatActivity activity = reportPlayerListFragment.activity;
                ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, 2131951910);
                // The new dialog is stored in the fragment's loadingDialog field, replacing
                // whatever dialog was kept there before.
                reportPlayerListFragment.loadingDialog = new Dialog(wrapper);
                View inflate = LayoutInflater.from(reportPlayerListFragment.activity).inflate(2131492977, null);
                // SearchController gets the account, the inflated view and the fragment's
                // listener; search(null) runs it with no search term.
                SearchController searchController = new SearchController(reportPlayerListFragment.account, inflate, reportPlayerListFragment.listener);
                searchController.showAdapter(new PlayerPickListener(this));
                searchController.search(null);
                reportPlayerListFragment.loadingDialog.setContentView(inflate);
                // -1 for both sizes is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog fills
                // the window's width and height.
                reportPlayerListFragment.loadingDialog.getWindow().setLayout(-1, -1);
                reportPlayerListFragment.loadingDialog.setCanceledOnTouchOutside(true);
                reportPlayerListFragment.loadingDialog.show();
                // A second PlayerPickListener built on this listener is registered with the
                // fragment's listener, besides the one given to the search adapter.
                reportPlayerListFragment.listener.setPlayerListener(new PlayerPickListener(this));
                return;
            default:
                return;
        }
    }
}
