/*
 * Holds every argument of accountDetails so the whole account details screen can be composed later
 * through invoke. The nullable e-mail and logo and the six callbacks are passed through unchanged.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap

// Recomposes AccountDetails with the captured arguments.
internal class AccountDetailsCall(
    private val accountName: String,
    private val personName: String,
    private val userName: String,
    private val userEmail: String?,
    private val serverName: String,
    private val accountLogo: ImageBitmap?,
    private val isOffline: Boolean,
    private val attention: Boolean,
    private val onProfileChange: () -> Unit,
    private val onToWelcome: () -> Unit,
    private val onClearCache: () -> Unit,
    private val onDeleteAccount: () -> Unit,
    private val onChangePassword: () -> Unit,
    private val onAccountSwitch: () -> Unit
) {

    /**
     * Nothing is computed here: every call reads the vals fixed at construction, so showing
     * changed data needs a new instance.
     */
    @Composable
    operator fun invoke() {
        // Arguments must keep accountDetails' parameter order. Six callbacks share the type () ->
        // Unit, so a swap still compiles.
        accountDetails(
            accountName,
            personName,
            userName,
            userEmail,
            serverName,
            accountLogo,
            isOffline,
            attention,
            onProfileChange,
            onToWelcome,
            onClearCache,
            onDeleteAccount,
            onChangePassword,
            onAccountSwitch
        )
    }
}
