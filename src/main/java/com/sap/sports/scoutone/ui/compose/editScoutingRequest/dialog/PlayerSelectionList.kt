package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import app.account2.CachedAccount
import com.sap.sports.scoutone.person.Person
import com.sap.sports.scoutone.person.SearchPlayer
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import androidx.compose.ui.window.Dialog
import launcher.ResultLauncher

/**
 * Player list of the selection dialog: position headers and player rows, in the order of [list].
 * A row's check mark reports the new state and the player id to [checkAction].
 */
@JvmName("LazyPositionPlayerItemGrouped")
@Composable
fun LazyPositionPlayerItem(
    account: CachedAccount?,
    defaultLogoBitmap: Bitmap,
    list: List<Any>,
    checkedMap: Map<String, Boolean>,
    checkAction: (Boolean, String) -> Unit
) {
    LazyColumn(content = PersonItemKtLazyPositionPlayerItem1(list, account, defaultLogoBitmap, checkedMap, checkAction))
}

/**
 * Person row with its check mark and the optional [additionalText]; [onChecked] gets the new state
 * and the person id. A divider follows the row when [withDivider] is set.
 */
@Composable
fun PersonItem(
    account: CachedAccount?,
    person: Person,
    defaultLogoBitmap: Bitmap,
    additionalText: String? = null,
    checked: Boolean,
    withDivider: Boolean,
    onChecked: (Boolean, String) -> Unit
) {
    PersonItem(
        account = account,
        person = person,
        defaultLogoBitmap = defaultLogoBitmap,
        name = additionalText,
        selected = checked,
        checkAction = { personId, isChecked -> onChecked(isChecked, personId) }
    )
    if (withDivider) {
        Divider(modifier = Modifier.padding(horizontal = 12.dp), color = colorResource(2131099791))
    }
}

/** Check mark of a person row; [onChecked] gets the new state and the person id. */
@JvmName("PersonCheckedIndicatorStateFirst")
@Composable
fun PersonCheckedIndicator(id: String, checked: Boolean, onChecked: (Boolean, String) -> Unit, modifier: Modifier) {
    PersonCheckedIndicator(id, checked, { personId: String, isChecked: Boolean -> onChecked(isChecked, personId) }, modifier)
}

/**
 * Player search dialog: the search view of the app with its results; a chosen player goes to
 * [onSearchSelected], and the view can start the create-player screen through [createPlayerLauncher].
 */
@Composable
fun SearchDialog(
    account: CachedAccount,
    onSearchSelected: (SearchPlayer) -> Unit,
    onDismiss: () -> Unit,
    playerCallbackRegister: PlayerListenerHost,
    createPlayerLauncher: ResultLauncher,
) {
    Dialog(onDismissRequest = onDismiss, properties = dialogProperties) {
        SearchDialogBody(account, playerCallbackRegister, createPlayerLauncher, onDismiss, onSearchSelected)()
    }
}
