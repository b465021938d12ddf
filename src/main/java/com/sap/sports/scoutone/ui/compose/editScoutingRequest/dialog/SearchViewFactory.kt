/*
 * Builds the search panel view for AndroidView. It inflates the panel_search layout, binds a
 * SearchController to that view, attaches an ActionHandler carrying both callbacks, starts a
 * search and returns the same inflated view. The controller must exist before showAdapter and
 * search are called on it.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import app.account2.CachedAccount
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import com.sap.sports.scoutone.person.SearchController
import com.sap.sports.scoutone.person.SearchPlayer
import launcher.ResultLauncher
import widgets.ActionHandler

internal class SearchViewFactory(
    private val account: CachedAccount,
    private val playerCallbackRegister: PlayerListenerHost,
    private val createPlayerLauncher: ResultLauncher,
    private val onDismiss: () -> Unit,
    private val onSearchSelected: (SearchPlayer) -> Unit,
) : ((Context) -> View) {
    override fun invoke(context: Context): View {
        // Inflating with a null root gives the view no parent, so the layout root's XML layout
        // params are not applied here; AndroidView adds the returned view to its own container.
        val view = LayoutInflater.from(context).inflate(R.layout.panel_search, null)
        val searchController = SearchController(
            account,
            view,
            playerCallbackRegister,
            createPlayerLauncher,
        )
        // The ActionHandler gets the dismiss and selection callbacks as given to this factory,
        // together with the value 4.
        searchController.showAdapter(
            ActionHandler(
                onDismiss,
                4,
                onSearchSelected,
            ),
        )
        // search is called with null only after the adapter is set, so the panel has started a
        // search before the view is returned.
        searchController.search(null)
        return view
    }
}
