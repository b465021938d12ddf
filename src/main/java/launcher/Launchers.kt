package launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Starts the player search (create a player) screen for a result. */
typealias SearchLauncher = ActivityResultLauncher<Intent>

/** Starts a screen for a result. */
typealias ResultLauncher = ActivityResultLauncher<Intent>
