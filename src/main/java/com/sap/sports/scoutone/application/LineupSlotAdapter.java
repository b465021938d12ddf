/*
 * Adapter with two modes, chosen by the constructor. In mode 0, for the lineup editor, it drives a
 * fixed grid of 40 drop slots. There, slots maps each index to pitch coordinates, and items
 * records which slots are taken. Helpers recompute that occupancy from the visible players and
 * find the nearest free slot for a drop. In mode 1 it lists age-group codes, marks the one
 * matching the scouting report's age and makes the others clickable. The fields are loosely typed
 * and cast per mode, so each field may only be read by the code of the mode that filled it.
 */
package com.sap.sports.scoutone.application;

import app.event.ui.BaseAdapter;
import com.sap.sports.scoutone.R;
import app.event.ui.RecyclerViewHolderBase;

import android.app.Dialog;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.eventlist.ActionClickListener;
import app.lineup.PlayerMarker;

import com.sap.sports.scoutone.application.fragment.AgeGroupViewHolder;
import com.sap.sports.scoutone.application.fragment.DetailViewHolder;
import com.sap.sports.scoutone.sportstype.Code;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class LineupSlotAdapter extends BaseAdapter {
    /**
     * In mode 0 this is the cell height in pixels; in mode 1 it holds the int constructor
     * argument.
     */
    public final int cellHeight;
    /**
     * In mode 0 this is a SparseBooleanArray of taken slot indices; in mode 1 it is the sorted
     * ArrayList of codes.
     */
    public final Cloneable items;
    public final Object owner;
    public final int mode;
    /**
     * In mode 0 this is a SparseArray of Pair(x, y) per slot; in mode 1 it is the Dialog.
     */
    public final Object slots;

    public LineupSlotAdapter(LineupEditorSection lineupEditorSection, int i) {
        this.mode = 0;
        this.owner = lineupEditorSection;
        this.slots = new SparseArray(40);
        this.items = new SparseBooleanArray(40);
        // Grid of 5 columns and 7 rows mapped to pitch coordinates; slot 37 lies at the centre of the bottom line
        for (int i2 = 0; i2 < 5; i2++) {
            // The index is row·5 + column. x = (column − 2)·40 runs from −80 to 80, and y = 80 −
            // row·11.5 runs from 80 down to 11. For example, column 4, row 3 gives slot 19 at (80,
            // 45.5). Rows 0 to 6 fill slots 0 to 34.
            for (int i3 = 0; i3 < 7; i3++) {
                ((SparseArray) this.slots).put((i3 * 5) + i2, new Pair(Double.valueOf((i2 - 2) * 40.0d), Double.valueOf(80.0d - (i3 * 11.5d))));
            }
        }
        ((SparseArray) this.slots).put(37, new Pair(Double.valueOf(0.0d), Double.valueOf(0.5d)));
        // The cell height is 11.5% of the field height, the same as the row spacing. For example,
        // 800 gives floor(92.0) = 92.
        this.cellHeight = (int) Math.floor((i * 11.5d) / 100.0d);
    }

    /**
     * Of slots 35 to 39, only 37 has coordinates, so the other four are never offered or looked
     * up.
     */
    public static boolean isExcludedSlot(int i) {
        if (i != 39) {
            if (i != 38) {
                if (i != 36) {
                    if (i != 35) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Accepts a valid index (above -1) that is neither in the visited list (list) nor already
     * queued (list2).
     */
    public static boolean isCandidateSlot(int i, ArrayList list, ArrayList list2) {
        return i > -1 && !list2.contains(Integer.valueOf(i)) && !list.contains(Integer.valueOf(i));
    }

    @Override
    public final int getItemCount() {
        // Mode 0 always shows all 40 cells. Mode 1 shows one row per code, or none if the list is
        // null.
        switch (this.mode) {
            case 0:
                return 40;
            default:
                return ((ArrayList) this.items) == null ? 0 : ((ArrayList) this.items).size();
        }
    }

    @Override
    public long getItemId(int i) {
        // In mode 1 the position serves as the stable id, which the mode 1 constructor relies on
        // by calling setHasStableIds(true).
        switch (this.mode) {
            case 1:
                return i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final int getItemViewType(int i) {
        switch (this.mode) {
            case 0:
                // The view type is the layout resource id, which onCreateViewHolder inflates
                // directly.
                return R.layout.lineup_editor_slot;
            default:
                return R.layout.age_group_selection_cell;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderBase recyclerViewHolderBase, int i) {
        switch (this.mode) {
            case 0:
                LineupPlayerHolder lineupPlayerHolder = (LineupPlayerHolder) recyclerViewHolderBase;
                // The index is stored for canAcceptDrop and stays current because it is rewritten
                // on each bind.
                lineupPlayerHolder.slotIndex = i;
                LineupSlotAdapter lineupSlotAdapter = lineupPlayerHolder.adapter;
                // Excluded cells are always invisible. Other cells are transparent when taken and
                // opaque when free.
                if (isExcludedSlot(i)) {
                    lineupPlayerHolder.itemView.setAlpha(0.0f);
                } else {
                    lineupPlayerHolder.itemView.setAlpha(!((SparseBooleanArray) lineupSlotAdapter.items).get(i) ? 1.0f : 0.0f);
                }
                // A fresh listener on each bind ties the cell to its current index.
                lineupPlayerHolder.itemView.setOnDragListener(new LineupDragListener(lineupPlayerHolder, i));
                return;
            default:
                DetailViewHolder detailViewHolder = (DetailViewHolder) recyclerViewHolderBase;
                Code code = (Code) ((ArrayList) this.items).get(i);
                // The current age comes from the scouting report, reached through the
                // AgeGroupViewHolder's adapter owner.
                String str = ((AgeGroupViewHolder) this.owner).adapter.owner.scoutingReport.scoutingReportAge;
                boolean z = str != null && str.equals(code.valueId);
                String valueText = code.valueText;
                detailViewHolder.titleView.setText(valueText);
                int i2 = 8;
                // The first action view (0 shown, 8 gone) marks the current age. The second is
                // shown on every row except the last; with 3 codes, rows 0 and 1 show it.
                detailViewHolder.firstActionView.setVisibility(z ? 0 : 8);
                View view = detailViewHolder.secondActionView;
                if (i < ((ArrayList) this.items).size() - 1) {
                    i2 = 0;
                }
                view.setVisibility(i2);
                // The row of the current age gets no click listener. Every other row gets action
                // 11 carrying its code.
                detailViewHolder.itemView.setOnClickListener(!z ? new ActionClickListener(this, 11, code) : null);
                return;
        }
    }

    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                return new LineupPlayerHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false));
            default:
                return new DetailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false));
        }
    }

    // Breadth-first search from the given slot for the nearest slot that is neither taken nor excluded
    public int findNearestFreeSlot(int i) {
        // arrayList is the queue and arrayList2 the visited list.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList.add(Integer.valueOf(i));
        // Each pass handles the head of the queue. A new iterator is taken after the queue
        // changes, and remove(0) drops the head.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            int intValue = num.intValue();
            int i3;
            // The cell itself is tried first, then index +5, −5, +1 and −1. A candidate is used
            // only when every earlier one is taken or invalid, because isSlotOccupied(-1) is true.
            if (!isSlotOccupied(intValue) && !isExcludedSlot(intValue)) {
                i3 = intValue;
            } else {
                i3 = intValue + 5;
                if (i3 >= 40 || isExcludedSlot(i3)) {
                    i3 = -1;
                }
            }
            if (isSlotOccupied(i3)) {
                int i4 = intValue - 5;
                i3 = (i4 <= -1 || isExcludedSlot(i4)) ? -1 : i4;
            }
            if (isSlotOccupied(i3)) {
                int i5 = intValue + 1;
                // +1 must stay in the same row. For example, 4 → 5 fails because 5 % 5 = 0 is not
                // greater than 4.
                i3 = (i5 >= 40 || i5 % 5 <= intValue % 5 || isExcludedSlot(i5)) ? -1 : i5;
            }
            if (isSlotOccupied(i3)) {
                int i6 = intValue - 1;
                // −1 must stay in the same row. For example, 5 → 4 fails because 4 % 5 = 4 is not
                // less than 0.
                i3 = (i6 <= -1 || i6 % 5 >= intValue % 5 || isExcludedSlot(i6)) ? -1 : i6;
            }
            // This final check covers the case where the −1 neighbour is also taken.
            int i7 = isSlotOccupied(i3) ? -1 : i3;
            if (i7 > -1) {
                return i7;
            }
            // Nothing near this cell is free. The cell is marked visited and dequeued, and its
            // valid neighbours that are not yet visited or queued are enqueued in the same order.
            arrayList2.add(num);
            arrayList.remove(0);
            int i8 = intValue + 5;
            if (i8 >= 40 || isExcludedSlot(i8)) {
                i8 = -1;
            }
            if (isCandidateSlot(i8, arrayList2, arrayList)) {
                arrayList.add(Integer.valueOf(i8));
            }
            int i9 = intValue - 5;
            if (i9 <= -1 || isExcludedSlot(i9)) {
                i9 = -1;
            }
            if (isCandidateSlot(i9, arrayList2, arrayList)) {
                arrayList.add(Integer.valueOf(i9));
            }
            int i10 = intValue + 1;
            if (i10 >= 40 || i10 % 5 <= intValue % 5 || isExcludedSlot(i10)) {
                i10 = -1;
            }
            if (isCandidateSlot(i10, arrayList2, arrayList)) {
                arrayList.add(Integer.valueOf(i10));
            }
            int i11 = intValue - 1;
            if (i11 <= -1 || i11 % 5 >= intValue % 5 || isExcludedSlot(i11)) {
                i11 = -1;
            }
            if (isCandidateSlot(i11, arrayList2, arrayList)) {
                arrayList.add(Integer.valueOf(i11));
            }
            it = arrayList.iterator();
        }
        // The queue is empty, so every slot reachable from the start is taken.
        return -1;
    }

    public boolean isSlotOccupied(int i) {
        // -1 counts as taken, so invalid neighbours are never chosen.
        return i == -1 || ((SparseBooleanArray) this.items).get(i);
    }

    /**
     * Rebuilds the occupancy map from scratch. For each visible player, x gives a column as in
     * canAcceptDrop. When that column is whole, the slots of the column are scanned downward by
     * index (i, i+5, …), and the first free, non-excluded slot whose ceiling y matches the
     * player's is marked. For example, a player at (−40, 57) lands in column 1: slots 1 and 6 do
     * not match, and slot 11 (y 57) does. The exclusion test comes before the lookup because slots
     * 35, 36, 38 and 39 have no pair.
     */
    public void refreshOccupancy() {
        ((SparseBooleanArray) this.items).clear();
        Iterator it = ((LineupEditorSection) this.owner).visibleIds.iterator();
        while (it.hasNext()) {
            PlayerMarker playerMarker = (PlayerMarker) ((LineupEditorSection) this.owner).playersById.get((String) it.next());
            double round = Math.round((playerMarker.player.location_X() / 40.0d + 2.0d) * 10000.0d) / 10000.0d;
            // This is true only for a whole column. Players between columns take no slot.
            if (Math.ceil(round) <= round) {
                for (int i = (int) round; i < 40; i += 5) {
                    if (!((SparseBooleanArray) this.items).get(i) && !isExcludedSlot(i) && Math.ceil(((Double) ((Pair) ((SparseArray) this.slots).get(i)).second).doubleValue()) == Math.ceil(playerMarker.player.location_Y())) {
                        ((SparseBooleanArray) this.items).put(i, true);
                        break;
                    }
                }
            }
        }
        // All cells rebind so that their alpha follows the new map.
        notifyDataSetChanged();
    }

    /**
     * Mode 1 collects the codes of the given age-group ids from the sports type, adds the extra
     * codes and sorts them by Code's natural order.
     */
    public LineupSlotAdapter(AgeGroupViewHolder ageGroupViewHolder, Dialog dialog, int i, List list, LinkedList list2) {
        this.mode = 1;
        this.owner = ageGroupViewHolder;
        this.slots = dialog;
        this.cellHeight = i;
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add((Code) ageGroupViewHolder.adapter.owner.sportsType.ageGroups.get((String) it.next()));
            }
        }
        arrayList.addAll(list2);
        Collections.sort((ArrayList) this.items);
        // Stable ids match getItemId, which returns the position in this mode.
        setHasStableIds(true);
    }
}
