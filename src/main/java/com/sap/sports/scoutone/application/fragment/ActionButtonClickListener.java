/*
 * Routes a view click to one of several targets, chosen by actionId: the team toggles of a
 * SportsTypeFragment, a shortlist row, the note editor of a PlayerNotesFragment, or an ActionMode.
 * The target is held as Object and cast inside each branch, so the id and object given to the
 * constructor must match the branch, or onClick throws ClassCastException. Any id without its own
 * case, 1 included, finishes the target as an ActionMode.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import com.sap.sports.scoutone.application.ChapterItemViewHolder;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.shortlist.Shortlist;
import shortlist.ShortlistAdapter;
import app.util.LogUtil;

public final class ActionButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ActionButtonClickListener(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        Object obj = this.target;
        // Case 0 acts only while secondToggle is checked. With both toggles checked it moves to
        // the second team; with only the second checked it logs a warning and falls back to the
        // first team. The adapter selection is skipped when teamChange holds no team for that
        // side.
        switch (i) {
            case 0:
                SportsTypeFragment sportsTypeFragment = (SportsTypeFragment) obj;
                if (sportsTypeFragment.secondToggle.isChecked()) {
                    if (sportsTypeFragment.firstToggle.isChecked()) {
                        sportsTypeFragment.selectToggle(sportsTypeFragment.secondToggle);
                        if (sportsTypeFragment.viewModel.teamChange.getSecond() != null) {
                            sportsTypeFragment.sportsTypeAdapter.select(sportsTypeFragment.viewModel.teamChange.getSecond());
                            return;
                        }
                        return;
                    }
                    LogUtil.logWarning("unexpected - button for team change should have been disabled!", ActionButtonClickListener.class);
                    sportsTypeFragment.selectToggle(sportsTypeFragment.firstToggle);
                    if (sportsTypeFragment.viewModel.teamChange.getFirst() != null) {
                        sportsTypeFragment.sportsTypeAdapter.select(sportsTypeFragment.viewModel.teamChange.getFirst());
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ChapterItemViewHolder chapterItemViewHolder = (ChapterItemViewHolder) obj;
                // The holder's adapter must be a ShortlistAdapter and its binder a Shortlist; when
                // the adapter has no listener the click is dropped.
                ListenerForwardingFragment listenerForwardingFragment = ((ShortlistAdapter) chapterItemViewHolder.adapter).listener;
                if (listenerForwardingFragment != null) {
                    listenerForwardingFragment.selectShortlist(((Shortlist) chapterItemViewHolder.binder).shortlistId);
                    return;
                }
                return;
            case 3:
                PlayerNotesFragment playerNotesFragment = (PlayerNotesFragment) obj;
                // The editor is opened with null as its second argument, and the tag names it in
                // the parent fragment manager.
                new NoteEditDialogFragment(playerNotesFragment, null).show(playerNotesFragment.getParentFragmentManager(), "EDIT_NOTE_FRAGMENT");
                return;
            default:
                ((androidx.appcompat.view.ActionMode) obj).finish();
                return;
        }
    }
}
