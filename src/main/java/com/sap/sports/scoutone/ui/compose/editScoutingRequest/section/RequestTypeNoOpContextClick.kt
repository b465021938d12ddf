package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

// Default context action that ignores every click.
internal object RequestTypeNoOpContextClick : Function2<Any, String, Unit>

{
	/**
	 * Takes Any for the type so it matches the contextClick signature the sections expect.
	 */
	override fun invoke(type: Any, action: String) {}
}
