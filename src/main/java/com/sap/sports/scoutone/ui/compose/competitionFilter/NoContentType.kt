/*
 * Returns null for every item, so all items share one content type.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

internal object NoContentType: (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
