/*
 * Detail screen for a match, free event or scouting request that owns its own EventInfo model,
 * shows a team header and starts player picture downloads. initActivity copies the argument ids
 * into the model and clears stale data when the shown entity changes. Broadcasts for this account
 * and for a listed action reload the request or the match/event, which updates the LiveData
 * streams. The base class observers then call loadEventPlayers or loadRequestPlayers. Each of
 * these redraws the header and, at most once per fragment instance, starts the downloads, as the
 * two pending flags guard. Drawing waits until headerContainer has been assigned; until then
 * updateHeader does nothing.
 */
package com.sap.sports.scoutone.application.fragment.base

import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.ex.RestartAppException
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.eventlist.PictureLoader
import app.lineup.ActionClickListener
import app.lineup.EventBookmarkStore
import app.lineup.EventInfo
import app.lineup.RequestClickListener
import app.lineup.TeamViewHolder
import app.persistence.sync.PersistenceViewHelper
import app.sync.match.MatchSync
import app.ui.interop.ViewUtils
import com.sap.sports.scoutone.event.MinoLor
import com.sap.sports.scoutone.match.Match
import com.sap.sports.scoutone.request.MinoLorBookmark
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.team.DetailedTeam
import java.util.HashSet

open class EventDetailFragment : BaseEventFragment() {
    /**
     * Assigned outside this class; updateHeader checks isInitialized, so data arriving earlier
     * draws nothing.
     */
    lateinit var headerContainer: TeamViewHolder
    /**
     * True until a download pass has run for that stream; set to false once it runs, so later
     * updates only redraw the header.
     */
    var requestPlayersPending = true
    var eventPlayersPending = true

    @Throws(GoBackException::class, RestartAppException::class)
    override fun initActivity() {
        super.initActivity()
        // Runs only when the arguments name a different entity from the one the model holds; a
        // fresh model holds none.
        if (entityId != viewModel!!.entityId) {
            val model = viewModel!!
            model.account = account
            val previousId = model.entityId
            // switching to another entity drops the data loaded for the previous one
            if (previousId != null && previousId != entityId) {
                // These are posts, so observers see the nulls only after the main thread runs
                // them, which is after the new entityId below is set.
                model.matchData.postValue(null)
                model.matchItem = null
                model.requestData.postValue(null)
                model.eventData.postValue(null)
            }
            model.entityId = entityId
            viewModel!!.eventType = eventType
        }
        // Items are copied only when the arguments carried one, so an item already on the model is
        // not replaced by null.
        if (matchItem != null) viewModel!!.matchItem = matchItem
        if (freeEventItem != null) viewModel!!.freeEventItem = freeEventItem
        // Both ids are copied on every call, even when the entity is unchanged.
        viewModel!!.requestId = requestId
        viewModel!!.eventId = entityId
    }

    override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)
        // Broadcasts for another account, or whose reason is outside the mask checked next, are
        // dropped.
        if (!isForAccount(intent)) return
        if (!PersistenceViewHelper.isReasonInMask(231, intent)) return
        if ("Request" == intent.action) {
            loadRequest()
        } else if ("Match" == intent.action || "FreeEvent" == intent.action) {
            if (viewModel != null) {
                // The "matchId" extra wins over "eventId". If the id differs from the model's
                // entity, for example "M2" while "M1" is shown, nothing is reloaded.
                var id = intent.getStringExtra("matchId")
                if (id == null) {
                    id = intent.getStringExtra("eventId")
                }
                if (id == viewModel!!.entityId) {
                    loadMatchOrEvent()
                }
            }
        }
    }

    /**
     * The actions this fragment listens for; onBroadcast handles exactly these three.
     */
    override fun createActions(): HashSet<String> {
        val result = HashSet<String>()
        result.add("Request")
        result.add("Match")
        result.add("FreeEvent")
        return result
    }

    // the detail screen keeps its own model instead of the parent fragment's
    final override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EventInfo::class.java]
    }

    /**
     * The header is redrawn on every change. Downloads start only once, the first time match or
     * event data is present. For a match, both teams' squad and lineup players are downloaded,
     * skipping any team or lineup that is null.
     */
    final override fun loadEventPlayers() {
        updateHeader()
        if (eventPlayersPending) {
            if (viewModel!!.matchData.value != null || viewModel!!.eventData.value != null) {
                eventPlayersPending = false
                if (viewModel!!.isMatch) {
                    val holder = viewModel!!.holder
                    if (holder.homeTeam != null) {
                        MatchSync.startPictureDownloads(
                            account, holder.homeTeam.players
                        )
                        if (holder.homeTeam.lineup != null) {
                            MatchSync.startPictureDownloads(
                                account, holder.homeTeam.lineup.lineupPlayers
                            )
                        }
                    }
                    if (holder.awayTeam != null) {
                        MatchSync.startPictureDownloads(
                            account, holder.awayTeam.players
                        )
                        if (holder.awayTeam.lineup != null) {
                            MatchSync.startPictureDownloads(
                                account, holder.awayTeam.lineup.lineupPlayers
                            )
                        }
                    }
                } else if (viewModel!!.isEvent) {
                    // The event's players are read twice from the same stream value; a null event
                    // or null player list starts no download.
                    val event = viewModel!!.eventData.value as MinoLor?
                    if (event != null) {
                        if (event.players != null) {
                            MatchSync.startPictureDownloads(
                                account, (viewModel!!.eventData.value as MinoLor).players
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Called for request changes. On the first non-null request it downloads the request's
     * players, then those of any bookmark stored under the model's entityId.
     */
    final override fun loadRequestPlayers() {
        updateHeader()
        if (requestPlayersPending) {
            if (viewModel!!.requestData.value != null) {
                requestPlayersPending = false
                MatchSync.startPictureDownloads(
                    account, (viewModel!!.requestData.value as ScoutingRequest).players
                )
                // The persistable registered under "MinoLorBookmark" is cast to
                // EventBookmarkStore.
                val handle = PersistenceViewHelper.getOrCreatePersistable(
                    account, "MinoLorBookmark"
                ) as EventBookmarkStore
                val bookmark: MinoLorBookmark? =
                    handle.findBookmark(viewModel!!.entityId)
                if (bookmark != null) {
                    MatchSync.startPictureDownloads(
                        account, bookmark.players
                    )
                }
            }
        }
    }

    /**
     * A model that is neither a match nor an event is drawn as a request.
     */
    open fun updateHeader() {
        if (::headerContainer.isInitialized) {
            if (viewModel!!.isMatch) {
                updateHeaderMatch()
            } else if (viewModel!!.isEvent) {
                updateHeaderEvent()
            } else {
                updateHeaderRequest()
            }
        }
    }

    /**
     * A missing request hides both parts. A match request shows only the team header, and a free
     * event request shows only the body, with its event name.
     */
    private fun updateHeaderRequest() {
        val request = viewModel!!.requestData.value as ScoutingRequest?
        val header: View = headerContainer.getHeaderView()
        val body: View = headerContainer.getBodyView()
        if (request == null) {
            header.visibility = View.GONE
            body.visibility = View.GONE
        } else {
            header.visibility = if (request.isMatch) View.VISIBLE else View.GONE
            body.visibility = if (request.isFreeEvent) View.VISIBLE else View.GONE
            if (request.isMatch) {
                val homeName: String? = request.homeTeamName
                val awayName: String? = request.awayTeamName
                // "---" is shown for a missing team name.
                if (awayName == null) headerContainer.getHomeNameView()
                    .setText("---") else headerContainer.getHomeNameView()
                    .setText(awayName)
                if (homeName != null) headerContainer.getAwayNameView()
                    .setText(homeName) else headerContainer.getAwayNameView()
                    .setText("---")
                val awayBadgeView = headerContainer.getAwayBadge()
                val homeBadgeView = headerContainer.getHomeBadge()
                // Click targets are wired only while the container reports a fragment. Tags 0 to 3
                // tell the listener apart: first name and home badge, then the other name and away
                // badge.
                if (headerContainer.getFragment() != null) {
                    // Both teams carry the request's age and a null last argument.
                    val homeDetailedTeam = DetailedTeam(
                        request.homeTeamId, request.homeTeamName, request.homeTeamPictureId,
                        request.age, null
                    )
                    val awayDetailedTeam = DetailedTeam(
                        request.awayTeamId,
                        request.awayTeamName,
                        request.awayTeamPictureId,
                        request.age,
                        null
                    )
                    headerContainer.getAwayNameView().setOnClickListener(
                        RequestClickListener(
                            headerContainer,
                            homeDetailedTeam,
                            request,
                            0
                        )
                    )
                    val homeTeamListener = RequestClickListener(
                        headerContainer, homeDetailedTeam, request, 1
                    )
                    (homeBadgeView.picture as ImageView).setOnClickListener(homeTeamListener)
                    (homeBadgeView.fallback as ImageView).setOnClickListener(homeTeamListener)
                    headerContainer.getHomeNameView().setOnClickListener(
                        RequestClickListener(
                            headerContainer,
                            awayDetailedTeam,
                            request,
                            2
                        )
                    )
                    val awayTeamListener = RequestClickListener(
                        headerContainer, awayDetailedTeam, request, 3
                    )
                    (awayBadgeView.picture as ImageView).setOnClickListener(awayTeamListener)
                    (awayBadgeView.fallback as ImageView).setOnClickListener(awayTeamListener)
                }
                // A request without a result shows "- : -".
                val result = request.result
                if (result != null) headerContainer.getDateView()
                    .setText(result) else headerContainer.getDateView().setText("- : -")
                val database = headerContainer.getDatabase()
                // The flag passed is true when the profile cache has no picture for the team, so
                // the badge gets the icon resource; loadPicture below then asks for the picture
                // itself.
                ViewUtils.setIconOrClear(
                    homeBadgeView, !database.getProfileCache()
                        .hasPicture(request.homeTeamPictureId),
                    2131230950
                )
                ViewUtils.setIconOrClear(
                    awayBadgeView, !database.getProfileCache()
                        .hasPicture(request.awayTeamPictureId),
                    2131230950
                )
                PictureLoader.loadPicture(
                    database,
                    request.homeTeamPictureId,
                    homeBadgeView,
                    database.getProfileCache()
                )
                PictureLoader.loadPicture(
                    database,
                    request.awayTeamPictureId,
                    awayBadgeView,
                    database.getProfileCache()
                )
            } else if (request.isFreeEvent) {
                headerContainer.getStatusView().setText(request.eventName)
            }
        }
    }

    /**
     * Events use only the body: the header is always hidden, and the body is hidden again when the
     * model has no summary.
     */
    private fun updateHeaderEvent() {
        val eventSummary = viewModel!!.summary
        val header: View = headerContainer.getHeaderView()
        val body: View = headerContainer.getBodyView()
        header.visibility = View.GONE
        body.visibility = View.VISIBLE
        if (eventSummary == null) {
            body.visibility = View.GONE
        } else {
            headerContainer.getStatusView().setText(eventSummary.getEventName())
        }
    }

    /**
     * A null holder hides both parts; otherwise both are shown and filled from the holder.
     */
    private fun updateHeaderMatch() {
        val holder = viewModel!!.holder
        val header: View = headerContainer.getHeaderView()
        val body: View = headerContainer.getBodyView()
        if (holder == null) {
            header.visibility = View.GONE
            body.visibility = View.GONE
        } else {
            header.visibility = View.VISIBLE
            body.visibility = View.VISIBLE
            val homeTeam: String?
            homeTeam = if (holder.getAwayTeamName() == null) "---" else holder.getAwayTeamName()
            headerContainer.getHomeNameView().setText(homeTeam)
            val awayTeam: String? =
                if (holder.getHomeTeamName() != null) holder.getHomeTeamName() else "---"
            headerContainer.getAwayNameView().setText(awayTeam)
            val awayBadgeView = headerContainer.getAwayBadge()
            val homeBadgeView = headerContainer.getHomeBadge()
            if (headerContainer.getFragment() != null) {
                // The holder's view model is cast to EventInfo to read the team ids.
                val model = holder.viewModel as EventInfo
                // team ids come from the loaded match, else the match item, else the request
                val homeId: String?
                if (model.matchData.value != null) {
                    // The !! throws when a loaded match has no home team.
                    homeId = (model.matchData.value as Match).homeTeam!!.teamId
                } else {
                    val item = model.matchItem
                    homeId = if (item != null) {
                        item.homeTeamId
                    } else if (model.requestData.value != null) {
                        (model.requestData.value as ScoutingRequest).homeTeamId
                    } else {
                        null
                    }
                }
                val homeDetailedTeam = DetailedTeam(
                    homeId, holder.getHomeTeamName(), holder.getHomeTeamPictureId(), null, null
                )
                // Same fallback chain as homeId; stays null when no source is present.
                var awayId: String? = null
                if (model.matchData.value != null) {
                    awayId = (model.matchData.value as Match).awayTeam!!.teamId
                } else {
                    val item = model.matchItem
                    if (item != null) {
                        awayId = item.awayTeamId
                    } else if (model.requestData.value != null) {
                        awayId = (model.requestData.value as ScoutingRequest).awayTeamId
                    }
                }
                val awayDetailedTeam = DetailedTeam(
                    awayId, holder.getAwayTeamName(), holder.getAwayTeamPictureId(), null, null
                )
                // Wired like the request header but with ActionClickListener and the holder
                // instead of the request.
                headerContainer.getAwayNameView().setOnClickListener(
                    ActionClickListener(
                        headerContainer,
                        homeDetailedTeam,
                        holder,
                        0
                    )
                )
                val homeTeamListener = ActionClickListener(
                    headerContainer, homeDetailedTeam, holder, 1
                )
                (homeBadgeView.picture as ImageView).setOnClickListener(homeTeamListener)
                (homeBadgeView.fallback as ImageView).setOnClickListener(homeTeamListener)
                headerContainer.getHomeNameView().setOnClickListener(
                    ActionClickListener(
                        headerContainer,
                        awayDetailedTeam,
                        holder,
                        2
                    )
                )
                val awayTeamListener = ActionClickListener(
                    headerContainer, awayDetailedTeam, holder, 3
                )
                (awayBadgeView.picture as ImageView).setOnClickListener(awayTeamListener)
                (awayBadgeView.fallback as ImageView).setOnClickListener(awayTeamListener)
            }
            // A match without a result shows "- : -".
            if (holder.getResult() != null) headerContainer.getDateView()
                .setText(holder.getResult()) else headerContainer.getDateView().setText("- : -")
            val helper = headerContainer.getDatabase()
            // Same icon-or-clear step as for requests, keyed on the holder's picture ids.
            ViewUtils.setIconOrClear(
                homeBadgeView, !helper.getProfileCache().hasPicture(holder.getHomeTeamPictureId()),
                2131230950
            )
            ViewUtils.setIconOrClear(
                awayBadgeView, !helper.getProfileCache().hasPicture(holder.getAwayTeamPictureId()),
                2131230950
            )
            PictureLoader.loadPicture(
                helper, holder.getHomeTeamPictureId(), homeBadgeView, helper.getProfileCache()
            )
            PictureLoader.loadPicture(
                helper, holder.getAwayTeamPictureId(), awayBadgeView, helper.getProfileCache()
            )
        }
    }
}
