/*
 * Stores the option picked in a dropdown on its owner by reading the list entry at the clicked
 * position and keeping its id or value. The owner is cast to NoteEditDialogFragment for kinds 0
 * and 1 and to CreatePlayerActivity otherwise, so a mismatched owner throws a ClassCastException.
 */
package com.sap.sports.scoutone.application.fragment

import android.view.View
import android.widget.AdapterView
import com.sap.sports.scoutone.application.CreatePlayerActivity
import com.sap.sports.scoutone.configuration.NoteCategory
import com.sap.sports.scoutone.configuration.PermissionTemplate
import com.sap.sports.scoutone.sportstype.Position

// kind 0: permission template, 1: note category, otherwise: player position
class OptionItemClickListener(val kind: Int, val owner: Any?) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val f = owner as NoteEditDialogFragment
                // position indexes the owner's list directly, so the dropdown must show that list
                // in the same order.
                f.selectedPermissionTemplateId = (f.permissionTemplateList.get(position) as PermissionTemplate).permissionTemplateId
            }
            1 -> {
                val f = owner as NoteEditDialogFragment
                f.selectedCategoryId = (f.noteCategoryList.get(position) as NoteCategory).categoryId
            }
            else -> {
                val f = owner as CreatePlayerActivity
                f.selectedRole = f.filteredPositions.get(position) as Position
            }
        }
    }
}
