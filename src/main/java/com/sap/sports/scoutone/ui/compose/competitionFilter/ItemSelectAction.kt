/*
 * Binds one item to a selection callback as a no-argument handler.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

class ItemSelectAction (
    private val onSelect: (Any) -> Unit,
    private val item: Any
) : () -> Unit {
    override fun invoke() {
        onSelect(item)
    }

}
