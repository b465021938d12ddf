/*
 * Draws a full-width rounded action button with its text and an optional trailing icon. Its
 * background and content colours come from fixed colour resource ids. The caller decides enabled
 * and onClick; a disabled Button takes no clicks.
 */
package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Full-width action button of a screen: the text, and the icon after it when one is given.
 */
@Composable
fun ActionButton(
    text: String,
    icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(2131099697),
            contentColor = colorResource(2131099702)
        )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = text)
            // icon is a drawable resource id. Null shows the text alone with no leftover gap,
            // because the 8 dp start padding belongs to the icon.
            if (icon != null) {
                // The null description leaves the icon out for accessibility services, so only the
                // button text is read.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp).size(16.dp)
                )
            }
        }
    }
}
