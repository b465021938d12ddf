package bundles

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.sap.sports.scoutone.person.Player
import com.sap.sports.scoutone.team.DetailedTeam

/**
 * Typed reads of the serializable fragment arguments, for API 33 and later where the untyped
 * getSerializable is deprecated.
 */
object BundleReader {
    /** The "player" argument. */
    @JvmStatic
    fun readPlayer(arguments: Bundle): Player<*>? =
        BundleCompat.getSerializable(arguments, "player", Player::class.java)

    /** The "team" argument. */
    @JvmStatic
    fun readTeam(arguments: Bundle): DetailedTeam? =
        BundleCompat.getSerializable(arguments, "team", DetailedTeam::class.java)
}
