/*
 * Renders one account row. It resolves the logo, the display strings and the shortened server URL,
 * and counts the open requests assigned to the account's person. It then passes all of these to
 * accountItem, along with switch and open callbacks for that account. The logo is held in
 * remembered state that the picture loader may fill, and the default bitmap stands in whenever
 * that state is still empty.
 */
package com.sap.sports.scoutone.ui.compose.account

import app.account.BackendClient
import app.account.SportsOneUrlResolver as UrlPatterns
import app.account2.CachedAccount
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.request.ScoutingRequest
import app.eventlist.PictureLoader
import app.persistence.sync.PersistenceViewHelper
import kotlin.reflect.KFunction1

class AccountListLazyItemsContent(
    private val items: List<CachedAccount>,
    private val defaultLogoBitmap: Bitmap?,
    private val currentAccount: CachedAccount?,
    private val isOffline: Boolean,
    private val switchToAccount: KFunction1<CachedAccount?, Unit>,
    private val context: Context
) {
    @Composable
    fun content(index: Int) {
        val account = items[index]
        // Logo state, filled by the picture loader or else by the default logo
        val logo = remember { mutableStateOf<Bitmap?>(null) }
        val logoUrl = account.tenantPictureId
        if (logoUrl != null) {
            PictureLoader.loadPicture(account, logoUrl, logo, AppController.tenantCache)
        }
        if (logo.value == null || account.tenantPictureId == null) {
            logo.value = defaultLogoBitmap
        }
        val name = account.username
        val personName = account.personName ?: account.username
        val resourceUrlPattern = UrlPatterns.SPORTSONE_URL_PATTERN
        // The non-null assertion throws if toShortUrl returns null for this server URL.
        val serverUrl = BackendClient.instance.toShortUrl(account.serverUrl)!!
        val clubName = account.tenantName ?: account.username
        // Counts the open requests assigned to this account's person
        var openRequestsCount = 0
        // Unchecked cast of the persisted Request value; a null value leaves the count at zero.
        val requests = PersistenceViewHelper.getOrCreatePersistable(account, "Request").value as List<ScoutingRequest>?
        if (requests != null) {
            for (request in requests) {
                if (request.isToDo) {
                    val scouts = request.scouts
                    if (scouts != null) {
                        for (scout in scouts) {
                            // Counts once per matching scout entry, so a to-do request that lists
                            // this person twice adds 2. Requests that are not to-do, or that have
                            // no scouts, add nothing.
                            if (account.personId == scout.personId) openRequestsCount++
                        }
                    }
                }
            }
        }
        val logoBitmap = logo.value!!
        // With no current account, the null-safe equals compares null with the row's id, which
        // gives false for a non-null id. The match is case-sensitive.
        val isCurrentAccount = currentAccount?.accountId.equals(account.accountId, false)
        val isAccountOffline = account.isDirty || isOffline
        accountItem(name = name!!, personName = personName!!, clubName = clubName!!, serverUrl = serverUrl, openRequestsCount = openRequestsCount, logoBitmap = logoBitmap.asImageBitmap(), isEnabled = isCurrentAccount, isOffline = isAccountOffline, isBlocked = account.isBlocked, switchAction = AccountListItemSwitchAction(switchToAccount, account), openAction = AccountListItemOpenAction(context, currentAccount, account))
    }
}
