/*
 * Supplies the rows of three detail screens from one adapter, chosen by mode: 0 for the scouting
 * request of a CreateRequestFragment, 1 for a PresentationDetailFragment and any other value for a
 * TeamDetailFragment. Each method casts the host to the fragment of its mode, so mode and host
 * must agree. initItems fills the inherited items list with DetailItem label and value pairs from
 * the host's data. getDataCount, getFooterCount and getItemType work out counts and row types from
 * the state of the view model in mode 0, and rebuildItems and reload refill the rows when the
 * host's data changes.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.adapter.HeaderViewHolder;
import com.sap.sports.scoutone.application.ReportDetailViewHolder;
import com.sap.sports.scoutone.application.fragment.base.AccountFragment;
import com.sap.sports.scoutone.configuration.ScoutingRequestType;
import com.sap.sports.scoutone.person.Scout;
import com.sap.sports.scoutone.request.ScoutingRequest;
import detail.DetailItem;
import app.diagnostics.DiagnosticsReporter;
import app.eventlist.MultiTypeViewHolder;
import app.eventlist.ReportItemHolder;
import app.list.BaseViewHolder;
import app.list.ItemListAdapter;
import match.MatchStatusMaps;
import app.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public final class DetailsAdapter extends ItemListAdapter {
    /**
     * Decides the host type and the branch taken in every switch below.
     */
    public final int mode;
    public final AccountFragment host;

    /** The fragment that hosts this list. */
    public final AccountFragment getFragment() {
        return this.host;
    }

    public DetailsAdapter(AccountFragment accountFragment, int i) {
        this.mode = i;
        this.host = accountFragment;
        // The rows need the host, so they are built once it is set.
        initItems();
    }

    @Override
    public final int getDataCount() {
        switch (this.mode) {
            case 0:
                CreateRequestFragment createRequestFragment = (CreateRequestFragment) this.host;
                // Mode 0 counts one row when the request allows updates or has an attachment, plus
                // one more when the request has a status text or no request is loaded. Example: a
                // loaded request with a status text and updateAllowed gives 1 + 1 = 2; no request
                // gives 0 + 1 = 1.
                int i = (createRequestFragment.viewModel.hasRequestData()
                        && (((ScoutingRequest) createRequestFragment.viewModel.requestData.getValue()).updateAllowed
                        || ((ScoutingRequest) createRequestFragment.viewModel.requestData.getValue()).attachmentInfo != null)) ? 1 : 0;
                return (createRequestFragment.viewModel.hasRequestData()
                        && ((ScoutingRequest) createRequestFragment.viewModel.requestData.getValue()).getStatusTextId() != null)
                        || !createRequestFragment.viewModel.hasRequestData() ? i + 1 : i;
            case 1:
                String presentationLink = ((PresentationDetailFragment) this.host).presentationLink;
                // One row only for a non-empty presentation link; null or an empty string gives 0.
                return (presentationLink == null || presentationLink.length() <= 0) ? 0 : 1;
            default:
                return 0;
        }
    }

    @Override
    public int getFooterCount() {
        switch (this.mode) {
            case 0:
                CreateRequestFragment createRequestFragment = (CreateRequestFragment) this.host;
                // The footer exists only for a loaded request that has a status text.
                return (createRequestFragment.viewModel.hasRequestData()
                        && ((ScoutingRequest) createRequestFragment.viewModel.requestData.getValue()).getStatusTextId() != null) ? 1 : 0;
            default:
                return super.getFooterCount();
        }
    }

    @Override
    public final BaseViewHolder createItemViewHolder(View view, int i) {
        switch (this.mode) {
            case 0:
                // Each type value matches one returned by getItemType in mode 0; any other value
                // gets a ReportItemHolder.
                if (i == 2131492942) {
                    return new MultiTypeViewHolder(this, view);
                }
                if (i == 2131492941) {
                    return new ReportDetailViewHolder(this, view);
                }
                return new ReportItemHolder(this, view);
            // Mode 1 uses HeaderViewHolder for every row, and other modes create no holder.
            case 1:
                return new HeaderViewHolder(this, view);
            default:
                return null;
        }
    }

    @Override
    public final int getItemType(int i) {
        switch (this.mode) {
            case 0:
                CreateRequestFragment createRequestFragment = (CreateRequestFragment) this.host;
                // Position 0 is the status row when the loaded request has a status text.
                if (i == 0 && createRequestFragment.viewModel.hasRequestData()
                        && ((ScoutingRequest) createRequestFragment.viewModel.requestData.getValue()).getStatusTextId() != null) {
                    return 2131492942;
                }
                // With a request loaded, positions above getFooterCount() get the type mapped to
                // ReportDetailViewHolder, and lower positions other than a status row fall through
                // to -1. With no request every position gets the type that falls to
                // ReportItemHolder.
                if (i > getFooterCount() && createRequestFragment.viewModel.hasRequestData()) {
                    return 2131492941;
                }
                if (!createRequestFragment.viewModel.hasRequestData()) {
                    return 2131492950;
                }
                return -1;
            case 1:
                // Mode 1 gives position 0 the type -1 and every later position the same type.
                if (i > 0) {
                    return 2131492938;
                }
                return -1;
            default:
                return -1;
        }
    }

    /** Builds the rows again from the host's current data. */
    public final void rebuildItems() {
        initItems();
    }

    /** Builds the rows again and shows them. */
    public final void reload() {
        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public final void initItems() {
        // index is only used by the mode 0 loop that joins the request types.
        int index = 0;
        AccountFragment accountFragment = this.host;
        switch (this.mode) {
            case 0: {
                // Every branch clears the list before refilling it, so rebuilding never duplicates
                // rows.
                ArrayList items = this.items;
                items.clear();
                CreateRequestFragment createRequestFragment = (CreateRequestFragment) accountFragment;
                if (createRequestFragment.viewModel.hasRequestData()) {
                    ScoutingRequest scoutingRequest = (ScoutingRequest) createRequestFragment.viewModel.requestData.getValue();
                    if (scoutingRequest.ticketStatus != null) {
                        // The ticket status is shown through its text resource, so
                        // getTicketStatusTextId() must return a value whenever ticketStatus is
                        // set.
                        items.add(new DetailItem(Integer.valueOf(2131886607), createRequestFragment.getText(scoutingRequest.getTicketStatusTextId().intValue()).toString()));
                    }
                    String scoutingReason = scoutingRequest.scoutingReason;
                    if (scoutingReason != null && scoutingReason.length() > 0) {
                        items.add(new DetailItem(Integer.valueOf(2131886600), scoutingRequest.scoutingReason));
                    }
                    boolean isVideoScouting = scoutingRequest.isVideoScouting;
                    // Video alone shows the video text; live alone copies the live id into
                    // videoTextId and shows that; both give the two texts joined by ", ".
                    if (isVideoScouting || scoutingRequest.isLiveScouting) {
                        int videoTextId = isVideoScouting ? 2131886605 : 0;
                        int liveTextId = scoutingRequest.isLiveScouting ? 2131886604 : 0;
                        String scoutingType;
                        if (videoTextId == 0 || liveTextId == 0) {
                            if (liveTextId != 0) {
                                videoTextId = 2131886604;
                            }
                            scoutingType = createRequestFragment.getText(videoTextId).toString();
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append((Object) createRequestFragment.getText(videoTextId));
                            sb.append(", ");
                            sb.append((Object) createRequestFragment.getText(liveTextId));
                            scoutingType = sb.toString();
                        }
                        items.add(new DetailItem(Integer.valueOf(2131886603), scoutingType));
                    }
                    if (scoutingRequest.comments != null) {
                        items.add(new DetailItem(Integer.valueOf(2131886589), scoutingRequest.comments));
                    }
                    List<Scout> scouts = scoutingRequest.scouts;
                    if (scouts != null && !scouts.isEmpty()) {
                        // Scout names are formatted from the account's personId, a resource text,
                        // ", " as separator and the activity.
                        items.add(new DetailItem(Integer.valueOf(2131886602), scoutingRequest.getFormattedScoutsNames(createRequestFragment.account.personId, createRequestFragment.getText(2131886642).toString(), ", ", createRequestFragment.activity)));
                    }
                    List<ScoutingRequestType> requestTypes = scoutingRequest.scoutingRequestTypes;
                    if (requestTypes != null && !requestTypes.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        // Puts ", " between the type texts but not after the last one; three types
                        // A, B and C give "A, B, C". The StringBuilder itself is passed to
                        // DetailItem.
                        while (true) {
                            List<ScoutingRequestType> types = scoutingRequest.scoutingRequestTypes;
                            if (index >= types.size()) {
                                break;
                            }
                            builder.append(types.get(index).text);
                            if (index < types.size() - 1) {
                                builder.append(", ");
                            }
                            index++;
                        }
                        items.add(new DetailItem(Integer.valueOf(2131886601), builder));
                    }
                    return;
                }
                return;
            }
            case 1: {
                PresentationDetailFragment presentationDetailFragment = (PresentationDetailFragment) accountFragment;
                // The name row is always present in mode 1, even when itemName is null.
                DetailItem nameItem = new DetailItem(2131886283, presentationDetailFragment.itemName);
                ArrayList items = this.items;
                items.clear();
                items.add(nameItem);
                if (presentationDetailFragment.ownerName != null) {
                    items.add(new DetailItem(Integer.valueOf(2131886687), presentationDetailFragment.ownerName));
                }
                // A changedDate of 0 counts as no date and adds no row.
                if (presentationDetailFragment.changedDate != 0L) {
                    items.add(new DetailItem(Integer.valueOf(2131886686), DateTimeUtil.formatDate(presentationDetailFragment.changedDate)));
                    return;
                }
                return;
            }
            default: {
                ArrayList items = this.items;
                items.clear();
                TeamDetailFragment teamDetailFragment = (TeamDetailFragment) accountFragment;
                // Without a team the list stays empty; otherwise the name row comes first,
                // followed by age and gender rows only when their labels can be resolved.
                if (teamDetailFragment.team != null) {
                    items.add(new DetailItem(Integer.valueOf(2131886283), teamDetailFragment.team.teamName));
                    String teamAge = teamDetailFragment.team.teamAge;
                    if (teamAge != null) {
                        String ageLabel = MatchStatusMaps.getAgeLabel(teamAge, teamDetailFragment.sportsType);
                        if (ageLabel != null) {
                            items.add(new DetailItem(Integer.valueOf(2131886716), ageLabel));
                        }
                    }
                    String gender = teamDetailFragment.team.gender;
                    if (gender != null) {
                        String genderLabel = MatchStatusMaps.getGenderLabel(DiagnosticsReporter.context, gender);
                        if (genderLabel != null) {
                            items.add(new DetailItem(Integer.valueOf(2131886301), genderLabel));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
