package app.eventlist

/**
 * The long-click listener of lineup markers (kind 2) and of other teams in a team list (kind 6):
 * the same actions as ItemLongClickListener.
 */
class ActionLongClickListener(owner: Any?, kind: Int, item: Any?) : ItemLongClickListener(owner, kind, item)
