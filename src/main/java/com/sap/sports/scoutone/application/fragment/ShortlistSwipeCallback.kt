/*
 * Handles dragging and swiping of players in the sectioned shortlist adapter of a
 * ShortlistGroupsFragment. A drag moves the bound player from its source section into the section
 * found for the target position, renumbers, and notifies the move. A swipe removes the player from
 * its section. The moved flag links onMoved to clearView, which rebinds the whole list after a
 * finished move and then refreshes the fragment's save state. canDropOver and getMovementFlags
 * decide which rows may move and where.
 */
package com.sap.sports.scoutone.application.fragment

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.sap.sports.scoutone.person.PlayerSectionHolder
import com.sap.sports.scoutone.person.ShortlistPlayerViewHolder
import com.sap.sports.scoutone.util.IconManager.ICON
import app.ui.interop.ViewUtils
import app.list.SwipeActionCallback

/**
 * Drag and swipe handling for the players of an edited shortlist.
 */
class ShortlistSwipeCallback(private val fragment: ShortlistGroupsFragment) :
    SwipeActionCallback() {
    /**
     * Set by onMoved and cleared by clearView once a full rebind has run.
     */
    private var moved = false

    override fun getDeleteIcon(): Bitmap =
        ViewUtils.getIconBitmap(ICON.DELETE)!!

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        val adapter = fragment.adapter!!
        // Moves with a position beyond the adapter are skipped, but the flag is still set.
        if (fromPos < adapter.itemCount && toPos < adapter.itemCount) {
            val vh = viewHolder as ShortlistPlayerViewHolder
            val fromTag = adapter.getSection(fromPos)!!
            // The destination section is worked out from the source section and both positions.
            val toTag = adapter.findSectionForPosition(fromTag, fromPos, toPos)
            val fromItem = vh.boundPlayer
            // The player is added to the destination before being removed from the source; each
            // call gets both positions.
            toTag!!.add(fromItem, toPos, fromPos)
            fromTag.remove(fromItem, fromPos, toPos)
            // Positions are recalculated before the adapter is told about the move.
            adapter.updatePositions()
            adapter.notifyItemMoved(fromPos, toPos)
        }
        moved = true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = fragment.adapter!!
        val pos = viewHolder.adapterPosition
        val tag = adapter.getSection(pos)!!
        val vh = viewHolder as ShortlistPlayerViewHolder
        // A removal passes -1 as the target position, unlike the move in onMoved.
        tag.remove(vh.boundPlayer, pos, -1)
        adapter.updatePositions()
        adapter.notifyItemRemoved(pos)
        fragment.refreshSaveState()
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A full rebind runs only after a move and when scrolling has stopped; otherwise the row's
        // alpha is reset to 1 and the flag stays set.
        if (moved && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            //a move has finished, we relayout the stuff to avoid missing cells
            fragment.adapter!!.notifyDataSetChanged()
            moved = false
        }
        else {
            viewHolder.itemView.alpha = 1f
        }
        // Runs after every drag or swipe ends.
        fragment.refreshSaveState()
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Section headers and rows of a non-editable shortlist get no flags, so they can be
        // neither dragged nor swiped.
        val drag = if (viewHolder is PlayerSectionHolder || !fragment.editedShortlist!!.editable) {
            0
        } else {
            // drag up and down, swipe towards the end
            204835
        }
        return drag
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = fragment.adapter!!
        val fromPos = viewHolder.adapterPosition
        val toPos = target.adapterPosition
        // A drop from position 1 onto position 0 is refused, as is any position beyond the
        // adapter.
        if (fromPos == 1 && toPos == 0 || (fromPos >= adapter.itemCount || toPos >= adapter.itemCount)) {
            return false
        }
        val fromTag = adapter.getSection(fromPos)!!
        val toTag = adapter.findSectionForPosition(fromTag, fromPos, toPos)
        val vh = viewHolder as ShortlistPlayerViewHolder
        // Dropping within the same section is allowed even though the player is already in it.
        if (fromTag !== toTag && toTag!!.hasPlayer(vh.boundPlayer!!.personId)) {
            return false //prevent duplicates within section
        }
        return true
    }
}
