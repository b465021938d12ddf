/*
 * Shows and edits the scouting age of the report held by a ReportPositionFragment. bind stores the
 * row position, picks the hint by whether an age is already set and fills the age field from the
 * report, the custom permission codes of the player's gender and the sports type. A click resolves
 * the gender, gathers the privileged ages from the account configuration and the active permission
 * codes for that gender, then sets the age directly when exactly one option exists or opens a
 * dialog listing them. The position stored by bind is what onClick later redraws and hands to the
 * dialog.
 */
package com.sap.sports.scoutone.application.fragment;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.sports.scoutone.application.LineupSlotAdapter;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.CustomPermissionCode;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.sportstype.Code;
import com.sap.sports.scoutone.sportstype.SportsType;
import app.util.comparator.ConfigurationAccessor;
import app.report.list.ScoutingAgeViewHolder;
import app.minolor.ServerRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class AgeGroupViewHolder extends ScoutingAgeViewHolder implements View.OnClickListener {
    public final TextInputLayout ageInputLayout;
    public int position;
    public final ReportSectionAdapter adapter;

    public AgeGroupViewHolder(ReportSectionAdapter reportSectionAdapter, View view) {
        super(view);
        this.adapter = reportSectionAdapter;
        this.ageInputLayout = (TextInputLayout) view.findViewById(2131296857);
    }

    /** The adapter of the row, under the name the age picker uses. */
    public final ReportSectionAdapter getOwner() {
        return adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null gender means no age can be offered; resolveGender has then already enqueued a
        // request for the player, unless a cached player had no gender.
        String resolveGender = resolveGender();
        if (resolveGender == null) {
            return;
        }
        ReportSectionAdapter reportSectionAdapter = this.adapter;
        Configuration configuration = (Configuration) ConfigurationAccessor.obtain(reportSectionAdapter.owner.account).get();
        List<String> privilegedAges = null;
        if (configuration != null) {
            privilegedAges = configuration.privilegedAges.get(resolveGender);
        }
        ReportPositionFragment reportPositionFragment = reportSectionAdapter.owner;
        List genderCodes = (List) reportPositionFragment.customPermissionCodes.get(resolveGender);
        // Only active codes count as options; a null list for the gender leaves activeCodes empty.
        LinkedList activeCodes = new LinkedList();
        if (genderCodes != null) {
            for (CustomPermissionCode customPermissionCode : (List<CustomPermissionCode>) genderCodes) {
                if (customPermissionCode.isActive()) {
                    activeCodes.add(customPermissionCode);
                }
            }
        }
        // With neither privileged ages nor active codes there is nothing to choose, so the click
        // is ignored.
        if ((privilegedAges == null || privilegedAges.isEmpty()) && activeCodes.isEmpty()) {
            return;
        }
        // Exactly one option is applied without a dialog. For example one privileged age and no
        // active codes stores that age and redraws this row, while one age plus one code still
        // goes on to the dialog.
        if (privilegedAges != null && privilegedAges.size() == 1 && activeCodes.isEmpty()) {
            reportPositionFragment.scoutingReport.scoutingReportAge = privilegedAges.get(0);
            reportPositionFragment.adapter.notifyItemChanged(this.position);
            return;
        }
        if (activeCodes.size() == 1 && (privilegedAges == null || privilegedAges.isEmpty())) {
            reportPositionFragment.scoutingReport.scoutingReportAge = ((CustomPermissionCode) activeCodes.get(0)).valueId;
            reportPositionFragment.adapter.notifyItemChanged(this.position);
            return;
        }
        // The dialog is only shown when the sports type defines at least one age group.
        SportsType sportsType = reportPositionFragment.sportsType;
        if (sportsType == null) {
            return;
        }
        Map<String, Code> ageGroups = sportsType.ageGroups;
        if (ageGroups == null || ageGroups.isEmpty()) {
            return;
        }
        View inflate = reportPositionFragment.getLayoutInflater().inflate(2131492944, null, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131296679);
        Dialog dialog = new Dialog(new ContextThemeWrapper(view.getContext(), 2131951910));
        // LineupSlotAdapter receives this holder, the dialog, the row position and both option
        // lists.
        recyclerView.setAdapter(new LineupSlotAdapter(this, dialog, this.position, privilegedAges, activeCodes));
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView,
        // since Android rejects feature requests once content is set.
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public final void bind(int i) {
        // onClick relies on this position to redraw the right row and to pass it to the dialog.
        this.position = i;
        String resolveGender = resolveGender();
        ReportSectionAdapter reportSectionAdapter = this.adapter;
        // The hint resource switches once the report holds an age.
        int hintId = reportSectionAdapter.owner.scoutingReport.scoutingReportAge == null ? 2131886541 : 2131886559;
        TextInputLayout textInputLayout = this.ageInputLayout;
        textInputLayout.setHint(hintId);
        ReportPositionFragment reportPositionFragment = reportSectionAdapter.owner;
        // Without a known gender the codes are passed as null.
        bindAgeGroup(reportPositionFragment.scoutingReport, resolveGender != null ? (List) reportPositionFragment.customPermissionCodes.get(resolveGender) : null, reportSectionAdapter.owner.sportsType);
        // Taps on both the input layout and the age text reach onClick.
        textInputLayout.setOnClickListener(this);
        ageText.setOnClickListener(this);
    }

    /**
     * Looks for the gender first on the fragment's player, then on the cached detailed player. If
     * no player is cached, a ServerRequest for the player is enqueued and null is returned; a
     * cached player whose gender is null also yields null, with no request sent.
     */
    public final String resolveGender() {
        ReportSectionAdapter reportSectionAdapter = this.adapter;
        Player player = reportSectionAdapter.owner.getPlayer();
        String gender = player.gender;
        if (gender != null) {
            return gender;
        }
        Player cached = (Player) DetailedPlayerCacheKey.getCached(reportSectionAdapter.owner.account, player.personId).get();
        if (cached != null) {
            return cached.gender;
        }
        ReportPositionFragment reportPositionFragment = reportSectionAdapter.owner;
        new ServerRequest(reportPositionFragment.account, reportPositionFragment.getPlayer().personId).enqueue((byte) 4);
        return null;
    }
}
