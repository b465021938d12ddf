package com.sap.sports.scoutone.ui.compose.reusable

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.account2.CachedAccount
import app.task.Callback

/**
 * Pictures for the compose screens (the compose side of app.eventlist.PictureLoader): drawable painters, and account pictures loaded into a state.
 */
object Pictures {
    @Composable
    fun painter(id: Int): Painter = painterResource(id)

    @Composable
    fun loadPainter(id: Int): Painter = painterResource(id)

    /**
     * Puts the picture into [state]: at once from the account's picture cache, else when the
     * download task has loaded it. The state keeps its value while the picture is not there.
     */
    fun loadPicture(account: CachedAccount, pictureId: String?, state: MutableState<Bitmap?>, context: Context? = null) {
        if (pictureId == null || state.value != null && state.value?.isRecycled == false && loaded[state] == pictureId) return
        val cached = account.profileCache?.get(pictureId) as Bitmap?
        if (cached != null) {
            loaded[state] = pictureId
            state.value = cached
            return
        }
        app.scout.PictureLoader(account, pictureId, null, account.profileCache, object : Callback {
            override fun onStarted() {}

            override fun onSuccess(result: Any?) {
                if (result is Bitmap) {
                    loaded[state] = pictureId
                    state.value = result
                }
            }

            override fun onFailure(exception: Exception?) {}
        }).enqueue(0.toByte())
    }

    /** Same as [loadPicture]. */
    fun flow(account: CachedAccount, pictureId: String?, state: MutableState<Bitmap?>) =
        loadPicture(account, pictureId, state)

    /** The picture id each state was last filled with, so a loaded state is not loaded again. */
    private val loaded = java.util.WeakHashMap<MutableState<Bitmap?>, String>()
}

/** Puts the picture [pictureId] of [account] into [state]; see [Pictures.loadPicture]. */
fun loadPicture(account: CachedAccount, pictureId: String?, state: MutableState<Bitmap?>) =
    Pictures.loadPicture(account, pictureId, state)
