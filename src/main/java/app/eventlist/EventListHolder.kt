/*
 * A single RecyclerView view holder shared by many adapters: each constructor fixes an integer
 * kind, records the creating adapter as both owner and adapter, and builds or looks up a binding
 * object for that row. bind(position) switches on kind, casts owner and binding back to the types
 * that kind's constructor stored, and fills the views from the owner's state, such as its items,
 * flags and host fragment or activity. Because of these casts, a kind must only reach bind with
 * the owner and binding types its constructor set; any other pairing throws ClassCastException.
 * Tag rows of kinds 11 and 19 share bindTagChips, which rebuilds the chips only when the
 * controller's list differs from the report's assignments.
 */
package app.eventlist

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.view.EventListBinding
import app.entry.AddEntryAdapter
import androidx.recyclerview.widget.RecyclerView.Adapter as BaseAdapter
import app.format.DateFormatter
import app.lineup.RequestListAdapter
import app.lineup.ScoutingReportHolder
import app.list.BaseViewHolder
import app.list.DelegatingAdapter
import app.list.ItemListAdapter
import app.list.MiscUtils
import app.report.list.GradeViewHolder
import app.report.list.MultiTypeAdapter
import app.report.list.ReportListAdapter
import app.report.list.GradeFieldHolder as ViewStyleHelper
import app.account2.AccountManager2 as SectionBinding
import app.tagging.TagChipLongClickListener
import app.tagging.TagChipView
import app.tagging.TagLongClickListener
import app.util.BitmapUtil
import app.util.DateTimeUtil
import app.work.HeaderBinding as AttributeBinding
import app.work.RootBinding as EventItemBinding
import app.work.HeaderBinding
import app.work.MessageBinding
import app.work.TagController
import com.google.android.material.chip.ChipGroup
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.application.DisplayMatchReportActivity
import com.sap.sports.scoutone.application.DisplayReportActivity
import com.sap.sports.scoutone.application.MatchReportAdapter
import com.sap.sports.scoutone.application.fragment.CategoryFragment as CategoryRatingFragment
import com.sap.sports.scoutone.application.fragment.DetailsAdapter
import com.sap.sports.scoutone.application.fragment.FragmentAction as FragmentClickDispatcher
import com.sap.sports.scoutone.application.fragment.MatchReportFragment
import com.sap.sports.scoutone.application.fragment.PersonLinkFragment
import com.sap.sports.scoutone.application.fragment.PlayerDetailAdapter
import com.sap.sports.scoutone.application.fragment.ReportAdapter
import com.sap.sports.scoutone.application.fragment.ReportTagAdapter
import com.sap.sports.scoutone.application.fragment.ReportTagsFragment
import com.sap.sports.scoutone.application.fragment.CreateRequestFragment as RequestDetailFragment
import com.sap.sports.scoutone.configuration.Category
import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.person.ScoutingStatusItem
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.tagging.TagAssignment
import java.text.DateFormat
import java.util.Date
import app.eventlist.ReportSectionAdapter as HostedAdapter
import app.eventlist.EventItemClickListener as ReportItemClickListener
import app.work.LogWriter

// One holder class for several kinds of list rows; kind selects how binding is filled in onBind.
class ReportItemHolder : BaseViewHolder {

    /**
     * Branch selector for bind. Every constructor fixes it except the HostedAdapter one taking an
     * Int, which passes the caller's value through. Kind 18 has no case of its own and is handled
     * by the else branch of bind.
     */
    val kind: Int
    /**
     * The adapter that created the holder. bind casts it back to the concrete adapter type that
     * belongs to the current kind.
     */
    val owner: BaseAdapter<*>
    /** The same list as owner, for Java callers. */
    @JvmField
    val adapter: BaseAdapter<*>
    /** The same list, under the name the grade picker uses. */
    val listAdapter: BaseAdapter<*> get() = adapter
    /**
     * Holds a different class per kind: a TextView, a generated binding, ScoutingReportHolder,
     * GradeViewHolder, ViewStyleHelper or TagController. It is typed Any? for that reason, and
     * bind casts it back.
     */
    @JvmField
    val binding: Any?

    /** Drops the selected and pressed state of the row before it opens its detail. */
    fun clearSelection() {
        itemView.isSelected = false
        itemView.isPressed = false
    }

    /** The row's root view. */
    val view: View
        get() = itemView

    /**
     * Kind 18: a section with a title and a nested RecyclerView. The binding root must be a
     * CardView.
     */
    constructor(adapter: ItemListAdapter, sectionBinding: SectionBinding) : super(sectionBinding.root as CardView) {
        kind = 18
        owner = adapter
        this.adapter = adapter
        binding = sectionBinding
    }

    /**
     * Kind 7: the add-entry row. Its binding is the TextView found by id inside the row.
     */
    constructor(adapter: AddEntryAdapter, view: View) : super(view) {
        kind = 7
        owner = adapter
        this.adapter = adapter
        binding = view.findViewById<TextView>(2131296786)
    }

    /**
     * Kind 14: the adapter's fragment must be a MatchReportFragment, whose config goes to the
     * ScoutingReportHolder.
     */
    constructor(adapter: ReportAdapter, view: View) : super(view) {
        kind = 14
        owner = adapter
        this.adapter = adapter
        binding = ScoutingReportHolder((adapter.fragment as MatchReportFragment).config, view)
    }

    constructor(adapter: ReportListAdapter, view: View) : super(view) {
        kind = 5
        owner = adapter
        this.adapter = adapter
        binding = view.findViewById<TextView>(2131296786)
    }

    /**
     * Kind 16: the adapter's source must be a CategoryRatingFragment, or the cast throws while the
     * holder is being built.
     */
    constructor(adapter: MultiTypeAdapter, view: View) : super(view) {
        kind = 16
        owner = adapter
        this.adapter = adapter
        val config = (adapter.source as CategoryRatingFragment).config
        binding = ViewStyleHelper(view)
    }

    /**
     * Kind 12: the Char parameter separates this overload from the HostedAdapter constructor that
     * takes an Int kind.
     */
    constructor(adapter: HostedAdapter, view: View, marker: Char) : super(view) {
        kind = 12
        owner = adapter
        this.adapter = adapter
        binding = view.findViewById<TextView>(2131296786)
    }

    /**
     * Kind 6: a section row whose binding root must be a LinearLayout.
     */
    constructor(adapter: RequestListAdapter, sectionBinding: SectionBinding) : super(sectionBinding.root as LinearLayout) {
        kind = 6
        owner = adapter
        this.adapter = adapter
        binding = sectionBinding
    }

    /**
     * Kind 8: like kind 14, but the config comes from the adapter's activity rather than a
     * fragment.
     */
    constructor(adapter: MatchReportAdapter, view: View) : super(view) {
        kind = 8
        owner = adapter
        this.adapter = adapter
        binding = ScoutingReportHolder(adapter.activity.config, view)
    }

    /**
     * Kind 15: uses a different view id from the other single-TextView kinds.
     */
    constructor(adapter: PlayerDetailAdapter, view: View) : super(view) {
        kind = 15
        owner = adapter
        this.adapter = adapter
        binding = view.findViewById<TextView>(2131297064)
    }

    constructor(adapter: DetailsAdapter, view: View) : super(view) {
        kind = 13
        owner = adapter
        this.adapter = adapter
        binding = view.findViewById<TextView>(2131296786)
    }

    /**
     * Kind 1: the day header of the event list. The LogWriter binding's root must be a
     * RelativeLayout.
     */
    constructor(adapter: EventListAdapter, headerBinding: LogWriter) : super(headerBinding.root as RelativeLayout) {
        kind = 1
        owner = adapter
        this.adapter = adapter
        binding = headerBinding
    }

    /**
     * Kind 2: the message row of the event list, bound from the adapter's loading flag.
     */
    constructor(adapter: EventListAdapter, messageBinding: MessageBinding) : super(messageBinding.root as LinearLayout) {
        kind = 2
        owner = adapter
        this.adapter = adapter
        binding = messageBinding
    }

    /**
     * Kind 4: the item view is the binding's card, not its root, so the card is what gets recycled
     * and receives the clicks.
     */
    constructor(adapter: MinoLorAdapter, itemBinding: EventItemBinding) : super(itemBinding.card as CardView) {
        kind = 4
        owner = adapter
        this.adapter = adapter
        binding = itemBinding
    }

    /**
     * The caller chooses the kind. Kind 10 binds a TextView. Kind 11 tints the row with a colour
     * read from the host and builds a TagController. Every other value, including 9, builds a
     * GradeViewHolder. All branches except 10 require the host to be a DisplayReportActivity.
     */
    constructor(adapter: HostedAdapter, view: View, kind: Int) : super(view) {
        this.kind = kind
        owner = adapter
        this.adapter = adapter
        binding = when (kind) {
            10 -> view.findViewById<TextView>(2131297102)
            11 -> {
                view.setBackgroundColor(BitmapUtil.getColor(adapter.host as DisplayReportActivity, 2131099793))
                TagController(view, adapter)
            }
            else -> GradeViewHolder((adapter.host as DisplayReportActivity).config, view, 2131886557)
        }
    }

    /**
     * Kind 3: the message row of the MinoLorAdapter, sharing MessageBinding with kind 2.
     */
    constructor(adapter: MinoLorAdapter, messageBinding: MessageBinding) : super(messageBinding.root as LinearLayout) {
        kind = 3
        owner = adapter
        this.adapter = adapter
        binding = messageBinding
    }

    /** The tag row of a ReportPositionFragment's list. */
    constructor(adapter: com.sap.sports.scoutone.application.fragment.ReportSectionAdapter, view: View) : super(view) {
        // Kind 19: chips are bound through bindTagChips, the same path kind 11 uses.
        kind = 19
        owner = adapter
        this.adapter = adapter
        binding = TagController(view, adapter)
    }

    /**
     * Kind 17: shares TagController with kinds 11 and 19, but bind gives it its own rebuild loop
     * with long-click listeners.
     */
    constructor(adapter: ReportTagAdapter, view: View) : super(view) {
        kind = 17
        owner = adapter
        this.adapter = adapter
        binding = TagController(view, adapter)
    }

    /**
     * Kind 0: one event inside a day group. The item view is the binding's container.
     */
    constructor(adapter: HostedAdapter, eventBinding: EventListBinding) : super(eventBinding.container as ConstraintLayout) {
        kind = 0
        owner = adapter
        this.adapter = adapter
        binding = eventBinding
    }

    // Binds the row at the given position according to kind.
    override fun bind(position: Int) {
        when (kind) {
            0 -> {
                val adapter = owner as HostedAdapter
                // The HostedAdapter's items must be an EventGroup, and position indexes its
                // events. Every event is cast to FreeEventItem.
                val item = (adapter.items as EventGroup).events[position] as FreeEventItem
                val eventBinding = binding as EventListBinding
                (eventBinding.divider as View).visibility = if (position == adapter.getItemCount() - 1) View.GONE else View.VISIBLE
                // The nested adapter's host is the outer EventListAdapter, which holds state
                // shared by all groups: the resolved selectable background, the ids that already
                // have requests, and pendingDates.
                val eventListAdapter = adapter.host as EventListAdapter
                val resourceId = eventListAdapter.selectableBackground.resourceId
                val container: View = eventBinding.container as ConstraintLayout
                container.setBackgroundResource(resourceId)
                (eventBinding.nameText as TextView).text = item.eventName
                (eventBinding.typeText as TextView).setText(ScoutingRequest.getEventTypeTextId(item.eventType).toInt())
                // A matching request id both shows the created icon and records the group's date
                // under the event id in pendingDates. The map is therefore filled as a side effect
                // of binding and covers only rows that have been bound.
                val contains = eventListAdapter.requestIds.contains(item.eventId)
                if (contains) {
                    eventListAdapter.pendingDates.put(item.eventId, (adapter.items as EventGroup).date)
                }
                (eventBinding.requestCreatedIcon as ImageView).visibility = if (contains) View.VISIBLE else View.GONE
                val button: View = eventBinding.createRequestButton as RelativeLayout
                // The button shows only when no request exists and the item allows one. Otherwise
                // its listener is cleared too, so a recycled row can't act on an earlier item.
                if (!contains && item.createRequestAllowed) {
                    button.visibility = View.VISIBLE
                    button.setOnClickListener(FreeEventClickListener(this, item, 0))
                } else {
                    button.visibility = View.GONE
                    button.setOnClickListener(null)
                }
                // The long-click mode depends on whether a request exists (0) or not (1). A plain
                // click always uses mode 1, and the button uses mode 0.
                if (contains) {
                    container.setOnLongClickListener(FreeEventLongClickListener(this, item, 0))
                } else {
                    container.setOnLongClickListener(FreeEventLongClickListener(this, item, 1))
                }
                container.setOnClickListener(FreeEventClickListener(this, item, 1))
                // Chooses the period text. When displayDateTime equals startDateTime, the start
                // time is shown. When the group's day equals the day of endDateTime, the format
                // string is filled with the end time; for example, in group day D+1 an event
                // ending D+1 02:00 shows 02:00 there. In every other case a fixed text resource is
                // shown.
                val isSingleDay = item.displayDateTime == item.startDateTime
                val periodText = eventBinding.periodText as TextView
                if (isSingleDay) {
                    periodText.text = DateTimeUtil.formatTime(item.startDateTime)
                } else if ((adapter.items as EventGroup).date == MiscUtils.truncateToDay(item.endDateTime)) {
                    periodText.text = String.format(eventListAdapter.context.getString(2131886266), DateTimeUtil.formatTime(item.endDateTime))
                } else {
                    periodText.setText(2131886265)
                }
            }
            1 -> {
                // The header shows the date of the EventGroup at this position in the outer
                // adapter's items.
                val dateText = (binding as LogWriter).text as TextView
                val eventListAdapter = owner as EventListAdapter
                dateText.text = DateFormatter.formatDayHeader(eventListAdapter.context, (eventListAdapter.items[position] as EventGroup).date)
            }
            2 -> {
                // While loading, the message has no click handler. Otherwise a different text is
                // shown, and taps go to ClickDispatcher with code 0.
                val loading = (owner as EventListAdapter).loading
                val messageBinding = binding as MessageBinding
                if (loading) {
                    (messageBinding.messageText as TextView).setText(2131886269)
                    (messageBinding.messageText as TextView).setOnClickListener(null)
                } else {
                    (messageBinding.messageText as TextView).setText(2131886270)
                    (messageBinding.messageText as TextView).setOnClickListener(ClickDispatcher(0, this))
                }
            }
            3 -> {
                // The message is filled with the adapter's filterText and the past and ahead
                // bounds from AppController, both formatted as dates.
                val pastDate = DateTimeUtil.formatDate(AppController.getPastTime())
                val aheadDate = DateTimeUtil.formatDate(AppController.getAheadTime())
                val messageText = (binding as MessageBinding).messageText as TextView
                val adapter = owner as MinoLorAdapter
                // globalActions must be a Context, because it supplies the format string.
                val context = adapter.globalActions as Context
                messageText.text = String.format(context.getString(2131886271), adapter.filterText, pastDate, aheadDate)
            }
            4 -> {
                val adapter = owner as MinoLorAdapter
                val context = adapter.globalActions as Context
                // Each item is a Pair whose first element is a day timestamp and whose second
                // element is the event.
                val pair = adapter.items[position] as Pair<*, *>
                val item = pair.second as FreeEventItem
                val itemBinding = binding as EventItemBinding
                ((itemBinding.event as EventListBinding).divider as View).visibility = View.GONE
                val attribute = itemBinding.attribute as AttributeBinding
                (attribute.valueText as TextView).text = DateFormatter.formatDayHeader(context, (pair.first as Number).toLong())
                (attribute.labelText as TextView).setText(2131886133)
                val eventBinding = itemBinding.event as EventListBinding
                (eventBinding.nameText as TextView).text = item.eventName
                (eventBinding.typeText as TextView).text = null
                val eventTypeTextId: Number? = ScoutingRequest.getEventTypeTextId(item.eventType)
                if (eventTypeTextId != null) {
                    val intValue = eventTypeTextId.toInt()
                    (eventBinding.typeText as TextView).setText(intValue)
                }
                // entityIds plays the role that requestIds plays for kind 0. A match shows the
                // icon and hides the create button.
                val contains = adapter.entityIds.contains(item.eventId)
                (eventBinding.requestCreatedIcon as ImageView).visibility = if (contains) View.VISIBLE else View.GONE
                if (!contains) {
                    if (item.createRequestAllowed) {
                        (eventBinding.createRequestButton as RelativeLayout).visibility = View.VISIBLE
                        (eventBinding.createRequestButton as RelativeLayout).setOnClickListener(ItemClickListener(this, adapter, item, 0))
                    } else {
                        (eventBinding.createRequestButton as RelativeLayout).visibility = View.GONE
                        (eventBinding.createRequestButton as RelativeLayout).setOnClickListener(null)
                    }
                } else {
                    (eventBinding.createRequestButton as RelativeLayout).visibility = View.GONE
                    (eventBinding.createRequestButton as RelativeLayout).setOnClickListener(null)
                }
                // Long clicks use different listener classes depending on whether a request
                // exists. The plain click always goes to ActionClickListener.
                val card: View = itemBinding.card as CardView
                if (contains) {
                    card.setOnLongClickListener(ItemLongClickListener(adapter, 0, item))
                } else {
                    card.setOnLongClickListener(ItemLongClickListener2(item, this, adapter, 0))
                }
                card.setOnClickListener(ActionClickListener(adapter, 0, item))
                // Same period rules as kind 0, but pair.first takes the place of both
                // displayDateTime and the group date; days are compared after truncating both
                // values.
                val longValue = (pair.first as Number).toLong()
                val startDateTime = item.startDateTime
                if (longValue == startDateTime) {
                    (eventBinding.periodText as TextView).text = DateTimeUtil.formatTime(startDateTime)
                } else if (MiscUtils.truncateToDay((pair.first as Number).toLong()) == MiscUtils.truncateToDay(item.endDateTime)) {
                    (eventBinding.periodText as TextView).text = String.format(context.getString(2131886266), DateTimeUtil.formatTime(item.endDateTime))
                    (eventBinding.periodText as TextView).text = String.format(context.getString(2131886266), DateTimeUtil.formatTime(item.endDateTime))
                } else {
                    (eventBinding.periodText as TextView).setText(2131886265)
                }
            }
            5 -> {
                val adapter = owner as ReportListAdapter
                // The editable flag chooses the text, the background and whether the row is
                // clickable, so all three change together.
                val textId = if (adapter.editable) 2131886496 else 2131886494
                val textView = binding as TextView
                textView.setText(textId)
                if (adapter.editable) {
                    val outValue = TypedValue()
                    // Resolves the theme's selectableItemBackground attribute to a drawable
                    // resource id, giving the row touch feedback.
                    adapter.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    textView.setBackgroundResource(outValue.resourceId)
                } else {
                    textView.background = null
                }
                // Clicks go to FragmentClickDispatcher with code 1, and only while the adapter is
                // editable.
                view.setOnClickListener(if (adapter.editable) FragmentClickDispatcher(1, this) else null)
            }
            6 -> {
                val adapter = owner as RequestListAdapter
                val items = adapter.items
                val sectionBinding = binding as SectionBinding
                // Null items make the title show the AppController date window, formatted with the
                // device's date format, and reveal the content. Non-null items clear the title and
                // hide the content.
                if (items == null) {
                    val startDate = Date(AppController.getPastTime())
                    val endDate = Date(AppController.getAheadTime())
                    val dateFormat: DateFormat = android.text.format.DateFormat.getDateFormat(adapter.context)
                    (sectionBinding.titleText as TextView).text = String.format(adapter.context.getString(2131886663), dateFormat.format(startDate), dateFormat.format(endDate))
                    (sectionBinding.content as TextView).visibility = View.VISIBLE
                } else {
                    (sectionBinding.titleText as TextView).text = null
                    (sectionBinding.content as TextView).visibility = View.GONE
                }
            }
            7 -> {
                val adapter = owner as AddEntryAdapter
                // Setting the listener even when it is null clears the one left by an earlier
                // bind.
                view.setOnClickListener(adapter.addClickListener)
                // With a click listener, the first text is shown. Without one, the text depends on
                // whether entrySource is null.
                val textId = if (adapter.addClickListener != null) 2131886501 else if (adapter.entrySource == null) 2131886698 else 2131886500
                val textView = binding as TextView
                textView.setText(textId)
                if (adapter.addClickListener == null) {
                    textView.background = null
                } else {
                    val outValue = TypedValue()
                    adapter.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    textView.setBackgroundResource(outValue.resourceId)
                }
            }
            8 -> {
                val activity: DisplayMatchReportActivity = (owner as MatchReportAdapter).activity
                val request: ScoutingRequest? = activity.scoutingRequest
                val holder = binding as ScoutingReportHolder
                // With a request, the holder is bound only if it is a match; a non-match request
                // leaves the holder as it was. Without a request, the activity's match item and
                // competition name are used.
                if (request != null) {
                    if (request.isMatch()) {
                        holder.bindRequest(request)
                    }
                } else {
                    holder.bindMatch(activity.matchItem, activity.competitionName)
                }
            }
            // Shows the potential part of the host activity's scoutingReport.
            9 -> {
                (binding as GradeViewHolder).bindPotential(((owner as HostedAdapter).host as DisplayReportActivity).scoutingReport)
            }
            10 -> {
                val textView = binding as TextView
                // Header texts depend on position, checked in order. Positions 0 and 1 get the
                // first text, and positions 2 and 3 get the second when a rating system exists.
                // The rest are counted from the end: with 12 items, position 8 gets the third text
                // when the report has tags and an age, and position 10 gets that same text when it
                // has no tags, or another text when it has tags.
                if (position < 2) {
                    textView.setText(2131886560)
                } else {
                    val adapter = owner as HostedAdapter
                    if (position < 4 && (adapter.host as DisplayReportActivity).ratingSystem != null) {
                        textView.setText(2131886561)
                    } else if (position == adapter.getItemCount() - 4 && !(adapter.host as DisplayReportActivity).scoutingReport.tagAssignments.isNullOrEmpty() && (adapter.host as DisplayReportActivity).scoutingReport.scoutingReportAge != null) {
                        textView.setText(2131886559)
                    } else if (position == adapter.getItemCount() - 2 && (adapter.host as DisplayReportActivity).scoutingReport.tagAssignments.isNullOrEmpty()) {
                        textView.setText(2131886559)
                    } else if (position == adapter.getItemCount() - 2) {
                        textView.setText(2131886568)
                    } else {
                        // Every other position clears the text, so a recycled header shows nothing
                        // stale.
                        textView.text = null
                    }
                }
            }
            11 -> {
                val adapter = owner as HostedAdapter
                val layoutInflater = (adapter.host as DisplayReportActivity).layoutInflater
                val tagAssignments: List<TagAssignment>? = (adapter.host as DisplayReportActivity).scoutingReport.tagAssignments
                bindTagChips(layoutInflater, tagAssignments)
            }
            12 -> {
                val adapter = owner as HostedAdapter
                // A linked person makes the row clickable with the fragment's unlink listener.
                // Otherwise the text changes, and background resource 0 removes the touch
                // feedback.
                val linked = (adapter.host as PersonLinkFragment).isLinked()
                val textView = binding as TextView
                if (linked) {
                    textView.setText(2131886639)
                    val outValue = TypedValue()
                    val fragment = adapter.host as PersonLinkFragment
                    fragment.hostActivity.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    textView.setBackgroundResource(outValue.resourceId)
                    view.setOnClickListener(fragment.unlinkClickListener)
                } else {
                    textView.setText(2131886640)
                    textView.setBackgroundResource(0)
                    view.setOnClickListener(null)
                }
            }
            13 -> {
                val adapter = owner as DetailsAdapter
                // There are three states: creation not allowed; allowed and online, which makes
                // the row clickable; allowed but offline, which changes the text and removes the
                // click.
                val allowed = (adapter.fragment as RequestDetailFragment).isCreateRequestAllowed()
                val textView = binding as TextView
                if (allowed) {
                    val fragment = adapter.fragment as RequestDetailFragment
                    if (fragment.connection.isOnline()) {
                        textView.setText(2131886598)
                        view.setOnClickListener(fragment.createRequestClickListener)
                    } else {
                        textView.setText(2131886599)
                        view.setOnClickListener(null)
                    }
                } else {
                    textView.setText(2131886597)
                    view.setOnClickListener(null)
                }
            }
            14 -> {
                // Same logic as kind 8, but the request, match item and competition name come from
                // the MatchReportFragment.
                val fragment = (owner as ReportAdapter).fragment as MatchReportFragment
                val request: ScoutingRequest? = fragment.scoutingRequest
                val holder = binding as ScoutingReportHolder
                if (request != null) {
                    if (request.isMatch()) {
                        holder.bindRequest(request)
                    }
                } else {
                    holder.bindMatch(fragment.matchItem, fragment.competitionName)
                }
            }
            15 -> {
                val adapter = owner as PlayerDetailAdapter
                val statusItems = adapter.statusItems
                val textView = binding as TextView
                // A null or empty status list hides the row. Otherwise each status becomes one
                // line of a spannable text.
                if (statusItems != null && !statusItems.isEmpty()) {
                    textView.visibility = View.VISIBLE
                    val lineSeparator = System.getProperty("line.separator")
                    val builder = SpannableStringBuilder("")
                    for (item in adapter.statusItems as List<ScoutingStatusItem>) {
                        if (!item.color.equals("")) {
                            // mutate() gives this drawable its own state, so tinting it doesn't
                            // change other uses of the same resource. The drawable must be a
                            // GradientDrawable.
                            val drawable: Drawable? = ContextCompat.getDrawable(adapter.fragment.hostActivity, 2131231092)?.mutate()
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                                val gradientDrawable = drawable as GradientDrawable
                                if (item.parsedColorInt != null) {
                                    gradientDrawable.setColor(item.parsedColorInt!!.toInt())
                                }
                                // Alignment 1 is ImageSpan's baseline alignment. The span replaces
                                // a placeholder character that is appended next.
                                val imageSpan = ImageSpan(drawable, 1)
                                // The first coloured line has no leading separator. For two
                                // coloured statuses the text becomes "c desc1", a line separator,
                                // then "c desc2", with each "c" drawn as the dot.
                                if (builder.length == 0) {
                                    builder.append("c")
                                } else {
                                    builder.append(lineSeparator).append("c")
                                }
                                // The span covers exactly the character just appended, from
                                // length-1 to length.
                                builder.setSpan(imageSpan, builder.length - 1, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                builder.append(" ").append(item.description)
                            }
                            // Coloured statuses end here. If the drawable can't be loaded, the
                            // status adds nothing to the text.
                            continue
                        }
                        // Statuses with an empty colour always start with a line separator, even
                        // when the builder is still empty.
                        builder.append(lineSeparator).append(item.description)
                    }
                    textView.text = builder
                } else {
                    textView.visibility = View.GONE
                }
                // The click listener with code 16 is attached whether or not the text is visible.
                view.setOnClickListener(ClickDispatcher(16, this))
            }
            16 -> {
                val adapter = owner as MultiTypeAdapter
                // The !! throws when the adapter has no category at this position.
                val category: Category = MultiTypeAdapter.categoryAt(adapter, position)!!
                val host = adapter.source as CategoryRatingFragment
                // The grade is looked up from the category's rating on the host's rating scale.
                // bindRating receives that grade, the raw rating and the scale's no-rating grade.
                val grade: Grade? = host.getRatingScale().getGrade(category.rating)
                val rating = category.rating
                val noRating: Grade? = host.getRatingScale().noRating
                val ratingView = binding as ViewStyleHelper
                ratingView.bindRating(grade, rating, noRating)
                // Taps on the rating text go to ReportItemClickListener with the position, the
                // category and code 2.
                val clickListener = ReportItemClickListener(this, position, category, 2)
                (ratingView.ratingText as TextView).setOnClickListener(clickListener)
            }
            17 -> {
                val adapter = owner as ReportTagAdapter
                val layoutInflater = adapter.fragment.layoutInflater
                val fragment: ReportTagsFragment = adapter.fragment
                val tagAssignments: List<TagAssignment>? = fragment.scoutingReport.tagAssignments
                val activity = fragment.hostActivity
                val tagController = binding as TagController
                // Unlike bindTagChips, this branch rebuilds on every bind without comparing lists,
                // and it attaches long-click listeners that carry the activity and position.
                tagController.update(tagAssignments)
                var index = 0
                while (true) {
                    // The list is re-read on each pass. The loop ends by returning from bind once
                    // index reaches its size, so an empty list adds nothing.
                    val assignments = tagController.assignments as ArrayList<*>
                    if (index >= assignments.size) {
                        return
                    }
                    val assignment = assignments[index] as TagAssignment
                    if (assignment.isTuple()) {
                        // A tuple assignment becomes a group of chips that can't be checked, and
                        // each chip gets its own long-click listener.
                        val chipView = TagChipView(tagController.chipGroup as ChipGroup, layoutInflater, tagController, assignment, true)
                        chipView.setChipsCheckable(false)
                        val chips = chipView.chipViews as ArrayList<*>
                        val size = chips.size
                        var chipIndex = 0
                        while (chipIndex < size) {
                            val chip = chips[chipIndex]
                            chipIndex++
                            (chip as View).setOnLongClickListener(TagChipLongClickListener(chipView, activity, position))
                        }
                    } else {
                        // A single tag gets one chip, with a long-click listener that holds its
                        // assignment.
                        tagController.addTag(layoutInflater, assignment, true, false)
                            .setOnLongClickListener(TagLongClickListener(tagController, activity, assignment, position))
                    }
                    // Separators go only between entries. Three assignments give chip, separator,
                    // chip, separator, chip.
                    if (index < assignments.size - 1) {
                        tagController.addSeparator(layoutInflater)
                    }
                    index++
                }
            }
            19 -> {
                // As kind 11, with the report of the owner's ReportPositionFragment.
                val fragment = (owner as com.sap.sports.scoutone.application.fragment.ReportSectionAdapter).owner
                val layoutInflater = fragment.layoutInflater
                val tagAssignments: List<TagAssignment>? = fragment.scoutingReport.tagAssignments
                bindTagChips(layoutInflater, tagAssignments)
            }
            else -> {
                val adapter = owner as ItemListAdapter
                // The title shows only when it is non-null and non-empty, so sections without a
                // title take no space.
                val title: String? = adapter.getSectionTitle(position)
                val sectionBinding = binding as SectionBinding
                (sectionBinding.titleText as TextView).text = title
                (sectionBinding.titleText as TextView).visibility = if (title != null && title.length > 0) View.VISIBLE else View.GONE
                val expandedPosition = adapter.getExpandedPosition()
                val content = sectionBinding.content as RecyclerView
                // The expanded position gets a DelegatingAdapter in mode 1. Other positions get
                // mode 0 only when the adapter has children; otherwise the content keeps whatever
                // adapter it already had.
                if (position == expandedPosition) {
                    content.adapter = DelegatingAdapter(adapter, 1)
                } else if (adapter.getChildCount() > 0) {
                    content.adapter = DelegatingAdapter(adapter, 0)
                }
            }
        }
    }

    /** The tag chips of a report (kinds 11 and 19), one per assignment, with separators between. */
    private fun bindTagChips(layoutInflater: android.view.LayoutInflater, tagAssignments: List<TagAssignment>?) {
        val tagController = binding as TagController
        // The controller's current list is compared with the report's. When they are equal, the
        // existing chips stay and nothing is rebuilt on rebind.
        val assignments = tagController.assignments as ArrayList<*>
        if (assignments != tagAssignments) {
            tagController.update(tagAssignments)
            // The loop runs over the list held in assignments. Tuples become chip groups that
            // can't be checked, and other assignments become single chips.
            for (index in 0 until assignments.size) {
                val assignment = assignments[index] as TagAssignment
                if (assignment.isTuple()) {
                    TagChipView(tagController.chipGroup as ChipGroup, layoutInflater, tagController, assignment, true).setChipsCheckable(false)
                } else {
                    tagController.addTag(layoutInflater, assignment, true, false)
                }
                // Adds a separator after every entry but the last, giving size-1 separators in
                // all.
                if (index < assignments.size - 1) {
                    tagController.addSeparator(layoutInflater)
                }
            }
        }
    }
}
