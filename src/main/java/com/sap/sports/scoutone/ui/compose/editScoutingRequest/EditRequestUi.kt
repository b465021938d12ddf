/*
 * Builds the scouting-request edit screen. EditRequestScreen puts a Scaffold around
 * EditRequestContent, with a floating button that runs saveAction. EditRequestContent gathers the
 * model's loading and player-error state, a scroll state, three false-initialised flags and two
 * bitmaps, then hands them all to EditRequestContentLambda.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.sap.sports.scoutone.R
import theme.ScoutColors
import app.reportlist.ScoutingRequestViewModel

@Composable
internal fun EditRequestContent(
  model: ScoutingRequestViewModel,
  leaveAnywayAction: () -> Unit,
  saveAction: () -> Unit,
  searchCreatePlayerLauncher: ActivityResultLauncher<*>?
) {
  // A keyless remember keeps the object read on first composition, so a later reassignment of
  // model.isLoading or model.isPlayerError is not picked up.
  val isLoadingState = remember {
    model.isLoading
  }
  val playerErrorState = remember {
    model.isPlayerError
  }

  val scroller = rememberScrollState()
  val showOnboardingUltConnect = remember { mutableStateOf(false) }
  val showOnboardingMatchReport = remember { mutableStateOf(false) }
  val bottomComposableAboveK = remember { mutableStateOf(false) }

  // The `!!` throws NullPointerException if the drawable cannot be resolved.
  val viewforwardArrow = LocalContext.current.let {
    ContextCompat.getDrawable(it, R.drawable.ic_personalmenu_arrow)!!.toBitmap()
  }
  val viewforwardArrowUltimate = LocalContext.current.let {
    ContextCompat.getDrawable(it, R.drawable.ic_ultimate_edit_pencil)!!.toBitmap()
  }
  Surface(
    color = ScoutColors.getColor(R.color.colorForegroundPrimary) ,
    elevation = 0.dp,
  ) {
    // The arguments are positional, so their order must match EditRequestContentLambda's
    // parameters. The returned composable is invoked at once inside the Surface.
    EditRequestContentLambda(
      scroller, model, viewforwardArrowUltimate, viewforwardArrow,
      showOnboardingUltConnect, playerErrorState, bottomComposableAboveK, showOnboardingMatchReport,
      searchCreatePlayerLauncher, leaveAnywayAction, saveAction, isLoadingState
    )()
  }
}

@Composable
fun EditRequestScreen(
  model: ScoutingRequestViewModel,
  saveAction: () -> Unit = {},
  leaveAction: () -> Unit = {},
  searchCreatePlayerlauncher: ActivityResultLauncher<*>?
) {
  // saveAction reaches both the floating button and the content, so either one can trigger a save.
  Scaffold(
    floatingActionButton = {

      FloatingActionButton(
        onClick = saveAction,
        modifier = Modifier.padding(bottom = 16.dp),
        backgroundColor = ScoutColors.getColor(R.color.colorAccentPrimary),
        content = editRequestFabIcon
      )
    },
    backgroundColor = ScoutColors.getColor(R.color.colorForegroundSecondary),
    content = {
      Box(modifier = Modifier.fillMaxSize().padding(it)) {
        // leaveAction becomes the content's leaveAnywayAction. The Box applies the Scaffold's
        // inner padding so the content is inset by that padding.
        EditRequestContent(model, leaveAction, saveAction, searchCreatePlayerlauncher)
      }
    }
  )
}
