/*
 * Routes per-account persistence work keyed by a string persistence type, which is either a bare
 * type name or a type name and an id joined by "-". Persistable handlers are created on demand and
 * cached in account.listenerMap under a lock on that map. Stored objects live in per-type maps
 * held by account.firstListener: putObject writes into them, sends a local change broadcast and,
 * when online, enqueues an outbound sync. syncAllOutbound and syncOutboundType walk those maps and
 * hand each object id to syncOutboundObject, which either enqueues a type-specific syncer or drops
 * the object and broadcasts reason 7. The instance side converts players by sports type, pads
 * views for window insets, and reaches view alpha, frame, flags and matrices through optional APIs
 * or reflection, recording process-wide which paths failed.
 */
package app.persistence.sync

import app.account.Account
import app.account2.AccountManager2
import app.account2.CachedAccount
import app.adapter.PlayerNoteCacheKey
import app.competition.parse.CompetitionHeader
import app.consent.ConsentPersistable
import app.countries.CountriesPersistable
import app.diagnostics.DiagnosticsReporter
import app.eventlist.EventFilterItem
import app.eventlist.PlayerEventListRequest
import app.eventlist.TeamEventListSource
import app.minolor.FreeEventCacheKey
import app.lineup.EventBookmarkStore
import app.lineup.RequestCache
import app.lineup.RequestSyncTask
import app.persistence.BaseListFilter
import app.picture.PictureCache
import app.report.list.ReportCache
import app.report.list.ReportListFilter
import app.scouting.report.MatchReportRef
import app.shortlist.ShortlistPersistable
import app.shortlist.ShortlistWithVersionSyncer
import app.sportstype.SportsTypePersistable
import app.sync.ObjectSyncTask
import app.sync.match.MatchKey
import app.sync.match.OutboundSyncOperation
import app.tagging.TagBoardType
import app.team.TeamRepository
import app.util.LogUtil
import app.util.comparator.ConfigurationAccessor
import app.version.VersionPersistable

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.internal.ViewUtils

import android.content.Intent
import android.graphics.Matrix
import android.util.Log
import android.view.View


import com.sap.sports.mobile.android.persistence.BusinessObject
import com.sap.sports.scoutone.api.VersionInfo
import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.configuration.Configuration
import com.sap.sports.scoutone.consent.ConsentMessage
import com.sap.sports.scoutone.event.MinoLor
import com.sap.sports.scoutone.eventList.EventList
import com.sap.sports.scoutone.match.Match
import com.sap.sports.scoutone.matchreport.MatchReport
import com.sap.sports.scoutone.note.PlayerNote
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey
import com.sap.sports.scoutone.person.LineupPlayer
import com.sap.sports.scoutone.person.Player
import com.sap.sports.scoutone.person.PlayerConverter
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.person.ScoutListFilter
import com.sap.sports.scoutone.person.SearchPlayer
import com.sap.sports.scoutone.person.SearchPlayerCache
import com.sap.sports.scoutone.person.ShortlistPlayer
import com.sap.sports.scoutone.person.TeamPlayerCacheKey
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.request.MinoLorBookmark
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.shortlist.Shortlist
import com.sap.sports.scoutone.sportstype.SportsType
import com.sap.sports.scoutone.tagging.TagBoard

import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Serves as an inset listener, player converter and menu callback at once; the sportsType given at
 * construction is kept in sportsTypeId and decides which wrapper convert returns.
 */
class PersistenceViewHelper(sportsType: Int) : ViewUtils.OnApplyWindowInsetsListener, PlayerConverter, MenuPresenter.Callback {

    /**
     * Holds the persistence routing and the process-wide view-helper flags; because these flags
     * are static, a failed API or reflection lookup on any instance disables that path for every
     * instance.
     */
    companion object {

        /**
         * Builds a new handler for a persistence type without caching it. Two parts select a keyed
         * handler that gets the second part as its id, e.g. "Match-42" gives MatchKey(account,
         * "42"); one part selects an account-wide handler, e.g. "Version". Any unknown name or
         * other part count reaches the elvis and throws. The account must be a CachedAccount, or
         * the cast throws ClassCastException.
         */
        @JvmStatic
        fun createPersistable(account: Account, persistenceType: String): BaseListFilter =
                (account as CachedAccount).let {
                    // dropLastWhile removes trailing empty parts only, so "Version-" splits to
                    // ["Version", ""] and ends as ["Version"], the one-part case; "Match-4-2"
                    // keeps three parts and is rejected.
                    val typeAndId = persistenceType.split("-").dropLastWhile { part -> part.isEmpty() }
                    (if (typeAndId.size == 2) {
                        when (typeAndId[0]) {
                            "DetailedPlayer" -> DetailedPlayerCacheKey(it, typeAndId[1])
                            "TeamPlayer" -> TeamPlayerCacheKey(it, typeAndId[1])
                            "Report" -> ReportCache(it, typeAndId[1])
                            "Counter" -> PictureCache(it, typeAndId[1])
                            "Match" -> MatchKey(it, typeAndId[1])
                            "MatchReport" -> MatchReportRef(it, typeAndId[1])
                            "PlayerNote" -> PlayerNoteCacheKey(it, typeAndId[1])
                            "PlayerEventList" -> PlayerEventListRequest(it, typeAndId[1])
                            "TeamEventList" -> TeamEventListSource(it, typeAndId[1])
                            "FreeEvent" -> FreeEventCacheKey(it, typeAndId[1])
                            else -> null
                        }
                    } else if (typeAndId.size == 1) {
                        when (typeAndId[0]) {
                            "Version" -> VersionPersistable(it)
                            "Consent" -> ConsentPersistable(it)
                            "Scout" -> ScoutListFilter(it)
                            "Configuration" -> ConfigurationAccessor(it)
                            "SportsType" -> SportsTypePersistable(it)
                            "Shortlist" -> ShortlistPersistable(it)
                            "SearchPlayer" -> SearchPlayerCache(it)
                            "Request" -> RequestCache(it)
                            "DetailedTeam" -> TeamRepository(it)
                            "competitionHeader" -> CompetitionHeader(it)
                            "TagBoard" -> TagBoardType(it)
                            "ReportListFilter" -> ReportListFilter(it)
                            "Error" -> SyncErrorLog(it)
                            "MinoLorBookmark" -> EventBookmarkStore(it)
                            "EventFilter" -> EventFilterItem(it)
                            "Countries" -> CountriesPersistable(it)
                            else -> null
                        }
                    } else {
                        null
                    }) ?: throw RuntimeException("unknown persistence type $persistenceType")
                }

        /**
         * Returns the cached handler for this type, creating and storing it on first use, so every
         * caller for the same account and type shares one handler object.
         */
        @JvmStatic
        fun getOrCreatePersistable(account: Account, persistenceType: String): BaseListFilter =
                account.listenerMap[persistenceType] as BaseListFilter? ?: run {
                    // The second lookup inside the lock lets a thread that waited on the lock see
                    // a handler another thread just stored, instead of creating and storing a
                    // second one.
                    synchronized(account.listenerMap) {
                        account.listenerMap[persistenceType] as BaseListFilter? ?: run {
                            createPersistable(account, persistenceType).also {
                                account.listenerMap[persistenceType] = it
                            }
                        }
                    }
                }

        /**
         * Same lookup-or-create as getOrCreatePersistable; it never returns a handler that is not
         * cached.
         */
        @JvmStatic
        fun getPersistable(account: Account, persistenceType: String): BaseListFilter =
                getOrCreatePersistable(account, persistenceType)

        /** Same as getOrCreatePersistable. */
        @JvmStatic
        fun get(account: Account, persistenceType: String): BaseListFilter =
                getOrCreatePersistable(account, persistenceType)

        /** Same as isReasonInMask. */
        @JvmStatic
        fun isRelevant(mask: Int, intent: Intent): Boolean = isReasonInMask(mask, intent)

        /**
         * Despite its name this creates nothing new when a handler is already cached for the type.
         */
        @JvmStatic
        fun create(account: Account, persistenceType: String): BaseListFilter =
                getOrCreatePersistable(account, persistenceType)

        /** Same as putObject; a null objectInstance marks the object as removed. */
        @JvmStatic
        fun remove(account: Account, persistenceType: String, objectId: String, objectInstance: BusinessObject?) =
                putObject(account, persistenceType, objectId, objectInstance)

        /**
         * Forgets only the cached handler, so the next lookup creates a fresh one; objects already
         * stored under this type in firstListener stay as they are.
         */
        @JvmStatic
        fun removePersistable(account: Account, persistenceType: String) {
            synchronized(account.listenerMap) {
                account.listenerMap.remove(persistenceType)
            }
        }

        /**
         * Stores the object under its own persistence type and id, with the same broadcast and
         * sync as putObject.
         */
        @JvmStatic
        fun saveObject(account: Account, businessObject: BusinessObject) {
            putObject(account, businessObject.persistenceType, businessObject.objectId, businessObject)
        }

        @JvmStatic
        fun storeObject(account: Account, businessObject: BusinessObject) = saveObject(account, businessObject)

        /**
         * Read-modify-write of one type's object map. Holding the firstListener lock across read,
         * update and write-back keeps concurrent puts to the same type from losing each other's
         * entries.
         */
        @JvmStatic
        fun putObject(account: Account, persistenceType: String, objectId: String, objectInstance: BusinessObject?) {
            synchronized(account.firstListener) {
                // When no map exists yet for this type a new empty HashMap is used, so the first
                // put for a type creates its map.
                val objectMap = account.firstListener.g(persistenceType) as MutableMap<String, BusinessObject?>? ?: HashMap<String, BusinessObject?>()

                // A null objectInstance is stored as a null value, so the id stays in the map and
                // is still visited by outbound sync.
                objectMap[objectId] = objectInstance
                account.firstListener.r(objectMap as Serializable, persistenceType)
                // Reason 2 is sent after the map is written, so a receiver reading the store sees
                // the new value; broadcastChange throws for a type it does not know, and by then
                // the write is already stored.
                broadcastChange(persistenceType, account, 2, objectId)
                // Offline puts only store; syncAllOutbound later walks the stored maps and
                // enqueues them with operation 3.
                if (DiagnosticsReporter.application.isOnline()) {
                    syncOutboundObject(4, account, persistenceType, objectId)
                }
            }
        }

        /**
         * Maps the object's runtime class to a string resource and returns its text. The when
         * takes the first branch that matches, so if one listed class extends another, the branch
         * order decides the label. A null object or an unlisted class leaves res at 0 and returns
         * null.
         */
        @JvmStatic
        fun getObjectTypeLabel(businessObject: BusinessObject?): String? {
            var res = 0
            if (businessObject != null) {
                // string resource ids
                when (businessObject) {
                    is ScoutingReport -> res = 2131886138
                    is ScoutingRequest -> res = 2131886139
                    is Shortlist -> res = 2131886142
                    is MinoLorBookmark -> res = 2131886128
                    is DetailedPlayer -> res = 2131886137
                    is SearchPlayer -> res = 2131886141
                    is Configuration -> res = 2131886129
                    is SportsType -> res = 2131886143
                    is ConsentMessage -> res = 2131886130
                    is VersionInfo -> res = 2131886145
                    is com.sap.sports.mobile.android.sync.Error -> res = 2131886131
                    is MatchReport -> res = 2131886135
                    is Match -> res = 2131886134
                    is PlayerNote -> res = 2131886136
                    is TagBoard -> res = 2131886144
                    is EventList -> res = 2131886132
                    is MinoLor -> res = 2131886133
                    is Scout -> res = 2131886140
                }
            }
            return if(res == 0) null else DiagnosticsReporter.context.getString(res)
        }

        /**
         * Tests the intent's "reason" extra as a bit index into mask. A missing extra reads as -1
         * and is rejected. For example, putObject broadcasts reason 2, which matches only masks
         * that have 1 shl 2 = 4 set.
         */
        @JvmStatic
        fun isReasonInMask(mask: Int, intent: Intent): Boolean {
            val reason = intent.getIntExtra("reason", -1)
            // Kotlin's infix and binds tighter than !=, so this is (mask and bit) != 0.
            return reason >= 0 && mask and (1 shl reason) != 0
        }

        /**
         * Builds a readable name from the object's own fields, enriched with cached data where
         * available, and falls back to the type label for every other class.
         */
        @JvmStatic
        fun getObjectDisplayName(account: Account, businessObject: BusinessObject?): String? {
            val acc = account as CachedAccount
            if (businessObject is ScoutingReport) {
                // The player is read through the keyed DetailedPlayer handler; with no cached
                // player the name is just the event name, e.g. "Cup Final" instead of "Cup Final,
                // Jane Roe".
                val player = DetailedPlayerCacheKey.getCached(acc, businessObject.playerId).load() as DetailedPlayer?
                if (player == null) {
                    return businessObject.eventName
                }
                return businessObject.eventName + ", " + player.fullName
            } else if (businessObject is MatchReport) {
                // matchId is used to look up a request; with no match only the scenario name is
                // returned.
                val request = RequestCache.fromDatabase(acc).findRequestById(businessObject.matchId)
                if (request == null) {
                    return businessObject.scenarioName
                }
                return businessObject.scenarioName + ", " + request.matchName
            } else if (businessObject is ScoutingRequest) {
                return businessObject.name
            } else if (businessObject is Shortlist) {
                return businessObject.shortlistName
            } else if (businessObject is Match) {
                return businessObject.name
            } else if (businessObject is TagBoard) {
                return businessObject.name
            } else if (businessObject is Competition) {
                return businessObject.name
            } else if (businessObject is MinoLor) {
                return businessObject.eventName
            }
            return getObjectTypeLabel(businessObject)
        }

        /**
         * Sends an in-process broadcast whose action is the type name, with an id extra whose key
         * depends on the type, plus accountId, objectId and reason. Unknown types and bad part
         * counts throw, which also aborts putObject and the removal path of syncOutboundObject
         * after their writes.
         */
        @JvmStatic
        fun broadcastChange(persistenceType: String, account: Account, reason: Int, objectId: String?) {
            val cachedAccount = account as CachedAccount
            val intent: Intent?
            val typeAndId = persistenceType.split("-").dropLastWhile { it.isEmpty() }
            intent = if (typeAndId.size == 2) {
                // The key of the id extra differs per type: "Report", "PlayerNote",
                // "PlayerEventList" and "DetailedPlayer" use personId, "Match" and "MatchReport"
                // use matchId.
                when (typeAndId[0]) {
                    "DetailedPlayer" -> Intent("DetailedPlayer").apply {
                        putExtra("personId", typeAndId[1]
                        )
                    }
                    "TeamPlayer" -> Intent("TeamPlayer").apply {
                        putExtra("teamId", typeAndId[1]
                        )
                    }
                    "Report" -> Intent("Report").apply {
                        putExtra("personId", typeAndId[1]
                        )
                    }
                    "Counter" -> null
                    "Match" -> Intent("Match").apply {
                        putExtra("matchId", typeAndId[1]
                        )
                    }
                    "MatchReport" -> Intent("MatchReport").apply {
                        putExtra("matchId", typeAndId[1]
                        )
                    }
                    "PlayerNote" -> Intent("PlayerNote").apply {
                        putExtra("personId", typeAndId[1]
                        )
                    }
                    "PlayerEventList" -> Intent("PlayerEventList").apply {
                        putExtra("personId", typeAndId[1]
                        )
                    }
                    "TeamEventList" -> Intent("TeamEventList").apply {
                        putExtra("teamId", typeAndId[1]
                        )
                    }
                    "FreeEvent" -> Intent("FreeEvent").apply {
                        putExtra("eventId", typeAndId[1]
                        )
                    }
                    else -> throw RuntimeException("unknown persistence type $persistenceType")
                }
            } else {
                // One-part types carry no id extra; the action alone names the type.
                if (typeAndId.size == 1) {
                    when (typeAndId[0]) {
                        "Version",
                        "Consent",
                        "Shortlist",
                        "Scout",
                        "Configuration",
                        "SportsType",
                        "TagBoard",
                        "Error",
                        "competitionHeader",
                        "DetailedTeam",
                        "Request",
                        "Countries" -> Intent(typeAndId[0])
                        "SearchPlayer",
                        "MinoLorBookmark",
                        "EventFilter" -> null
                        else -> throw RuntimeException("unknown persistence type $persistenceType")
                    }
                } else {
                    throw RuntimeException("unknown persistence type $persistenceType")
                }
            }

            // Types mapped to null above, such as "Counter", "SearchPlayer",
            // "MinoLorBookmark" and "EventFilter", send no broadcast at all.
            if (intent != null) {
                intent!!.putExtra("accountId", cachedAccount.accountId)
                if (objectId != null) {
                    intent!!.putExtra("objectId", objectId)
                }
                // A negative reason is left out, so isReasonInMask on the receiving side reads -1
                // and returns false for any mask.
                if (reason >= 0) {
                    intent!!.putExtra("reason", reason)
                }
                // LocalBroadcastManager delivers only to receivers registered in this process.
                LocalBroadcastManager.getInstance(DiagnosticsReporter.context).sendBroadcast(intent)
            }
        }

        /**
         * At debug level the message includes all extras; otherwise only the action is logged.
         */
        @JvmStatic
        fun logIntent(clasj: Class<*>, message: String, intent: Intent) {
            if (LogUtil.isDebugEnabled()) {
                LogUtil.logDebug("$message\naction   = ${intent.action}\nextras   = ${intent.extras}", clasj)
            } else {
                LogUtil.logInfo("$message, action = ${intent.action}", clasj)
            }
        }

        /**
         * With no current account manager nothing happens. For each account, each persistence type
         * listed by m() is pushed with operation 3 while the firstListener lock is held; the JVM
         * monitor is reentrant, so the nested locks taken further down do not block this thread.
         */
        @JvmStatic
        fun syncAllOutbound() {
            AccountManager2.current?.let {
                it.listAccounts().forEach { account ->
                    account.firstListener.let {
                        synchronized(it) {
                            (it.m()).forEach { persistenceType ->
                                syncOutboundType(3, account, persistenceType as String)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Enqueues every object id stored under one type with the given operation; a missing or
         * empty map does nothing.
         */
        @JvmStatic
        fun syncOutboundType(operationType: Byte, account: Account, persistenceType: String) {
            account.firstListener.run {
                synchronized(this) {
                    (g(persistenceType) as Map<String, *>?)?.let {
                        if (it.isNotEmpty()) {
                            it.keys.forEach { objectId ->
                                syncOutboundObject(operationType, account, persistenceType, objectId)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Picks a syncer from the type name. Keyed types get an OutboundSyncOperation built from
         * the id part and the object id, with a final argument that differs per type; "Request"
         * and "Consent" share RequestSyncTask with a differing numeric argument. "Counter" and
         * "Version" give no syncer, and any other name throws.
         */
        @JvmStatic
        fun syncOutboundObject(operationType: Byte, account: Account, persistenceType: String, objectId: String) {
            val cachedAccount = account as CachedAccount
            val outboundSyncer: ObjectSyncTask?
            val typeAndId = persistenceType.split("-").dropLastWhile { it.isEmpty() }
            if (typeAndId.size == 2) {
                outboundSyncer = when (typeAndId[0]) {
                    "Report" -> OutboundSyncOperation(cachedAccount, typeAndId[1], objectId, 3)
                    "PlayerNote" -> {
                        // Player notes use a prefixed key built from the person id, and that id is
                        // also added as a key and stored as entityId, with both resource ids set
                        // to 0.
                        typeAndId[1].let {
                            OutboundSyncOperation(
                                cachedAccount,
                                PlayerNoteCacheKey.withNotePrefix(it),
                                objectId
                            ).apply {
                                titleResId = 0
                                messageResId = 0
                                appendKey(it, objectId)
                                entityId = it
                            }
                        }
                    }
                    "DetailedPlayer" -> OutboundSyncOperation(cachedAccount, typeAndId[1], objectId, 4)
                    "MatchReport" -> OutboundSyncOperation(cachedAccount, typeAndId[1], objectId, 1)
                    "Match" -> OutboundSyncOperation(cachedAccount, typeAndId[1], objectId, 0)
                    "Counter" -> null
                    else -> throw RuntimeException("unknown persistence type $persistenceType")
                }
            } else {
                if (typeAndId.size == 1) {
                    outboundSyncer = when (typeAndId[0]) {
                        "Request" -> RequestSyncTask("Request", cachedAccount, 0, objectId).apply {
                            successMessageRes = 0
                            errorMessageRes = 0
                        }
                        "Shortlist" -> ShortlistWithVersionSyncer(cachedAccount, "Shortlist", objectId).apply {
                            successMessageRes = 0
                            errorMessageRes = 0
                        }
                        "Consent" -> RequestSyncTask("Consent", cachedAccount, 1, objectId).apply {
                            successMessageRes = 0
                            errorMessageRes = 0
                        }
                        "Version" -> null
                        else -> throw RuntimeException("unknown persistence type $persistenceType")
                    }
                    // One-part syncers take the object id as an extra key after construction. A
                    // Shortlist syncer also gets enhancedUpdateFeature from the stored
                    // VersionInfo, which is false when no VersionInfo has been stored.
                    if ("Shortlist" == typeAndId[0]) {
                        outboundSyncer!!.appendKey(objectId)
                        val version = (getOrCreatePersistable(account, "Version") as VersionPersistable).load() as VersionInfo?
                        (outboundSyncer as ShortlistWithVersionSyncer).enhancedUpdateFeature = version != null && version.enhancedShortlistUpdateFeature
                    } else if ("Request" == typeAndId[0]) {
                        outboundSyncer!!.appendKey(objectId)
                    } else if ("Consent" == typeAndId[0]) {
                        outboundSyncer!!.appendKey(objectId)
                    }
                } else {
                    throw RuntimeException("unknown persistence type $persistenceType")
                }
            }

            // The syncer runs with the caller's operation type: 4 from putObject, 3 from
            // syncAllOutbound.
            if (outboundSyncer != null) {
                outboundSyncer.enqueue(operationType)
            } else {
                LogUtil.logErrorMessage("Outbound syncer is null during outbound processing. Removing object instance.", PersistenceViewHelper::class.java)
                // Without a syncer the object is taken out of its type map; an emptied map is
                // cleared with s instead of being written back, and reason 7 is broadcast only
                // when an entry was actually removed.
                synchronized(account.firstListener) {
                    val objectMap: MutableMap<String, BusinessObject>? = account.firstListener.g(persistenceType) as MutableMap<String, BusinessObject>?
                    if (objectMap != null && objectMap.containsKey(objectId)) {
                        objectMap.remove(objectId)
                        if (objectMap.isEmpty()) {
                            account.firstListener.s(persistenceType)
                        } else {
                            account.firstListener.r(objectMap as Serializable, persistenceType)
                        }
                        broadcastChange(persistenceType, account, 7, objectId)
                    }
                }
            }
        }

        /** The process-wide instance, made once by AppController.init. */
        @JvmField
        var instance: PersistenceViewHelper? = null

        /** The instance that Java callers name before a static call of this companion. */
        @JvmField
        var sNoOpInstance: PersistenceViewHelper? = PersistenceViewHelper(0)

        @JvmField
        var sFallbackInstance: PersistenceViewHelper? = null

        /**
         * Starts true and is set false after the first NoSuchMethodError from transitionAlpha;
         * from then on getViewAlpha and setViewAlpha use plain alpha.
         */
        @JvmField
        var sAlphaApiAvailable = true

        /**
         * Holds the reflected View.setFrame, or null when it was not found; only meaningful once
         * sSetFrameLookedUp is true.
         */
        @JvmField
        var sSetFrameMethod: Method? = null

        /**
         * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is
         * never retried in this process.
         */
        @JvmField
        var sSetFrameLookedUp: Boolean = false

        /**
         * Holds the reflected mViewFlags field, or null when it was not found; sViewFlagsLookedUp
         * guards the lookup the same way.
         */
        @JvmField
        var sViewFlagsField: Field? = null

        @JvmField
        var sViewFlagsLookedUp: Boolean = false

        /**
         * Disabled after the first NoSuchMethodError from transformMatrixToGlobal;
         * setTransformMatrix then does nothing.
         */
        @JvmField
        var sTransformMatrixAvailable = true

        /**
         * Disabled after the first NoSuchMethodError from transformMatrixToLocal;
         * setInverseTransformMatrix then does nothing.
         */
        @JvmField
        var sInverseTransformAvailable = true
    }

    /**
     * Read by convert on every call; it never changes after construction.
     */
    @JvmField
    val sportsTypeId: Int = sportsType

    fun i(i: Int, serializable: Serializable?) {
        // no operation
    }

    /**
     * Wraps the given player instead of converting it in place: id 14 gives a LineupPlayer, every
     * other id a ShortlistPlayer.
     */
    override fun convert(player: Player<*>): Player<*> =
            when (sportsTypeId) {
                14 -> LineupPlayer(player)
                else -> ShortlistPlayer(player)
            }

    fun M() {
        // no operation
    }

    override fun onCloseMenu(menu: MenuBuilder, flag: Boolean) {
        // no operation
    }

    /**
     * Adds the insets onto initialPadding in place and then applies it. In RTL, start takes the
     * right inset and end the left one. Otherwise they are the other way round.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat, initialPadding: ViewUtils.RelativePadding): WindowInsetsCompat {
        // Only bottom, start and end grow; top keeps its value. For example, a bottom padding of 8
        // with a bottom inset of 24 becomes 32.
        initialPadding.bottom += insets.systemWindowInsetBottom

        val isRtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val start = if (isRtl) insets.systemWindowInsetRight else insets.systemWindowInsetLeft
        initialPadding.start += start
        initialPadding.end += if (isRtl) insets.systemWindowInsetLeft else insets.systemWindowInsetRight

        // The relative setter is used so that start and end follow the layout direction chosen
        // above.
        v.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom)
        return insets
    }

    /**
     * Returning false tells the menu that this callback did not handle the submenu.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    /**
     * Ignores both scales and returns 1 for any input.
     */
    fun getDefaultScale(xScale: Float, yScale: Float): Float = 1f

    /**
     * Tries transitionAlpha first and falls back to alpha when the runtime lacks it; after one
     * failure the fallback is used directly.
     */
    fun getViewAlpha(v: View): Float {
        if (sAlphaApiAvailable) {
            try {
                return v.transitionAlpha
            } catch (e: NoSuchMethodError) {
                sAlphaApiAvailable = false
            }

        }
        return v.alpha
    }

    fun setViewAlpha(v: View, alpha: Float) {
        if (sAlphaApiAvailable) {
            try {
                v.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                sAlphaApiAvailable = false
            }

        }
        v.alpha = alpha
    }

    /**
     * Calls the non-public View.setFrame through reflection, looked up once per process. When the
     * method cannot be found the call does nothing.
     */
    fun setViewFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!sSetFrameLookedUp) {
            try {
                val setFrameMethod = View::class.java.getDeclaredMethod("setFrame", Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                PersistenceViewHelper.sSetFrameMethod = setFrameMethod
                setFrameMethod.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsApi19", "Failed to retrieve setFrame method", e)
            }

            PersistenceViewHelper.sSetFrameLookedUp = true
        }
        if (PersistenceViewHelper.sSetFrameMethod != null) {
            try {
                // An exception thrown inside setFrame is rethrown with its original cause
                // unwrapped; an access failure is swallowed and leaves the view unchanged.
                PersistenceViewHelper.sSetFrameMethod!!.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
                // Ignored.
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }

        }
    }

    /**
     * Writes flags into the non-public mViewFlags field, looked up once per process; without the
     * field the call does nothing.
     */
    fun setViewFlags(view: View, flags: Int) {
        if (!sViewFlagsLookedUp) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                sViewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }

            sViewFlagsLookedUp = true
        }
        if (sViewFlagsField != null) {
            try {
                val `val` = sViewFlagsField!!.getInt(view)
                // Bits 2 and 3 (mask 0xc) are cleared before flags is or-ed in, and all other bits
                // are kept. For example, current 0x1F with flags 0x4 gives 0x1F and ~0xC = 0x13,
                // then 0x13 or 0x4 = 0x17.
                sViewFlagsField!!.setInt(view, flags or (`val` and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // Ignored.
            }

        }
    }

    /**
     * Passes the matrix to transformMatrixToGlobal, which updates it in place; a runtime without
     * that method turns this call into a no-op for the whole process.
     */
    fun setTransformMatrix(view: View, matrix: Matrix) {
        if (sTransformMatrixAvailable) {
            try {
                view.transformMatrixToGlobal(matrix)
            } catch (e: NoSuchMethodError) {
                sTransformMatrixAvailable = false
            }

        }
    }

    /**
     * Passes the matrix to transformMatrixToLocal, which updates it in place; after a
     * NoSuchMethodError it is left untouched on later calls.
     */
    fun setInverseTransformMatrix(view: View, matrix: Matrix) {
        if (sInverseTransformAvailable) {
            try {
                view.transformMatrixToLocal(matrix)
            } catch (e: NoSuchMethodError) {
                sInverseTransformAvailable = false
            }

        }
    }
}
