package app.eventlist

import app.account2.CachedAccount
import app.persistence.BaseListFilter

/**
 * Stored entry for the event list of one player, keyed by the player's id.
 */
class PlayerEventListRequest
/**
 * Creates the request.
 *
 * @param account    The account owning the list.
 * @param personId   Id of the player.
 */
(account: CachedAccount, personId: String):
    BaseListFilter(account) {

    // Matches EventListLoader's player task name, e.g. personId "42" gives "PlayerEventList-42".
    override fun getKey(): String {
        return "PlayerEventList-" + personId
    }

    /** Id of the player. */
    val personId: String

    init {
        this.personId = personId
    }
}
