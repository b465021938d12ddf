package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import androidx.compose.ui.graphics.J_2
import kotlin.jvm.internal.Lambda

// Recomposes AccountDetails with the captured arguments.
internal class AccountDetailsCall(
    private val accountName: String,
    private val personName: String,
    private val userName: String,
    private val userEmail: String?,
    private val serverName: String,
    private val accountLogo: J_2?,
    private val isOffline: Boolean,
    private val attention: Boolean,
    private val onProfileChange: () -> Unit,
    private val onToWelcome: () -> Unit,
    private val onClearCache: () -> Unit,
    private val onDeleteAccount: () -> Unit,
    private val onChangePassword: () -> Unit,
    private val onAccountSwitch: () -> Unit,
    private val changed: Int,
    private val changed1: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Incoming flags are ignored, and only the captured ones are forwarded.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Arguments must keep AccountDetails' parameter order. Six callbacks share the type () ->
        // Unit, so a swap still compiles. Only changed gets its lowest bit set, while changed1
        // passes through c_2.D as is.
        AccountDetails(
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
            onAccountSwitch,
            composer,
            c_2.D(changed or 1),
            c_2.D(changed1)
        )
    }
}
