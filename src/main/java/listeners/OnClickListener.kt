package listeners

import android.content.DialogInterface
import app.list.MiscUtils
import app.persistence.sync.PersistenceViewHelper
import com.sap.sports.scoutone.application.fragment.ScoutingStatusDialogFragment
import com.sap.sports.scoutone.application.fragment.ScoutingStatusItemSelection
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.ScoutingStatusItem
import java.util.LinkedList

/**
 * Dialog button listener. Kind 6: the apply button of the scouting status dialog stores the
 * selected statuses on a copy of the player and saves it, which uploads the change.
 */
class OnClickListener(val kind: Int, val owner: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment = owner as ScoutingStatusDialogFragment
        val host = fragment.statusCallbacks
        // Only a DetailedPlayer carries scouting statuses.
        val player = host.player as? DetailedPlayer ?: return
        val edited = MiscUtils.deepCopy(player) as DetailedPlayer
        val items = LinkedList<ScoutingStatusItem>()
        @Suppress("UNCHECKED_CAST")
        for (selection in fragment.listAdapter.source as List<ScoutingStatusItemSelection>) {
            if (selection.selected) {
                val config = selection.config
                items.add(ScoutingStatusItem(config.description, config.color, config.scoutingStatusId))
            }
        }
        edited.scoutingStatusItems = items
        PersistenceViewHelper.saveObject(host.account, edited)
    }
}
