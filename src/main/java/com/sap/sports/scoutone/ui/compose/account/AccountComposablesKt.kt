/*
 * Builds the Compose screens for accounts: a scrollable list of account cards and a details page
 * for one account. AccountList reads the cached accounts from a MutableState and turns each one
 * into an AccountItem. It routes taps through a reflected function, passing either the account or
 * null. AccountDetails stacks a badge row, a LogoCard whose shape makes room for a round logo,
 * four AccountDetailLine rows and a column of ActionButtons. Optional buttons appear only when
 * their callbacks are non-null. CircleCounter and the height24 modifier are small helpers used by
 * the item and the logo card.
 */
package com.sap.sports.scoutone.ui.compose.account

import app.account2.CachedAccount

import android.os.Build

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState as b0_2
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.ActionButton

import dimens.textSize

import shapes.LogoCardShape

import kotlin.reflect.KFunction

/**
 * Lays out one account's details in a single vertical scroll: badge row, logo card, detail card
 * and actions. Every action arrives as a callback, and none is called during composition.
 * customizeApp and autoReconnect double as switches, since a null value hides their button.
 * onAccountSwitch is reached only through the chevron of the logo card.
 */
@Composable
fun AccountDetails(
    accountName: String,
    personName: String,
    userName: String,
    serverURL: String?,
    serverName: String,
    accountLogo: ImageBitmap,
    isPrimary: Boolean,
    isLast: Boolean,
    customizeApp: (() -> Unit)?,
    onToWelcome: () -> Unit,
    onClearCache: () -> Unit,
    onDeleteAccount: () -> Unit,
    autoReconnect: (() -> Unit)?,
    onAccountSwitch: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 11.dp)
                .padding(top = 10.dp)
        ) {
            // The badge row is pinned to the end of the full-width box. With both flags set, the
            // primary badge comes first and the active badge follows, 4dp apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                if (isPrimary) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_badge_primary),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                    )
                }
                if (isLast) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_badge_active),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
        }
        // without badges the logo card takes the space above it
        Box(
            modifier = Modifier.padding(
                start = 10.dp,
                top = if (!isPrimary && !isLast) 10.dp else 0.dp,
                end = 10.dp,
                bottom = 10.dp
            )
        ) {
            // logoWidth sizes the round logo (60dp here), while logoHeight only places the text
            // and does not size the image; logoRadius goes to LogoCardShape.
            LogoCard(
                text = accountName,
                logo = accountLogo,
                logoHeight = 120f,
                logoWidth = 60f,
                logoRadius = 24f,
                chevronAction = onAccountSwitch
            )
        }
        Card(
            modifier = Modifier.padding(10.dp),
            shape = RoundedCornerShape(12.dp),
            backgroundColor = colorResource(id = 2131099793),
            elevation = 4.dp
        ) {
            Column {
                AccountDetailLine(
                    label = stringResource(R.string.acc_display_name),
                    value = personName
                )
                AccountDetailLine(
                    label = stringResource(R.string.acc_user_name),
                    value = userName
                )
                AccountDetailLine(
                    label = stringResource(R.string.acc_server_name),
                    value = serverName
                )
                // A missing server URL shows as an empty value rather than hiding the row, so the
                // card always has four rows.
                AccountDetailLine(
                    label = stringResource(R.string.acc_server_url),
                    value = serverURL.orEmpty()
                )
            }
        }
        // Button order is fixed: customize (optional), welcome, reconnect (optional), clear cache,
        // delete. Labels are read from the context's resources on each composition.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp)
        ) {
            if (customizeApp != null)
                ActionButton(
                    text = LocalContext.current.getString(R.string.acc_btn_customize_app),
                    icon = R.drawable.ic_up_arrow,
                    onClick = customizeApp
                )

            ActionButton(
                text = LocalContext.current.getString(R.string.acc_btn_to_welcome),
                icon = R.drawable.ic_up_arrow,
                onClick = onToWelcome
            )
            if (autoReconnect != null)
                ActionButton(
                    text = LocalContext.current.getString(R.string.acc_btn_reconnect),
                    onClick = autoReconnect
                )

            ActionButton(
                text = LocalContext.current.getString(R.string.acc_btn_clear_cache),
                onClick = onClearCache
            )

            ActionButton(
                text = LocalContext.current.getString(R.string.acc_btn_delete_account),
                onClick = onDeleteAccount
            )
        }
    }
}

/**
 * Shows every cached account as an AccountItem in a scrolling column. accounts is a MutableState
 * whose value is read as a nullable list of CachedAccount, and reading it here makes the list
 * recompose when the state changes. switchToAccount is invoked through reflection: with the tapped
 * account on a tap, and with null from the back button.
 */
@Composable
fun AccountList(
    selectedAccount: CachedAccount?,
    accounts: b0_2<*>,
    switchRequested: Boolean,
    goFullScreen: Boolean,
    switchToAccount: KFunction<Unit>,
) {
    // Every item gets the same default profile drawable as its logo. It is converted to a bitmap
    // here and wrapped as an ImageBitmap for each item.
    val defaultBitmap = ContextCompat.getDrawable(LocalContext.current, R.drawable.scoutone_profile)!!.toBitmap()
    val context = LocalContext.current

    Scaffold(
        floatingActionButton = {
            if (goFullScreen) {
                // The back button exists only when goFullScreen is true, and it passes null
                // instead of an account.
                FloatingActionButton(onClick = { switchToAccount.call(null) }) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_left),
                        contentDescription = ""
                    )
                }
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
        ) {
            // A null list gives an empty column, not an error.
            for (acc in (accounts.value as List<CachedAccount>?).orEmpty()) {
                // A null tenant name shows as empty text, and a null person name falls back to the
                // user name. An item is marked primary when its accountId equals that of
                // selectedAccount. count is 0, so CircleCounter draws nothing, and showDetails
                // follows switchRequested. Long press and the '...' link both call the action
                // built by AccountListItemOpenAction from the context, the selected account and
                // this account.
                AccountItem(
                    accountName = acc.tenantName.orEmpty(),
                    personName = acc.personName ?: acc.username,
                    userName = acc.username,
                    serverName = acc.serverUrl,
                    count = 0,
                    accountLogo = defaultBitmap.asImageBitmap(),
                    isPrimary = acc.accountId == selectedAccount?.accountId,
                    adjustImmersiveMode = false,
                    showDetails = switchRequested,
                    onClick = { switchToAccount.call(acc) },
                    onDetailsClick = AccountListItemOpenAction(context, selectedAccount, acc)
                )
            }
        }
    }
}

/**
 * Draws a number in a rounded badge with a 1dp border. Zero returns before anything is emitted, so
 * it leaves no empty space in the row.
 */
@Composable
fun CircleCounter(number: Int) {
    if (number == 0) return

    val textColor = colorResource(id = 2131099702)
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .background(colorResource(id = 2131099697), RoundedCornerShape(16.dp))
            .border(BorderStroke(1.dp, colorResource(id = 2131099702)), RoundedCornerShape(16.dp))
    ) {
        // Padding adapts to the digit count: 7 gets 1dp on each side, while 12 gets 1dp at the
        // start and 2dp at the end. widthIn keeps the text at least 16dp wide, so short numbers
        // don't shrink the badge below that.
        Text(
            number.toString(),
            color = textColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
            modifier = Modifier
                .padding(start = 1.dp, end = if (number.toString().length == 1) 1.dp else 2.dp)
                .padding(vertical = 1.dp)
                .widthIn(min = 16.dp)
        )
    }
}

/**
 * Shows a round logo above a card whose LogoCardShape is cut around it, with the name centred
 * inside and a chevron below it that calls chevronAction. A 1dp border is drawn only when the
 * device runs Android 9 or lower; newer versions get none.
 */
@Composable
fun LogoCard(
    text: String,
    logo: ImageBitmap,
    logoHeight: Float,
    logoWidth: Float,
    logoRadius: Float,
    chevronAction: () -> Unit,
) {
    // Derived offsets in dp, traced with the sizes from AccountDetails (height 120, width 60):
    // estimatedLeft = 60/2 + 5 = 35, estimatedLogoStart = 0.6 × 60 = 36, and estimatedTextStart =
    // 120 − 35 = 85. The integer cast truncates half the width, so an odd width of 61 also gives
    // 35.
    val estimatedLeft = ((logoWidth / 2).toInt() + 5).toFloat()
    val estimatedLogoStart = 0.6f * logoWidth
    val estimatedTextStart = logoHeight - estimatedLeft
    val textColor = colorResource(id = 2131099784)
    val fontSize = textSize().sp
    // The logo box and the card are emitted as two siblings, so the caller's layout places them.
    // Inside the Box of AccountDetails they overlap, and the card, coming later, is drawn over the
    // logo.
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .padding(top = 5.dp)
                .align(Alignment.TopCenter)
        ) {
            // The logo is cropped to a logoWidth square, clipped to a circle and starts 5dp below
            // the top. With width 60 it spans 5dp to 65dp, so the card starting at 36dp overlaps
            // its lower part.
            Image(
                bitmap = logo,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(logoWidth.dp)
                    .clip(CircleShape)
            )
        }
    }
    // the card starts below the upper part of the logo, its shape leaves room for the logo
    Card(
        modifier = Modifier.padding(top = estimatedLogoStart.dp),
        shape = LogoCardShape(estimatedTextStart, estimatedLeft, logoRadius),
        backgroundColor = colorResource(id = 2131099793),
        border = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) BorderStroke(1.dp, colorResource(id = 2131099791)) else null,
        elevation = 4.dp
    ) {
        // Text starts estimatedTextStart dp in from the start edge (85dp in AccountDetails). It
        // sits estimatedLeft dp below the card top, the same value handed to LogoCardShape.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .padding(start = estimatedTextStart.dp, end = 10.dp, bottom = 10.dp)
        ) {
            // Long names are cut to two lines with an ellipsis, in bold at the size from
            // textSize().
            Text(
                text,
                textAlign = TextAlign.Center,
                color = textColor,
                fontSize = fontSize,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                modifier = Modifier.padding(
                    top = estimatedLeft.dp,
                    start = 10.dp,
                    end = 10.dp
                )
            )
            // The left-arrow drawable, turned by 270 degrees, serves as the chevron and is tinted
            // with the text colour. Its click shows no ripple, and the remembered interaction
            // source keeps one instance across recompositions.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_left),
                "chevron",
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(textColor),
                modifier = Modifier
                    .rotate(270F)
                    .height24()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { chevronAction.invoke() }
                    )
            )
        }
    }
}

/**
 * Sets both width and height to 24dp, not only the height.
 */
private fun Modifier.height24(): Modifier = this.size(24.dp)

/**
 * Draws one account as a card: round logo, four one-line texts, an optional primary badge, a
 * counter and an optional '...' link. A tap calls onClick, and a long press calls onDetailsClick.
 */
@Composable
fun AccountItem(
    accountName: String,
    personName: String,
    userName: String,
    serverName: String,
    count: Int,
    accountLogo: ImageBitmap,
    isPrimary: Boolean,
    adjustImmersiveMode: Boolean,
    showDetails: Boolean,
    onClick: () -> Unit,
    onDetailsClick: () -> Unit
) {
    val textColor = colorResource(id = 2131099784)
    val secondaryTextColor = colorResource(id = 2131099786)
    val shape = RoundedCornerShape(12.dp)
    val cardColor = colorResource(id = 2131099793)
    // pointerInput(Unit) starts its gesture loop once and keeps it across recompositions, so it
    // reads the callbacks through these updated states. Capturing the parameters directly would
    // keep calling the lambdas from the first composition.
    val currentOnClick = rememberUpdatedState(onClick)
    val currentOnDetailsClick = rememberUpdatedState(onDetailsClick)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                detectTapGestures(
                    onLongPress = { currentOnDetailsClick.value() },
                    onTap = { currentOnClick.value() }
                )
            },
        shape = shape,
        backgroundColor = cardColor,
        elevation = 4.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(8.dp)
        ) {
            // The border takes the text colour only in immersive mode; otherwise it is transparent
            // but still 2dp wide.
            Image(
                bitmap = accountLogo,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape)
                    .border(
                        BorderStroke(2.dp, if (adjustImmersiveMode) textColor else Color.Transparent),
                        CircleShape
                    )
            )
            // weight(1f) gives the texts only the width left over by the logo, badge, counter and
            // link, so those trailing elements are not pushed out. Long texts end in an ellipsis.
            Column(
                verticalArrangement = Arrangement.Center,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
            ) {
                Text(accountName, color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(personName, color = secondaryTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 12.sp)
                Text(userName, color = secondaryTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 12.sp)
                Text(serverName, color = secondaryTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 12.sp)
            }
            if (isPrimary)
                Image(
                    painter = painterResource(id = R.drawable.ic_badge_primary),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )
            CircleCounter(count)
            // The '...' link calls onDetailsClick directly, the same action as a long press on the
            // card.
            if (showDetails)
                Text(
                    "...",
                    color = textColor,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clickable(onClick = onDetailsClick)
                )
        }
    }
}

/**
 * Shows one label and value pair. The label has a fixed 60dp column and up to two lines, while the
 * value takes the rest of the row and up to four lines. Bottom alignment lines up the last lines
 * of both texts when they wrap to different heights.
 */
@Composable
fun AccountDetailLine(
    label: String,
    value: String
) {
    val labelColor: Color = colorResource(id = 2131099784)
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        Text(
            text = label,
            color = labelColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body2,
            modifier = Modifier
                .width(60.dp)
        )
        Text(
            text = value,
            color = labelColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = MaterialTheme.typography.body1,
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp)
        )
    }
}
