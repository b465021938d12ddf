package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.layout.a_2
import androidx.compose.material.L0_2
import androidx.compose.material.N0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import resources.ScoutColors

internal class ReportListExtraordinaryChipLambda3(
  private val `$textExtraordinary`: String,
) : Function2<Composer, Int, Unit> {
  @OptIn(InternalComposeApi::class)
  override fun invoke(composer: Composer, changed: Int) {
    // Nothing changed and the composer may skip: jump over this group
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      // The return is required, because after skipToGroupEnd nothing more may be emitted in this
      // group.
      return
    }
    // Reached when something changed or skipping is not allowed, so the captured text is drawn
    // again.
    L0_2.b(
      `$textExtraordinary`,
      a_2.j(Modifier, 8f, 6f),
      ScoutColors.color(composer, 2131099774),
      0L, null, null, null, 0L, null, null, 0L,
      2, false, 1, 0, null,
      composer.consume(N0_2.b).h,
      composer, 48, 3120, 55288
    )
  }
}
