/*
 * Composes the body of the account details as a padded column of labelled lines whose labels come
 * from string resources.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R

// Lists profile, user name, the optional e-mail and the server, separated by dividers.
internal class AccountDetailsContent(
    private val personName: String,
    private val userName: String,
    private val userEmail: String?,
    private val serverName: String
) {

    @Composable
    operator fun invoke() {
        // The twelve dp horizontal padding applies to every line and divider alike.
        Column(Modifier.padding(horizontal = 12.dp)) {
            // Labels are resolved through the composition's context, so they use that context's
            // current resources.
            val context = LocalContext.current
            AccountDetailLine(context.getString(R.string.titleProfile), personName)
            Divider()
            AccountDetailLine(context.getString(R.string.userName), userName)
            Divider()
            // With a null e-mail neither the line nor its divider is drawn. Dividers therefore
            // fall only between drawn lines, and none follows the server line.
            if (userEmail != null) {
                AccountDetailLine(context.getString(R.string.email), userEmail)
                Divider()
            }
            AccountDetailLine(context.getString(R.string.server), serverName)
        }
    }
}
