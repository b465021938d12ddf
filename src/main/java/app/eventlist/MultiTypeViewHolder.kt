/*
 * Binds one recycled list row for one of nine layouts, chosen by viewType and fixed by whichever
 * constructor built the holder. Each constructor stores the object that owns the row's data in
 * owner and looks up up to three child views into primaryView, firstView and secondView, whose
 * meaning depends on the layout. bind(position) then routes to a single render method, which casts
 * those fields back to the types its constructor stored. An event row also owns a nested match
 * list: its owner is a per-row section adapter whose items are replaced with the bound group, and
 * that adapter builds match-type holders of this same class.
 */
package app.eventlist

import app.account2.AccountManager2
import androidx.core.widget.ImageViewCompat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.interop.ViewUtils
import com.sap.sports.scoutone.application.MatchReportAdapter
import com.sap.sports.scoutone.application.fragment.ConfigurationListFragment
import com.sap.sports.scoutone.application.fragment.CreateRequestFragment
import com.sap.sports.scoutone.application.fragment.DetailsAdapter
import com.sap.sports.scoutone.application.fragment.MatchLocationInfo
import com.sap.sports.scoutone.application.fragment.ReportAdapter
import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.configuration.Category
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.matchreport.ReportChapter
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.team.DetailedTeam
import androidx.appcompat.widget.TooltipCompat
import competition.CompetitionBinding
import app.work.ChapterBinding as KitSelectionCardBinding
import app.work.HeaderBinding as MatchInfoBinding
import app.format.DateFormatter
import app.list.BaseViewHolder
import app.binding.MatchItemBinding
import results.ResultAdapter
import teamviews.TeamIconBinding
import app.util.BitmapUtil
import app.util.DateTimeUtil

/**
 * Call bind only after a constructor has run. Each render method casts owner, primaryView,
 * firstView and secondView to the types its matching constructor stored, so a holder must never be
 * bound with a different viewType than the constructor that created it.
 */
class MultiTypeViewHolder : BaseViewHolder {

    /**
     * Set once in each constructor and read only by bind. It decides which render method runs and
     * so which casts are applied to the untyped view fields.
     */
    val viewType: Int
    /**
     * Holds the data source for the row: an adapter, a fragment or, for event rows, a nested
     * section adapter created in the constructor.
     */
    val owner: Any

    /** The same object as owner, for Java callers. */
    @JvmField
    val adapter: Any
    /** The same object as primaryView, for Java callers. */
    @JvmField
    val binding: Any?
    val firstView: Any?
    var secondView: Any? = null
    /** The row's view. */
    val rootView: View
        get() = itemView
    /**
     * Either a whole view binding or the row's main text label, depending on the constructor.
     */
    val primaryView: Any?

    constructor(adapter: ReportSectionAdapter, binding: MatchItemBinding) : super(binding.root as ConstraintLayout) {
        viewType = VIEW_TYPE_MATCH
        owner = adapter
        this.adapter = owner
        firstView = AccountManager2((binding.homeTeamIcon as TeamIconBinding).target as RelativeLayout)
        secondView = AccountManager2((binding.awayTeamIcon as TeamIconBinding).target as RelativeLayout)
        primaryView = binding
        this.binding = primaryView
    }

    /**
     * The outer adapter is kept in secondView, and owner becomes a new section adapter wrapping
     * it. Each event row therefore has its own nested adapter, which bindCompetition reuses for
     * every group bound into this row.
     */
    constructor(adapter: EventListAdapter, binding: CompetitionBinding) : super(binding.card as CardView) {
        viewType = VIEW_TYPE_EVENT
        secondView = adapter
        firstView = AccountManager2((binding.card as CardView).findViewById<View>(2131296452))
        primaryView = binding
        this.binding = primaryView
        // Assigned after firstView and primaryView, so the wrapping adapter only exists once the
        // row's views are resolved.
        owner = ReportSectionAdapter(adapter)
        this.adapter = owner
    }

    /**
     * Reportable match card: the team icons live in the nested match binding, so they are reached
     * through binding.match rather than the card itself.
     */
    constructor(adapter: MinoLorAdapter, binding: KitSelectionCardBinding) : super(binding.card as CardView) {
        viewType = VIEW_TYPE_REPORTABLE_MATCH
        owner = adapter
        this.adapter = owner
        primaryView = binding
        this.binding = primaryView
        val matchBinding = binding.match as MatchItemBinding
        firstView = AccountManager2((matchBinding.homeTeamIcon as TeamIconBinding).target as RelativeLayout)
        secondView = AccountManager2((matchBinding.awayTeamIcon as TeamIconBinding).target as RelativeLayout)
    }

    /**
     * secondView is left null here and is set to the row's chapter on every renderRatedRow call.
     */
    constructor(adapter: MatchReportAdapter, view: View) : super(view) {
        viewType = VIEW_TYPE_RATED_ROW
        owner = adapter
        this.adapter = owner
        primaryView = view.findViewById<TextView>(2131296933)
        this.binding = primaryView
        firstView = AccountManager2(view.findViewById<View>(2131296700))
    }

    /**
     * A single fragment serves two layouts, so the caller's viewType picks which view ids are
     * looked up. The info row wraps an icon for picture loading, while the other branch keeps
     * plain text and image views for bindLocation.
     */
    constructor(fragment: MatchLocationInfo, view: View, viewType: Int) : super(view) {
        this.viewType = viewType
        owner = fragment
        this.adapter = owner
        when (viewType) {
            VIEW_TYPE_INFO_ROW -> {
                primaryView = view.findViewById<TextView>(2131297094)
                this.binding = primaryView
                firstView = AccountManager2(view.findViewById<View>(2131297093))
                secondView = view.findViewById<View>(2131296511)
            }
            else -> {
                firstView = view.findViewById<TextView>(2131296493)
                primaryView = view.findViewById<TextView>(2131297152)
                this.binding = primaryView
                secondView = view.findViewById<ImageView>(2131296821)
            }
        }
    }

    /**
     * Meeting point row: secondView is the clickable area that renderMeetingPoint wires up, not
     * the row itself.
     */
    constructor(adapter: DetailsAdapter, view: View) : super(view) {
        viewType = VIEW_TYPE_MEETING_POINT
        owner = adapter
        this.adapter = owner
        primaryView = view.findViewById<TextView>(2131297152)
        this.binding = primaryView
        firstView = view.findViewById<ImageView>(2131297058)
        secondView = view.findViewById<View>(2131297062)
    }

    /**
     * Chapter row of a report list. firstView is the work indicator that bindChapter tints, and
     * secondView is the divider.
     */
    constructor(adapter: ReportAdapter, view: View) : super(view) {
        viewType = VIEW_TYPE_CHAPTER
        owner = adapter
        this.adapter = owner
        primaryView = view.findViewById<TextView>(2131297102)
        this.binding = primaryView
        firstView = view.findViewById<ImageView>(2131296440)
        val icon = view.findViewById<ImageView>(2131296441)
        secondView = view.findViewById<View>(2131296511)
    }

    /**
     * Result row: primaryView shows the message, firstView is always hidden on bind, and
     * secondView is the caption shown instead of the message.
     */
    constructor(adapter: ResultAdapter, view: View) : super(view) {
        viewType = VIEW_TYPE_EMPTY
        owner = adapter
        this.adapter = owner
        primaryView = view.findViewById<TextView>(2131296994)
        this.binding = primaryView
        firstView = view.findViewById<View>(2131296347)
        secondView = view.findViewById<View>(2131297033)
    }

    /** Drops the selected and pressed state of the row before it opens its detail. */
    fun clearSelection() {
        itemView.isSelected = false
        itemView.isPressed = false
    }

    /**
     * Any viewType not listed, including VIEW_TYPE_EMPTY, falls through to renderEmpty. Because
     * renderEmpty casts owner to ResultAdapter, any holder reaching it must come from the result
     * constructor.
     */
    override fun bind(position: Int) {
        when (viewType) {
            VIEW_TYPE_MATCH -> renderMatch(position)
            VIEW_TYPE_EVENT -> bindCompetition(position)
            VIEW_TYPE_REPORTABLE_MATCH -> renderReportableRow(position)
            VIEW_TYPE_RATED_ROW -> renderRatedRow(position)
            VIEW_TYPE_MEETING_LOCATION -> bindLocation(position)
            VIEW_TYPE_INFO_ROW -> renderTeam(position)
            VIEW_TYPE_MEETING_POINT -> renderMeetingPoint()
            VIEW_TYPE_CHAPTER -> bindChapter(position)
            else -> renderEmpty(position)
        }
    }

    /**
     * The row is always rendered for the current group. While its competition is not yet in the
     * cache, the title stays empty and the fallback icon is shown.
     */
    private fun bindCompetition(position: Int) {
        // The outer adapter was stored in secondView by the event constructor, while owner holds
        // the nested section adapter.
        val adapter = secondView as EventListAdapter
        val group = adapter.items[position] as EventGroup
        val competition = adapter.cache[group.competitionId] as Competition?
        val id: String? = group.competitionId
        run {
            val binding = primaryView as CompetitionBinding
            val context = adapter.context
            (binding.title as TextView).text = if (id != null) competition?.name else context.getText(2131886260)
            val view = binding.matches as RecyclerView
            // A selected group collapses its match list, and the arrow drawable switches to match
            // that state.
            view.visibility = if (group.selected) View.GONE else View.VISIBLE
            (binding.arrow as ImageView).setImageDrawable(BitmapUtil.getDrawable(context, if (group.selected) 2131230884 else 2131230882))
            val accountManager = firstView as AccountManager2
            if (competition != null) {
                val account = adapter.listener
                // The flag passed is true when the picture is not cached yet, so the placeholder
                // is used until PictureLoader delivers the image.
                ViewUtils.setIconOrClear(accountManager, !account.profileCache.contains(competition.pictureId), 2131230916)
                PictureLoader.load(account, competition.pictureId, accountManager)
            } else {
                (accountManager.picture as ImageView).visibility = View.GONE
                val main = accountManager.fallback as ImageView
                main.visibility = View.VISIBLE
                // The fallback drawable is created and tinted once per outer adapter, then the
                // same instance is shared by every row that lacks a competition.
                if (adapter.background == null) {
                    adapter.background = BitmapUtil.getDrawable(context, 2131230943)
                    adapter.background!!.setTint(BitmapUtil.getColor(context, 2131099673))
                }
                main.setImageDrawable(adapter.background)
            }
            (binding.header as LinearLayout).setOnClickListener(EventItemClickListener(this, group, position, 0))
            val reportSectionAdapter = owner as ReportSectionAdapter
            // Replacing the nested adapter's items must happen before it is attached, because
            // renderMatch reads items as the EventGroup of this row.
            reportSectionAdapter.items = group
            view.adapter = reportSectionAdapter
            // Let the nested list prefetch its first rows while scrolling the outer list
            (view.layoutManager as LinearLayoutManager?)?.apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 12
            }
        }
    }

    /**
     * Only used by the location layout built in the MatchLocationInfo constructor's non-info
     * branch.
     */
    private fun bindLocation(position: Int) {
        val locationInfo = owner as MatchLocationInfo
        val location = secondView as ImageView?

        location?.apply {
            // The map icon view may be missing, and when it is present it is only shown for
            // coordinates that pass hasValidCoordinates.
            visibility = if (hasValidCoordinates()) View.VISIBLE else View.GONE
        }

        val primaryLabel = primaryView as TextView
        primaryLabel.text = locationInfo.location
        val secondaryLabel = firstView as TextView
        // The secondary label always shows the same fixed string resource, and the whole row
        // dispatches clicks with code 7.
        secondaryLabel.setText(2131886596)
        val listener = ClickDispatcher(7, this)
        itemView.setOnClickListener(listener)
    }

    // True when both the latitude and the longitude lie within their valid ranges
    fun hasValidCoordinates(): Boolean {
        // Both bounds are inclusive. For example, (90.0, -180.0) is accepted, while latitude 90.5
        // or longitude 181.0 is rejected.
        val holder = owner as MatchLocationInfo
        if (holder.latitude >= -90.0 &&
            holder.latitude <= 90.0 && holder.longitude >= -180.0 &&
            holder.longitude <= 180.0) return true
        return false
    }

    private fun bindChapter(position: Int) {
        val chapter = owner as ReportAdapter
        val color = BitmapUtil.getColor((chapter.activity as ConfigurationListFragment).appContext, 2131099793)
        itemView.setBackgroundColor(color)
        // Position 0 only gets the background colour. Category rows start at position 1, so
        // position p shows categories[p - 1].
        if (position != 0) {
            val activity = chapter.activity as ConfigurationListFragment
            val category: Category? = activity.reportChapter.categories[position - 1]
            (primaryView as TextView).text = category?.name

            // The && short-circuit means fullyFilled() is only evaluated for a non-null category
            // that contains work. An empty category gets an invisible indicator but keeps its
            // layout space.
            val containsWork = category != null && category.containsWork()
            val fullyFilled = containsWork && category!!.fullyFilled()
            val indicatorColor = BitmapUtil.getColor(activity.appContext, if (fullyFilled) 2131100475 else 2131099789)
            val indicator = firstView as ImageView
            indicator.setColorFilter(indicatorColor)
            indicator.visibility = if (containsWork) View.VISIBLE else View.INVISIBLE
            // The divider is hidden on the last category. With 3 categories, positions 1 and 2
            // show it and position 3 hides it.
            val renderDivision = position != activity.reportChapter.categories.size
            (secondView as View).visibility = if (renderDivision) View.VISIBLE else View.GONE
            // The click passes the category itself, which may be null, with code 3.
            itemView.setOnClickListener(EventItemClickListener(this, category, position, 3))
        }
    }

    private fun renderReportableRow(position: Int) {
        val reportableAdapter = owner as MinoLorAdapter
        // Each item is a pair whose first element is a timestamp number and whose second element
        // is the match. The first element feeds the day header text below.
        val reportableEvent = reportableAdapter.items[position] as Pair<*, *>
        val reportableMatch = reportableEvent.second as MatchItem
        val matchBinding = primaryView as KitSelectionCardBinding
        ((matchBinding.match as MatchItemBinding).separator as View).visibility = View.GONE

        val infoBinding = matchBinding.info as MatchInfoBinding
        val textView = infoBinding.date as TextView
        val globalActions = reportableAdapter.globalActions
        // globalActions is cast to Context here and again for the status text and the status
        // drawable.
        textView.text = DateFormatter.formatDayHeader(globalActions as Context, (reportableEvent.first as Number).toLong())

        val competitionTextView = infoBinding.competition as TextView
        val competition = reportableAdapter.competitions[reportableMatch.competitionId] as Competition?
        competitionTextView.text = competition?.name

        val account = reportableAdapter.account
        val firstIcon = firstView as AccountManager2
        val secondIcon = secondView as AccountManager2

        ViewUtils.setIconOrClear(firstIcon, !account.profileCache.contains(reportableMatch.homeTeamPictureId), 2131230950)
        PictureLoader.load(account, reportableMatch.homeTeamPictureId, firstIcon)

        ViewUtils.setIconOrClear(secondIcon, !account.profileCache.contains(reportableMatch.awayTeamPictureId), 2131230950)
        PictureLoader.load(account, reportableMatch.awayTeamPictureId, secondIcon)

        val matchInfoBinding = matchBinding.match as MatchItemBinding
        (matchInfoBinding.homeTeamLabel as TextView).text = reportableMatch.homeTeamName
        (matchInfoBinding.awayTeamLabel as TextView).text = reportableMatch.awayTeamName

        val statusResource = reportableMatch.statusIcon()

        val dateView = matchInfoBinding.dateLabel as TextView
        dateView.text = DateTimeUtil.formatTime(reportableMatch.startDateTime)
        // INVISIBLE rather than GONE keeps the time label's space, so the row layout does not
        // shift when a status or score replaces it.
        dateView.visibility = if (statusResource != null || (reportableMatch.awayTeamGoals != null) ||
            (reportableMatch.homeTeamGoals != null)) View.INVISIBLE else View.VISIBLE

        val statusView = matchInfoBinding.statusIcon as ImageView
        statusView.visibility = if (statusResource != null) View.VISIBLE else View.GONE
        // A null description passed to setTooltipText clears any tooltip left on a recycled card.
        val statusDescription = if (statusResource != null) (globalActions as Context).getString(reportableMatch.statusTextId()) else null
        val cardView: View = matchBinding.card as CardView
        TooltipCompat.setTooltipText(cardView, statusDescription)
        if (statusResource != null) statusView.setImageDrawable(BitmapUtil.getDrawable(globalActions as Context, statusResource))

        val homeScoreView = matchInfoBinding.homeScoreLabel as TextView
        val awayScoreView = matchInfoBinding.awayScoreLabel as TextView
        // Scores are hidden only when both sides are null. If just one side is known, the missing
        // side is shown as 0.
        if (reportableMatch.awayTeamGoals == null && reportableMatch.homeTeamGoals == null) {
            awayScoreView.visibility = View.GONE
            homeScoreView.visibility = View.GONE
        } else {
            val homeGoals = reportableMatch.homeTeamGoals ?: 0
            val awayGoals = reportableMatch.awayTeamGoals ?: 0
            awayScoreView.visibility = View.VISIBLE
            homeScoreView.visibility = View.VISIBLE
            // The side with more goals is set bold and a draw leaves both normal. For example,
            // home 2 and away null shows 2 bold against 0 normal.
            homeScoreView.setTypeface(homeScoreView.typeface, if (homeGoals > awayGoals) Typeface.BOLD else Typeface.NORMAL)
            awayScoreView.setTypeface(awayScoreView.typeface, if (homeGoals < awayGoals) Typeface.BOLD else Typeface.NORMAL)
            homeScoreView.text = homeGoals.toString()
            awayScoreView.text = awayGoals.toString()
        }

        // A match whose id is already in entityIds counts as pending: its request button is hidden
        // and it uses the pending long-click listener.
        val pending = reportableAdapter.entityIds.contains(reportableMatch.matchId)
        val pendingView = matchInfoBinding.requestedIcon as ImageView
        pendingView.visibility = if (pending) View.VISIBLE else View.GONE

        val actionView = matchInfoBinding.createRequestButton as RelativeLayout
        if (pending) {
            actionView.visibility = View.GONE
            // Listeners are cleared explicitly because a recycled card may still carry a listener
            // from a previous match.
            actionView.setOnClickListener(null)
        } else if (reportableMatch.createRequestAllowed) {
            actionView.visibility = View.VISIBLE
            actionView.setOnClickListener(ItemClickListener(this, reportableAdapter, reportableMatch, 1))
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
        }

        if (pending) {
            cardView.setOnLongClickListener(ItemLongClickListener(reportableAdapter, 1, reportableMatch))
        } else {
            cardView.setOnLongClickListener(ItemLongClickListener2(reportableMatch, this, reportableAdapter, 1))
        }

        cardView.setOnClickListener(ActionClickListener(reportableAdapter, 1, reportableMatch))
    }

    private fun renderMatch(position: Int) {
        val reportableAdapter = owner as ReportSectionAdapter
        // items holds the EventGroup that bindCompetition assigned before attaching this nested
        // adapter.
        val reportableMatch = (reportableAdapter.items as EventGroup).matches[position] as MatchItem
        val matchItemBinding = primaryView as MatchItemBinding

        val separator = matchItemBinding.separator as View
        // The separator is hidden only under the last match of the group.
        separator.visibility = if (position == reportableAdapter.itemCount - 1) View.GONE else View.VISIBLE

        // The section adapter's host is the outer event adapter, which supplies the selectable
        // background, the picture account and the set of requested ids.
        val adapter = reportableAdapter.host as EventListAdapter
        val resId = adapter.selectableBackground.resourceId
        val cardView: View = matchItemBinding.root as ConstraintLayout
        cardView.setBackgroundResource(resId)

        val homeTeamGoals = reportableMatch.homeTeamGoals ?: 0
        val awayTeamGoals = reportableMatch.awayTeamGoals ?: 0

        val firstIcon = firstView as AccountManager2
        val secondIcon = secondView as AccountManager2
        ViewUtils.setIconOrClear(firstIcon, !adapter.listener.profileCache.contains(reportableMatch.homeTeamPictureId), 2131230950)
        ViewUtils.setIconOrClear(secondIcon, !adapter.listener.profileCache.contains(reportableMatch.awayTeamPictureId), 2131230950)
        PictureLoader.load(adapter.listener, reportableMatch.homeTeamPictureId, firstIcon)
        PictureLoader.load(adapter.listener, reportableMatch.awayTeamPictureId, secondIcon)

        val homeTeamView = matchItemBinding.homeTeamLabel as TextView
        val awayTeamView = matchItemBinding.awayTeamLabel as TextView
        homeTeamView.text = reportableMatch.homeTeamName
        awayTeamView.text = reportableMatch.awayTeamName
        // Unlike the reportable card, this row also bolds the winning team's name. Missing goals
        // count as 0, so a 0:0 or null:null match leaves both names normal.
        homeTeamView.setTypeface(homeTeamView.typeface, if (homeTeamGoals > awayTeamGoals) Typeface.BOLD else Typeface.NORMAL)
        awayTeamView.setTypeface(awayTeamView.typeface, if (homeTeamGoals < awayTeamGoals) Typeface.BOLD else Typeface.NORMAL)

        val statusResId = reportableMatch.statusIcon()

        val dateView = matchItemBinding.dateLabel as TextView
        dateView.text = DateTimeUtil.formatTime(reportableMatch.startDateTime)
        dateView.visibility = if (statusResId != null || reportableMatch.awayTeamGoals != null || reportableMatch.homeTeamGoals != null) View.INVISIBLE else View.VISIBLE

        with(matchItemBinding.statusIcon as ImageView) {
            visibility = if (statusResId != null) View.VISIBLE else View.GONE

            // View.tooltipText only exists from API 26, so older devices show no tooltip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tooltipText = if (statusResId != null) adapter.context.getString(reportableMatch.statusTextId()!!) else null
            }

            // Runs only when a status icon resource exists. Inside apply, setImageDrawable still
            // targets the status ImageView from the enclosing with block.
            statusResId?.apply { setImageDrawable(BitmapUtil.getDrawable(adapter.context, statusResId)) }
        }

        val homeScoreView = matchItemBinding.homeScoreLabel as TextView
        val awayScoreView = matchItemBinding.awayScoreLabel as TextView
        if (reportableMatch.awayTeamGoals == null && reportableMatch.homeTeamGoals == null) {
            awayScoreView.visibility = View.GONE
            homeScoreView.visibility = View.GONE
        } else {
            awayScoreView.visibility = View.VISIBLE
            homeScoreView.visibility = View.VISIBLE
            homeScoreView.setTypeface(homeScoreView.typeface, if (homeTeamGoals > awayTeamGoals) Typeface.BOLD else Typeface.NORMAL)
            awayScoreView.setTypeface(awayScoreView.typeface, if (homeTeamGoals < awayTeamGoals) Typeface.BOLD else Typeface.NORMAL)
            homeScoreView.text = homeTeamGoals.toString()
            awayScoreView.text = awayTeamGoals.toString()
        }

        // Each bind of a pending match records its id with the group's date in the outer adapter's
        // pendingDates. Rebinding the same match writes the same entry again.
        val pending = adapter.requestIds.contains(reportableMatch.matchId)
        if (pending) adapter.pendingDates.put(
            reportableMatch.matchId,
            (reportableAdapter.items as EventGroup).date
        )
        val pendingView = matchItemBinding.requestedIcon as ImageView
        pendingView.visibility = if (pending) View.VISIBLE else View.GONE

        val actionView: View = matchItemBinding.createRequestButton as RelativeLayout

        // The request button needs both conditions: the match is not pending and the match allows
        // creating a request.
        if (!pending && reportableMatch.createRequestAllowed) {
            actionView.visibility = View.VISIBLE
            actionView.setOnClickListener(MatchClickListener(this, reportableMatch, 0))
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
        }

        // Clicking the card uses code 1, while the request button uses code 0. On long click, code
        // 0 is used for pending matches and code 1 for the rest.
        cardView.setOnClickListener(MatchClickListener(this, reportableMatch, 1))

        if (pending) cardView.setOnLongClickListener(
            MatchLongClickListener(
                this,
                reportableMatch,
                0
            )
        ) else cardView.setOnLongClickListener(
            MatchLongClickListener(
                this,
                reportableMatch,
                1
            )
        )
    }

    private fun renderRatedRow(position: Int) {
        val reportAdapter = owner as MatchReportAdapter
        // secondView is overwritten on every bind with this position's chapter, which may be null.
        // The alpha check at the end reads it back.
        secondView = reportAdapter.ratedRows.get(position) as ReportChapter?
        val itemKey: Int = reportAdapter.ratedRows.indexOfKey(position)
        val activity = reportAdapter.activity
        val request = activity.scoutingRequest
        // Team pictures and names come from the scouting request when one exists, and otherwise
        // from the activity's match item.
        val pictureId: String? = if (request != null) request.homeTeamPictureId else activity.matchItem.homeTeamPictureId
        val pictureId2: String? = if (request != null) request.awayTeamPictureId else activity.matchItem.awayTeamPictureId
        val awayTeamName = if (request != null) request.awayTeamName else activity.matchItem.awayTeamName
        val homeTeamName = if (request != null) request.homeTeamName else activity.matchItem.homeTeamName
        val account = activity.account

        val nameView = primaryView as TextView
        val accountManager = firstView as AccountManager2

        when (itemKey) {
            0 -> {
                // A null picture id also counts as not cached, so the placeholder is kept for it.
                ViewUtils.setIconOrClear(accountManager, pictureId == null || !account.profileCache.contains(pictureId), 2131230950)
                PictureLoader.load(account, pictureId, accountManager)
                nameView.text = homeTeamName
            }
            1 -> {
                ViewUtils.setIconOrClear(accountManager, pictureId2 == null || !account.profileCache.contains(pictureId2), 2131230950)
                PictureLoader.load(account, pictureId2, accountManager)
                nameView.text = awayTeamName
            }
            else -> {
                val imageView = accountManager.picture as ImageView
                // Generic rows get a fixed background, a tint and a fixed label instead of a team
                // picture.
                imageView.setBackgroundResource(2131230999)
                val color = BitmapUtil.getColor(activity, 2131099784)
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
                accountManager.showPicture()
                nameView.setText(2131886355)
            }
        }

        val report = secondView as ReportChapter?

        itemView.alpha = if (report == null || report.isDummy() || !report.containsWork()) 0.3f else 1.0f
    }

    private fun renderEmpty(position: Int) {
        val adapter = owner as ResultAdapter
        // Only position 0 of a non-empty list counts as a header. There the message is cleared and
        // hidden, and the caption is shown. Every other case, including position 0 of an empty
        // list, shows the message and hides the caption.
        val isHeader = position == 0 && !adapter.items.isEmpty()
        val de = primaryView as TextView
        val isEmpty = !isHeader
        if (isEmpty) {
            de.setText(2131886672)
        } else {
            de.text = null
        }

        de.visibility = if (isEmpty) View.VISIBLE else View.GONE
        val avatar = firstView as View
        // The avatar is hidden in both cases.
        avatar.visibility = View.GONE

        val caption = secondView as View
        caption.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun renderTeam(position: Int) {
        val locationInfo = owner as MatchLocationInfo
        val team = locationInfo.teams[position] as DetailedTeam
        val infoAdapter = locationInfo.teamList
        // The displayed name depends on the list's sports type.
        val teamName = team.fullName(infoAdapter.sportsType)
        (primaryView as TextView).text = teamName
        val icon = firstView as AccountManager2
        ViewUtils.setIconOrClear(icon, !infoAdapter.account.profileCache.contains(team.pictureId), 2131230950)
        PictureLoader.load(infoAdapter.account, team.pictureId, icon)
        // Clicking the row passes the team with code 5.
        val listener = ActionClickListener(this, 5, team)
        itemView.setOnClickListener(listener)
        // The divider is hidden under the last team. With 4 teams, only position 3 hides it.
        val lastItemPosition = locationInfo.teams.size - 1
        val isLast = position == lastItemPosition
        (secondView as View).visibility = if (isLast) View.GONE else View.VISIBLE
    }

    private fun renderMeetingPoint() {
        val pointAdapter = owner as DetailsAdapter
        val requestFragment = pointAdapter.host as CreateRequestFragment
        // The row needs a current request that carries a status text. Otherwise the whole item is
        // hidden and nothing else is bound.
        val activate = requestFragment.requestModel.hasRequest()
        // The row is hidden when there is no request or the current request has no status text.
        // Otherwise the row is made visible.
        if (!activate || (requestFragment.requestModel.request.current() as ScoutingRequest).statusTextId == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        val pointDescription = requestFragment.requestModel.request.current() as ScoutingRequest
        val text: Int = pointDescription.statusTextId
        val label = primaryView as TextView
        label.setText(text)
        val icon = pointDescription.statusIcon
        val iconView = firstView as ImageView
        iconView.setImageBitmap(icon)
        // The icon view collapses when the request has no status bitmap.
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        // Only secondView, not the whole row, dispatches clicks with code 9.
        val clickListener = ClickDispatcher(9, this)
        (secondView as View).setOnClickListener(clickListener)
    }

    /**
     * These values are what bind switches on. Values 0 to 7 each select a render method, while 8
     * and any other value reach renderEmpty.
     */
    companion object {
        private const val VIEW_TYPE_MATCH = 0

        private const val VIEW_TYPE_EVENT = 1

        private const val VIEW_TYPE_REPORTABLE_MATCH = 2

        private const val VIEW_TYPE_RATED_ROW = 3

        /**
         * Never assigned by a fixed constructor. It only arrives through the MatchLocationInfo
         * constructor's viewType argument.
         */
        private const val VIEW_TYPE_MEETING_LOCATION = 4

        /**
         * Also passed in by the caller of the MatchLocationInfo constructor. It selects the team
         * layout, which renderTeam binds.
         */
        private const val VIEW_TYPE_INFO_ROW = 5

        private const val VIEW_TYPE_MEETING_POINT = 6

        private const val VIEW_TYPE_CHAPTER = 7

        private const val VIEW_TYPE_EMPTY = 8
    }
}
