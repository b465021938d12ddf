/*
 * Feeds the player detail list from the current player of the PlayerDetailFragment. initItems
 * fills the inherited items list with label and value DetailItems: name, birthday or birth year,
 * weight, height, and either the preferred foot or the team name. refreshItems fills rows with the
 * attachment, the status list and the team assignment list. The constructor runs the two in that
 * order, and the fragment reruns both before notifying a data change. getItemType and
 * getSectionTitle compare rows entries with this adapter's own fields by identity (==), so those
 * fields must hold the very objects placed in rows.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.person.ScoutingStatusItem;
import com.sap.sports.scoutone.person.TeamAssignment;
import com.sap.sports.scoutone.sportstype.Code;
import com.sap.sports.scoutone.sportstype.PreferenceCode;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.ArrayList;
import java.util.List;

import detail.DetailItem;
import app.diagnostics.DiagnosticsReporter;
import app.eventlist.ReportItemHolder;
import app.list.BaseViewHolder;
import app.list.ItemListAdapter;
import app.report.list.ItemViewHolder;

public final class PlayerDetailAdapter extends ItemListAdapter {
    /**
     * Null when the player has no assignments; in that case no rows entry exists for them and
     * getHeaderCount returns 0.
     */
    public List teamAssignments;
    public final PlayerDetailFragment fragment;
    /**
     * Starts empty and is replaced by refreshItems. It is added to rows for every detailed player,
     * even when empty, so the status section is always present for such a player.
     */
    public List scoutingStatusItems = new ArrayList();

    /** The player's scouting status items, shown in the status row. */
    public final List getStatusItems() {
        return this.scoutingStatusItems;
    }
    /**
     * Set by refreshItems when the player carries attachment info; getItemType matches it by
     * identity.
     */
    public AttachmentInfo attachment = null;
    /**
     * Row data objects in display order: the optional attachment, the status list, then the
     * optional team assignment list.
     */
    public final ArrayList rows = new ArrayList();

    public PlayerDetailAdapter(PlayerDetailFragment fragment) {
        super();
        this.fragment = fragment;
        initItems();
        refreshItems();
    }

    /**
     * Rebuilds the detail pairs from scratch; with no player the list stays empty. A detailed
     * player gets the birthday and age text, or else the birth year when that text is null and the
     * year is nonzero. A weight or height of 0 is treated as unknown and skipped.
     */
    @Override
    public final void initItems() {
        ArrayList dataItems = this.items;
        dataItems.clear();
        PlayerDetailFragment fragment = this.fragment;
        if (fragment.player != null) {
            // The full name is always the first entry, at index 0.
            dataItems.add(new DetailItem(Integer.valueOf(2131886284), fragment.player.getFullName()));
            Player player = fragment.player;
            boolean hasIcon = player instanceof DetailedPlayer;
            if (hasIcon) {
                DetailedPlayer detailedPlayer = (DetailedPlayer) player;
                String formattedBirthdayAndAge = detailedPlayer.getFormattedBirthdayAndAge(DiagnosticsReporter.context);
                if (formattedBirthdayAndAge != null) {
                    dataItems.add(new DetailItem(Integer.valueOf(2131886464), formattedBirthdayAndAge));
                }
                if (detailedPlayer.birthYear != 0 && formattedBirthdayAndAge == null) {
                    dataItems.add(new DetailItem(Integer.valueOf(2131886463), Integer.toString(detailedPlayer.birthYear)));
                }
                if (detailedPlayer.weight != 0) {
                    dataItems.add(new DetailItem(Integer.valueOf(2131886470), Integer.toString(detailedPlayer.weight)));
                }
                if (detailedPlayer.height != 0) {
                    dataItems.add(new DetailItem(Integer.valueOf(2131886465), Integer.toString(detailedPlayer.height)));
                }
                String str = detailedPlayer.foot;
                // A null foot value or the string "0" means no preference, and the method ends
                // without a foot entry.
                if (str != null && !str.equals("0")) {
                    Integer preferenceIconId = detailedPlayer.getPreferenceIconId();
                    int resourceId = preferenceIconId.intValue();
                    // Soccer uses a different label resource for the same foot value.
                    boolean isSoccer = fragment.sportsType != null && fragment.sportsType.sportsType.equals("Soccer");
                    int nameRef = isSoccer ? 2131886468 : 2131886467;
                    String path = detailedPlayer.foot;
                    SportsType sportsType = fragment.sportsType;
                    if (sportsType != null) {
                        List<PreferenceCode> list = sportsType.preferences;
                        if (list != null) {
                            // Replaces the raw foot id with the display text from the sports type.
                            // With no match the raw id is shown; with several matches the last one
                            // wins.
                            for (PreferenceCode e : list) {
                                if (((Code) e).valueId.equals(detailedPlayer.foot)) {
                                    path = ((Code) e).valueText;
                                }
                            }
                        }
                    }
                    dataItems.add(new DetailItem(Integer.valueOf(nameRef), path));
                    // An icon id of -1 means there is no icon. Otherwise the icon is attached only
                    // for soccer.
                    if (resourceId == -1) {
                        return;
                    }
                    SportsType sportsType2 = fragment.sportsType;
                    if (sportsType2 == null || !sportsType2.sportsType.equals("Soccer")) {
                        return;
                    }
                    // Keys the icon by the index of the foot entry just added, which is the last
                    // one. Example: name, birthday, weight and foot give index 3.
                    this.iconResIds.put(dataItems.size() - 1, preferenceIconId);
                    return;
                } else {
                    return;
                }
            } else if (player.teamName == null) {
                return;
            } else {
                // A non-detailed player shows only the team name, and nothing beyond the full name
                // when the team name is null.
                dataItems.add(new DetailItem(Integer.valueOf(2131886596), fragment.player.teamName));
                return;
            }
        }
    }

    /**
     * Position 0 has no rows entry and gets -1. Positions from 1 up read rows at position minus
     * one and compare by identity. Example: rows = [attachment, statusList] gives position 1 the
     * attachment type and position 2 the status type. Any other object falls through to -1.
     */
    @Override
    public final int getItemType(int i) {
        if (i > 0) {
            Object obj = rows.get(i - 1);
            if (obj == scoutingStatusItems) {
                return 2131492940;
            }
            if (obj == teamAssignments) {
                return 2131492935;
            }
            if (obj == attachment) {
                return 2131492938;
            }
        }
        return -1;
    }

    @Override
    public final int getDataCount() {
        return this.rows.size();
    }

    /**
     * createItemViewHolder answers this type with a PlayerInfoViewHolder.
     */
    @Override
    public final int getHeaderViewType() {
        return 2131492939;
    }

    @Override
    public final int getHeaderCount() {
        // One header per team assignment; 0 when the list is null.
        List list = teamAssignments;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Only the status list and the team assignment list get a title, taken from the fragment's
     * string resources. Position 0, the attachment row and anything else get null.
     */
    @Override
    public final String getSectionTitle(int i) {
        if (i != 0) {
            Object obj = rows.get(i - 1);
            List list = scoutingStatusItems;
            PlayerDetailFragment fragment = this.fragment;
            if (obj == list) {
                return fragment.getString(2131886309);
            }
            if (obj == teamAssignments) {
                return fragment.getString(2131886223);
            }
        }
        return null;
    }

    /**
     * Maps each layout type to its holder kind; any type without a case gets null.
     */
    @Override
    public final BaseViewHolder createItemViewHolder(View view, int i) {
        if (i == 2131492940) {
            return new ReportItemHolder(this, view);
        }
        if (i == 2131492939) {
            return new PlayerInfoViewHolder(this, view);
        }
        if (i == 2131492938) {
            return new ItemViewHolder(this, view);
        }
        return null;
    }

    /**
     * Rebuilds rows and refreshes the identity fields that getItemType relies on. A missing or
     * non-detailed player leaves rows empty. A null or empty status list is swapped for a fresh
     * empty list, so the status row still appears. A null or empty team assignment list sets
     * teamAssignments to null and adds no row.
     */
    public final void refreshItems() {
        ArrayList arrayList = rows;
        arrayList.clear();
        PlayerDetailFragment fragment = this.fragment;
        Player player = fragment.player;
        if (player != null && (player instanceof DetailedPlayer)) {
            DetailedPlayer detailedPlayer = (DetailedPlayer) player;
            AttachmentInfo attachmentInfo = detailedPlayer.attachmentInfo;
            if (attachmentInfo != null) {
                this.attachment = attachmentInfo;
                arrayList.add(attachmentInfo);
            }
            List<ScoutingStatusItem> list = detailedPlayer.scoutingStatusItems;
            if (list != null && !list.isEmpty()) {
                this.scoutingStatusItems = detailedPlayer.scoutingStatusItems;
            } else {
                this.scoutingStatusItems = new ArrayList();
            }
            arrayList.add(this.scoutingStatusItems);
            List<TeamAssignment> list2 = detailedPlayer.teamAssignments;
            if (list2 != null && !list2.isEmpty()) {
                List list3 = detailedPlayer.teamAssignments;
                this.teamAssignments = list3;
                arrayList.add(list3);
            } else {
                this.teamAssignments = null;
            }
        }
    }
}
