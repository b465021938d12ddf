package app.filter

/** Count of unselected entries a collapsed filter box may still show; shared while composing. */
class RemainingFilterCounter(@JvmField var remaining: Int)
