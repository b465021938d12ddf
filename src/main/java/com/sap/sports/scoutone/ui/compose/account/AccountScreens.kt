/*
 * Compose screens for accounts. accountList wraps a Scaffold whose floating button and content are
 * built by helpers. accountItem draws one account card and handles its gestures. LogoCard lays a
 * round logo over the top edge of a card. accountDetails stacks that logo card, the account data
 * and a column of ActionButtons. Data arrives as parameters and every user action leaves through a
 * callback; the only state held here is the scroll position of the details column.
 */
package com.sap.sports.scoutone.ui.compose.account

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.account2.CachedAccount
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.ActionButton
import dimens.textSize
import kotlin.reflect.KFunction1

/**
 * Account list screen: one row per account, and the add button while an account is selected.
 */
@Composable
fun accountList(
    account: CachedAccount?,
    accounts: MutableState<List<CachedAccount>>,
    offline: Boolean,
    isEditMode: Boolean,
    onAction: KFunction1<CachedAccount?, Unit>,
) {
    val context = LocalContext.current
    // The default logo is decoded from a drawable on every recomposition. It is null when the
    // drawable cannot be loaded, and that null is passed on to the content helper.
    val defaultLogoBitmap: Bitmap? = ContextCompat.getDrawable(context, R.drawable.scoutone_profile)?.toBitmap()
    // The floating button is shown only in edit mode, and its callback is the same onAction the
    // rows use. The transparent background lets whatever is behind the Scaffold show through.
    Scaffold(
        floatingActionButton = { AccountListFab(showFab = isEditMode, switchToAccount = onAction) },
        backgroundColor = Color.Transparent,
    ) { padding ->
        AccountListContentPadding(padding, accounts, defaultLogoBitmap, account, offline, onAction, context)
    }
}

/**
 * One account row: logo, names, server, count of open requests and the arrow to the details.
 * A tap switches to the account, a long press or the arrow opens its details.
 */
@Composable
fun accountItem(
    name: String,
    personName: String,
    clubName: String,
    serverUrl: String,
    openRequestsCount: Int,
    logoBitmap: ImageBitmap,
    isEnabled: Boolean,
    isOffline: Boolean,
    isBlocked: Boolean,
    switchAction: () -> Unit,
    openAction: () -> Unit,
) {
    val textColor = colorResource(id = 2131099784)
    val secondaryTextColor = colorResource(id = 2131099789)
    // The pointerInput block is keyed on both callbacks, so the gesture detector restarts when
    // either lambda changes; without those keys, a recomposed row would keep calling the old
    // callbacks. A blocked account is drawn at half opacity and ignores taps, but a long press
    // still opens its details. An enabled account gets a 2dp border, and every other account gets
    // none.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isBlocked) 0.5f else 1f)
            .pointerInput(switchAction, openAction) {
                detectTapGestures(
                    onLongPress = { openAction() },
                    onTap = { if (!isBlocked) switchAction() }
                )
            },
        shape = RoundedCornerShape(12.dp),
        backgroundColor = colorResource(id = 2131099793),
        border = if (isEnabled) BorderStroke(2.dp, colorResource(id = 2131099673)) else null,
        elevation = 4.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(8.dp)) {
            // The logo is cropped into a 60dp circle. Offline accounts get a 1dp ring in the
            // secondary colour, and the others get a transparent ring of the same width, so the
            // layout does not shift.
            Image(
                bitmap = logoBitmap,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape)
                    .border(BorderStroke(1.dp, if (isOffline) secondaryTextColor else Color.Transparent), CircleShape)
            )
            // The text column takes weight 1, so long texts are cut off with an ellipsis instead
            // of pushing the counter and the arrow out of the row.
            Column(
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.weight(1f).padding(start = 16.dp)
            ) {
                // Only the name uses the shared text size; the three lines below it are fixed at
                // 12sp.
                Text(name, color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = textSize().sp)
                Text(personName, color = secondaryTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 12.sp)
                Text(clubName, color = secondaryTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 12.sp)
                Text(serverUrl, color = secondaryTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 12.sp)
            }
            CircleCounter(openRequestsCount)
            // The arrow calls openAction, the same callback a long press on the card triggers.
            androidx.compose.material.IconButton(onClick = openAction, content = ComposableSingletonsAccountItemKtLambda1.lambda)
        }
    }
}

/**
 * Logo card with the logo of [logoSize] above a card of [height], whose corners have [cornerSize].
 */
@Composable
fun LogoCard(
    text: String,
    logo: ImageBitmap,
    height: Dp,
    logoSize: Dp,
    cornerSize: Dp,
    chevronAction: () -> Unit,
) {
    // The card is pushed down by half the logo size, and the logo is aligned to the top centre of
    // the Box, so the logo's lower half overlaps the card. For example, logoSize 80dp gives 40dp
    // of top padding: the logo spans 0 to 80dp and the card starts at 40dp.
    Box(modifier = Modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier.padding(top = logoSize / 2).fillMaxWidth().height(height),
            shape = RoundedCornerShape(cornerSize),
            backgroundColor = colorResource(id = 2131099793),
            elevation = 4.dp
        ) {
            Box {
                // The content receives the same half-logo offset and the card height that the card
                // itself uses.
                LogoCardKtLogoCard2(logoSize / 2, height, text, colorResource(id = 2131099784), textSize().sp, chevronAction)()
            }
        }
        // The image is declared after the card, so the Box draws it on top of the card.
        Image(
            bitmap = logo,
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(logoSize).clip(CircleShape).align(Alignment.TopCenter)
        )
    }
}

/**
 * Account details screen: the tenant logo card, the account data and the account actions.
 * [showContinueButton] (true offline or with unsynced data) gates no action here; change password
 * is offered whenever [onChangePassword] is given.
 */
@Composable
fun accountDetails(
    tenantName: String?,
    personName: String?,
    username: String?,
    email: String?,
    serverUrl: String?,
    photo: ImageBitmap?,
    showContinueButton: Boolean,
    showNavigationLink: Boolean,
    onEditProfile: (() -> Unit)?,
    onWelcome: () -> Unit,
    onClearCache: () -> Unit,
    onDeleteAccount: () -> Unit,
    onChangePassword: (() -> Unit)?,
    onNavigation: () -> Unit,
) {
    // The whole details column scrolls, so the action buttons can still be reached when the
    // content is taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The logo card appears only when there is a photo, and a null tenant name becomes empty
        // text. The chevron runs onNavigation only when showNavigationLink is true; otherwise it
        // gets an empty lambda and does nothing.
        if (photo != null) LogoCard(tenantName.orEmpty(), photo, 120.dp, 80.dp, 12.dp, if (showNavigationLink) onNavigation else ({}))
        Card(
            shape = RoundedCornerShape(12.dp),
            backgroundColor = colorResource(id = 2131099793),
            elevation = 4.dp
        ) {
            // Null texts become empty strings, except email, which is passed on as null.
            AccountDetailsContent(personName.orEmpty(), username.orEmpty(), email, serverUrl.orEmpty())()
        }
        // Edit profile and change password appear only when their callbacks are non-null. Welcome,
        // clear cache and delete account are always shown.
        if (onEditProfile != null)
            ActionButton(text = stringResource(R.string.acc_btn_edit_profile), onClick = onEditProfile)
        ActionButton(text = stringResource(R.string.acc_btn_to_welcome), icon = R.drawable.ic_up_arrow, onClick = onWelcome)
        ActionButton(text = stringResource(R.string.acc_btn_clear_cache), onClick = onClearCache)
        ActionButton(text = stringResource(R.string.acc_btn_delete_account), onClick = onDeleteAccount)
        if (onChangePassword != null)
            ActionButton(text = stringResource(R.string.acc_btn_change_password), onClick = onChangePassword)
    }
}
