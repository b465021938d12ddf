package typography

import androidx.compose.runtime.Composable

/** Text size in sp of a list item. */
@Composable
fun itemFontSize(): Float = dimens.textSize()
