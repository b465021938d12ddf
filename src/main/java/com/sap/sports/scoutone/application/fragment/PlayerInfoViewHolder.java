/*
 * Binds one of two row kinds, chosen by which constructor ran. Each field holds a different view
 * or object per kind, so bind casts it back according to type, and each field must be used only
 * through the cast that matches its constructor. For team rows, bind reads the assignment at the
 * given index from the PlayerDetailAdapter and resolves the position text through the fragment's
 * sports type. For report rows, it fills the position and exact position pickers from the
 * ReportPositionFragment's state.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.person.TeamAssignment;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.sportstype.Code;
import com.sap.sports.scoutone.sportstype.ExactPosition;
import com.sap.sports.scoutone.sportstype.Position;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account2.AccountManager2;
import app.competition.parse.CompetitionHeader;
import app.diagnostics.DiagnosticsReporter;
import androidx.recyclerview.widget.RecyclerView;
import app.eventlist.ClickDispatcher;
import app.eventlist.PictureLoader;
import app.lineup.ScoutingReportHolder;
import app.list.BaseViewHolder;
import app.ui.interop.ViewUtils;

/**
 * Holder shared by two rows: a player's team assignment (type 0) and the
 * position section of a scouting report (type 1).
 */
public final class PlayerInfoViewHolder extends BaseViewHolder {
    /**
     * Set to 0 by the PlayerDetailAdapter constructor and 1 by the ReportSectionAdapter
     * constructor; bind switches on it.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    /**
     * A ScoutingReportHolder in report rows; the team name TextView in team rows.
     */
    public final Object titleHolder;
    public final TextView periodOrPositionText;
    /**
     * In report rows, the TextInputLayout for the exact position hint; in team rows, an
     * AccountManager2 wrapping the logo view.
     */
    public final Object logoOrExactPositionLayout;
    public final View dividerOrPositionContainer;
    public final TextView shirtNumberOrExactPositionText;
    public final View positionView;
    /**
     * In report rows, an ArrayAdapter of positions; in team rows, the container view whose
     * visibility hides the shirt and position details.
     */
    public final Object shirtContainerOrPositionAdapter;
    /**
     * In report rows, the competition name, set only when the event is a match; in team rows, the
     * assignment bound last.
     */
    public Serializable item;

    /** The adapter that owns this holder. */
    public RecyclerView.Adapter getOwner() {
        return adapter;
    }

    /**
     * Needs adapter.owner with activity, positions, account and scoutingReport set. For match
     * events, the competition name is looked up once here and reused by every bind.
     */
    public PlayerInfoViewHolder(ReportSectionAdapter adapter, View view)
    {
        super(view);
        type = 1;
        this.adapter = adapter;
        ReportPositionFragment owner = adapter.owner;
        shirtContainerOrPositionAdapter = new ArrayAdapter(owner.activity, 2131493078, owner.positions);
        View includedLayout = view.findViewById(2131297001);
        // The included layout is hidden when the view contains it.
        if (includedLayout != null) { includedLayout.setVisibility(View.GONE); }
        titleHolder = new ScoutingReportHolder(owner.account, view.findViewById(2131296614));
        dividerOrPositionContainer = view.findViewById(2131296884);
        periodOrPositionText = (AutoCompleteTextView)view.findViewById(2131296883);
        positionView = (TextInputLayout)view.findViewById(2131296885);
        shirtNumberOrExactPositionText = (AutoCompleteTextView)view.findViewById(2131296571);
        logoOrExactPositionLayout = (TextInputLayout)view.findViewById(2131296572);
        if (owner.scoutingReport.event instanceof MatchItem) {
            this.item = CompetitionHeader.forAccount(owner.account).getCompetition(((MatchItem)owner.scoutingReport.event).competitionId).getName();
        }
    }

    @Override // app.list.BaseViewHolder
    public void bind(int idx)
    {
        switch (type) {
            case 1:
                ReportSectionAdapter adapter = (ReportSectionAdapter)this.adapter;
                ScoutingReport report = adapter.owner.scoutingReport;
                // Match events get a header with the competition name; other events are bound from
                // the report itself.
                if (report.event instanceof MatchItem) {
                    ((ScoutingReportHolder)titleHolder).bindMatch((MatchItem)report.event, (String)item);
                } else {
                    ((ScoutingReportHolder)titleHolder).bindReport(report);
                }

                ReportPositionFragment owner = adapter.owner;
                // When the position feature is off, the whole position area is hidden and nothing
                // else is bound.
                dividerOrPositionContainer.setVisibility(owner.hasPositionFeature ? View.VISIBLE : View.GONE);
                if (owner.hasPositionFeature) {
                    Code lineupPosition = owner.lineupPosition;
                    String s = (lineupPosition == null) ? "" : lineupPosition.valueText;
                    AutoCompleteTextView positionInput = (AutoCompleteTextView)periodOrPositionText;
                    positionInput.setText(s);
                    ((TextInputLayout)positionView).setHint((owner.lineupPosition == null) ? 2131886305 : 2131886304);
                    ((TextInputLayout)logoOrExactPositionLayout).setHint((owner.lineupExactPosition == null) ? 2131886299 : 2131886298);
                    String s2 = (owner.lineupExactPosition != null) ? owner.lineupExactPosition.valueText : "";
                    AutoCompleteTextView exactPositionInput = (AutoCompleteTextView)shirtNumberOrExactPositionText;
                    exactPositionInput.setText(s2);
                    ArrayAdapter pestAdapter = (ArrayAdapter)shirtContainerOrPositionAdapter;
                    // A null constraint clears any filter left by earlier typing, so the dropdown
                    // offers every position again.
                    pestAdapter.getFilter().filter(null);
                    positionInput.setAdapter(pestAdapter);
                    positionInput.setOnItemClickListener(new PositionItemClickListener(this, idx));
                    // With no position chosen, the owner's full exact position list is offered.
                    // Otherwise only entries whose positionValueIds contain the chosen position's
                    // id are offered. Example: with position P chosen, A{P} and B{Q} give [A].
                    ArrayList epests = (owner.lineupPosition == null) ? owner.exactPositions : new ArrayList();
                    int i = 0;
                    if (owner.lineupPosition != null) {
                        ArrayList exactPositions = owner.exactPositions;
                        int size = exactPositions.size();
                        while (i < size) {
                            ExactPosition e = (ExactPosition)exactPositions.get(i++);
                            if (e.positionValueIds.contains(owner.lineupPosition.valueId)) {
                                epests.add(e);
                            }
                        }
                    }
                    ArrayAdapter adapter2 = new ArrayAdapter(owner.activity, 2131493078, epests);
                    exactPositionInput.setAdapter(adapter2);
                    // The listener receives the same filtered list, so a clicked index maps to the
                    // right exact position.
                    exactPositionInput.setOnItemClickListener(new ExactPositionClickListener(this, epests, idx));
                }
                return;

            case 0:
                PlayerDetailAdapter padapter = (PlayerDetailAdapter)this.adapter;
                // An empty or null list, an index past the end, or -1 binds nothing and leaves the
                // views as they were.
                if (padapter.teamAssignments == null ||  padapter.teamAssignments.isEmpty() || padapter.teamAssignments.size() - 1 < idx || idx == -1) {
                    return;
                }
                // The divider is hidden only under the last assignment.
                dividerOrPositionContainer.setVisibility((idx == padapter.teamAssignments.size() - 1) ? View.GONE : View.VISIBLE);
                item = (TeamAssignment)padapter.teamAssignments.get(idx);

                PlayerDetailFragment pfragment = padapter.fragment;
                // The placeholder shows only when the logo id is not in the profile cache; the
                // logo load runs either way.
                boolean showPlaceholder = !pfragment.account.profileCache.contains(((TeamAssignment)item).teamLogoId);
                AccountManager2 logo = (AccountManager2)logoOrExactPositionLayout;
                ViewUtils.setIconOrClear(logo, showPlaceholder, 2131230950);
                PictureLoader.loadTeamLogo(pfragment.account, ((TeamAssignment)item).teamLogoId, logo);
                ((TextView)titleHolder).setText(((TeamAssignment)item).teamName);
                String period = ((TeamAssignment)item).getFormattedPeriod(DiagnosticsReporter.context);
                periodOrPositionText.setText(period);
                ((View)shirtContainerOrPositionAdapter).setVisibility((((TeamAssignment)item).shirtNumber == null && ((TeamAssignment)item).exactPosition == null && ((TeamAssignment)item).position == null) ? View.GONE : View.VISIBLE);
                shirtNumberOrExactPositionText.setText(((TeamAssignment)item).shirtNumber);
                String epos = ((TeamAssignment)item).exactPosition;
                String pos = ((TeamAssignment)item).position;
                // Starts as the raw exact position id, which is kept if no lookup replaces it.
                String s3 = epos;
                // Looks the position text up in the sports type; falls back to the raw position id
                loop2:
                {
                    // A lookup needs both an exact position id and a sports type. Without them, s3
                    // ends as the raw exact position id, or as the raw position id when that is
                    // null.
                    if (epos != null && pfragment.sportsType != null) {
                        List epests = pfragment.sportsType.exactPositions;
                        if (epests != null) {
                            for (Iterator iepos = epests.iterator(); iepos.hasNext();) {
                                ExactPosition epos2 = (ExactPosition)iepos.next();
                                if (epos2.valueId.equals(epos)) {
                                    // Short text is preferred; the long text is used when the
                                    // short one is null. Example: id E1 with short text CB shows
                                    // CB.
                                    s3 = epos2.valueShortText;
                                    if (s3 != null) {
                                        break loop2;
                                    }
                                    s3 = epos2.valueText;
                                    break loop2;
                                }
                            }

                            // The position lookup runs once no exact position matched.
                            if (pos != null) {
                                List positions = pfragment.sportsType.positions;
                                if (positions != null) {
                                    for (Iterator ipos = positions.iterator(); ipos.hasNext();) {
                                        Position pos2 = (Position)ipos.next();
                                        if (pos2.valueId.equals(pos)) {
                                            s3 = pos2.valueShortText;
                                            if (s3 != null) {
                                                break loop2;
                                            }
                                            s3 = pos2.valueText;
                                            break loop2;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached only when no lookup matched. A raw exact position id is kept; if it
                    // is null, the raw position id is used.
                    s3 = (s3 == null) ? pos : s3;
                }
                ((TextView)positionView).setText(s3);
                // Row clicks are routed through a ClickDispatcher built with this holder.
                ClickDispatcher clickListener = new ClickDispatcher(17, this);
                itemView.setOnClickListener(clickListener);
                return;
        }
    }

    /**
     * Finds the team row's views. The logo view is wrapped in AccountManager2 so PictureLoader can
     * load into it.
     */
    public PlayerInfoViewHolder(PlayerDetailAdapter adapter, View view)
    {
        super(view);
        type = 0;
        this.adapter = adapter;
        titleHolder = (TextView)view.findViewById(2131297094);
        periodOrPositionText = (TextView)view.findViewById(2131297091);
        logoOrExactPositionLayout = new AccountManager2(view.findViewById(2131297093));
        dividerOrPositionContainer = view.findViewById(2131296511);
        shirtNumberOrExactPositionText = (TextView)view.findViewById(2131297096);
        positionView = (TextView)view.findViewById(2131297095);
        shirtContainerOrPositionAdapter = view.findViewById(2131297097);
    }
}
