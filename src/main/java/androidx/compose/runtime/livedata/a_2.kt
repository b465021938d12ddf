/*
 * Adapts one object to several Android and app callback interfaces, and each method casts the held
 * target f to the type it needs before acting on it. Which method runs depends on the interface
 * this instance is registered as. Only onActivityResult reads c, which picks a line-up screen, a
 * request screen or the start screen. The casts are unchecked, so an instance must be built with a
 * target that matches the callback it serves, or a ClassCastException follows.
 */
package androidx.compose.runtime.livedata

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.compose.runtime.MutableState as b0_2
import androidx.lifecycle.Observer as F_2
import androidx.preference.Preference

import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as CarouselCallback
import androidx.core.view.ContentInfoCompat.Builder as PlatformContentBuilder
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as DatabaseConfig
import androidx.core.view.ContentInfoCompat.Builder as ContentBuilder
import androidx.core.view.ContentInfoCompat.Builder as ContentBuilderCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat as InputContentHolder
import android.view.View
import app.persistence.sync.PersistenceViewHelper
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickCallback
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as ConnectionFactory
import androidx.sqlite.db.SupportSQLiteOpenHelper as SqlDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.team.TeamUpdateListener as CrashHandler
import app.team.TeamRepository
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.BitmapUtil

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sap.sports.scoutone.application.CreatePlayerActivity
import com.sap.sports.scoutone.application.EditLineUpActivity
import com.sap.sports.scoutone.application.EditRequestActivity
import com.sap.sports.scoutone.application.ErrorListActivity
import com.sap.sports.scoutone.application.StartActivity
import com.sap.sports.scoutone.application.fragment.InputContentDelegate as MultiTypeDelegate
import com.sap.sports.scoutone.application.fragment.SearchPlayerFragment
import com.sap.sports.scoutone.application.fragment.SettingsFragment
import com.sap.sports.scoutone.application.fragment.base.PlayerSelectionListener
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey
import com.sap.sports.scoutone.person.SearchPlayer
import com.sap.sports.scoutone.person.SearchPlayerCache
import com.sap.sports.scoutone.team.DetailedTeam

// c selects which of the callbacks this instance serves, f is the object it acts on.
class a_2(
    @JvmField val c: Int,
    @JvmField val f: Any
) : F_2<Any?>,
    ConnectionFactory, CrashHandler, ActivityResultCallback<ActivityResult>, PlayerSelectionListener, PreferenceClickCallback {
    /**
     * Writes each observed value into the MutableState held in f, so readers of that state see the
     * latest value.
     */
    override fun onChanged(value: Any?) {
        (f as b0_2<Any?>).value = value
    }

    /**
     * Hands content committed by an input method to the view f as a payload with source 2. It
     * returns true only when the view consumed all of it, because performReceiveContent returns
     * the unconsumed part, or null when nothing is left.
     */
    fun e(multiTypeDelegate: MultiTypeDelegate, flags: Int, inputExtras: Bundle?): Boolean {
        var extras = inputExtras
        // Flag 1 asks for read permission on the content before it is passed on.
        if (Build.VERSION.SDK_INT >= 25 &&
            flags and 1 != 0) {
            // If permission can't be granted, the content is dropped and false reports that it was
            // not handled.
            try {
                (multiTypeDelegate.delegate as InputContentHolder).requestPermission()
            } catch (e: Exception) {
                android.util.Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            // The wrapped platform content info goes into a copy of the extras, so the caller's
            // Bundle stays unchanged while the receiver can still reach the original object.
            val inputContentInfo = (multiTypeDelegate.delegate as InputContentHolder).unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }

        // The clip carries the content description and a single item for its content URI.
        val clip = ClipData((multiTypeDelegate.delegate as InputContentHolder).description, ClipData.Item((multiTypeDelegate.delegate as InputContentHolder).contentUri))
        val builder: ContentBuilder = if (Build.VERSION.SDK_INT >= 31) {
            PlatformContentBuilder(clip, 2)
        } else {
            val b = ContentBuilderCompat(clip, 2)
            b
        }
        // extras can still be null here when flag 1 was clear or the API level is below 25.
        builder.setLinkUri((multiTypeDelegate.delegate as InputContentHolder).linkUri)
        builder.setExtras(extras)
        val payload = builder.build()

        return ViewCompat.performReceiveContent(f as View, payload) == null
    }

    /**
     * Opens a framework SQLite helper in the no-backup directory, with data loss on recovery
     * allowed, using f as the context and the given configuration's name and callback.
     */
    override fun create(config: DatabaseConfig): SqlDatabase {
        val context = this.f as Context
        val callback = config.callback as CarouselCallback
        // A null name or an empty name such as "" throws, so a database without a name can't be
        // opened through this factory.
        val name = config.name as String?
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkSQLiteOpenHelperFactory().create(DatabaseConfig.builder(context).name(name).callback(callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build())
    }

    /**
     * Stamps the chosen team with the current time and saves it under the activity's account, then
     * shows its name in the team field.
     */
    override fun onTeamUpdated(team: DetailedTeam) {
        val activity = this.f as CreatePlayerActivity
        team.updatedAt = System.currentTimeMillis()
        TeamRepository.forAccount(activity.account).save(team)
        (activity.binding.teamText as TextInputEditText).setText(team.teamName)
        // This reads the previous team before the next assignment replaces it, so the end icon and
        // its tint change only on the first choice.
        if (activity.team == null) {
            (activity.binding.teamLayout as TextInputLayout).setEndIconDrawable(2131230978)
            (activity.binding.teamLayout as TextInputLayout).setEndIconTintList(ColorStateList.valueOf(BitmapUtil.getColor(activity, 2131099800)))
        }
        activity.team = team
        // Validation and the submit button are refreshed after the new team is stored, so both see
        // it.
        activity.teamDialog.dismiss()
        activity.showValidationErrors()
        activity.updateSubmitButton()
    }

    /**
     * Converts the chosen player to a SearchPlayer, timestamps it and adds it to the account's
     * recent players. It then reruns the presenter's search with a null query.
     */
    override fun onPlayerSelected(player: DetailedPlayer?) {
        val fragment = f as SearchPlayerFragment
        val newPlayer = SearchPlayer.getPlayerFactory().convert(player) as SearchPlayer
        newPlayer.updatedAt = System.currentTimeMillis()
        val searchPlayerCache = PersistenceViewHelper.getOrCreatePersistable(fragment.account, "SearchPlayer") as SearchPlayerCache
        searchPlayerCache.addRecentPlayer(newPlayer)
        fragment.presenter.search(null)
    }

    /**
     * Handles the result of a player-picking activity. -1 is RESULT_OK, and the personId extra
     * selects a cached DetailedPlayer for the activity's account.
     */
    override fun onActivityResult(o: ActivityResult) {
        val target = this.f
        val result = o as ActivityResult
        // c = 3 serves EditLineUpActivity, c = 4 serves EditRequestActivity, and any other value
        // serves StartActivity.
        when (this.c) {
            3 -> {
                val activity = target as EditLineUpActivity
                // This needs a pending callback. A player missing from the cache is still passed
                // on as null.
                if (result.resultCode == -1 && activity.callback != null) {
                    val data = result.data
                    if (data != null && data.getStringExtra("personId") != null) {
                        val id = data.getStringExtra("personId")
                        val player = DetailedPlayerCacheKey.getCached(activity.account, id).get() as DetailedPlayer?
                        activity.callback?.onPlayerSelected(player)
                        // The callback is cleared after one delivery, so a later result can't
                        // reach it again.
                        activity.callback = null
                    }
                }
            }
            4 -> {
                val activity = target as EditRequestActivity
                if (result.resultCode == -1) {
                    if (result.data?.getStringExtra("personId") != null) {
                        val id = result.data!!.getStringExtra("personId")
                        val player = DetailedPlayerCacheKey.getCached(activity.account, id!!).get() as DetailedPlayer?
                        if (player != null) {
                            activity.viewModel.setState(player)
                        }
                    }
                }
            }
            else -> {
                val activity = target as StartActivity
                // This branch follows the same one-shot pattern as case 3, but uses pageListener.
                if (result.resultCode == -1 && activity.pageListener != null) {
                    val data = result.data
                    if (data != null && data.getStringExtra("personId") != null) {
                        val id = data.getStringExtra("personId")
                        val player = DetailedPlayerCacheKey.getCached(activity.account, id).get() as DetailedPlayer?
                        activity.pageListener?.onPlayerSelected(player)
                        activity.pageListener = null
                    }
                }
            }
        }
    }

    /**
     * Opens ErrorListActivity from the fragment's settings activity, and returning true marks the
     * click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = f as SettingsFragment
        fragment.startActivity(Intent(fragment.settingsActivity, ErrorListActivity::class.java))
        return true
    }
}
