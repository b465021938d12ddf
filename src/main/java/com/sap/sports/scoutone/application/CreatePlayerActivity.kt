/*
 * Collects the data for a new player and sends a create request for it. The data covers names,
 * birthday or birth year, position, jersey number, team and membership period. onCreate builds the
 * binding from the inflated layout, then prepares the position dropdown, the three date pickers,
 * the year picker and the team dialog, and registers the back callback. Text edits run
 * showValidationErrors and updateSubmitButton, so the create button only shows when the form
 * passes isFormComplete. createPlayer takes dates from the three calendars rather than the text
 * fields; a field's text only decides whether its date is sent.
 */
package com.sap.sports.scoutone.application

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.TeamAssignment
import com.sap.sports.scoutone.sportstype.Position
import com.sap.sports.scoutone.sportstype.SportsType
import com.sap.sports.scoutone.team.DetailedTeam

import app.dispatch2.BackPressedCallback as BackCallback
import app.dispatch2.CallbackDispatcher as RequestResultListener
import app.diagnostics.DiagnosticsReporter
import databinding.ActivityCreatePlayerBinding
import databinding.MemberPeriodBinding
import app.network.auth.EntityTask as CreatePlayerRequest
import app.ui.search.SearchBarController
import com.sap.sports.scoutone.application.CreatePlayerUpdater as DatePickedAction
import app.sportstype.SportsTypePersistable as SportsTypeStore
import app.team.BaseAdapter as TeamListAdapter
import views.ViewLookup
import com.sap.sports.scoutone.application.CalendarDateSetListener as DateSetListener
import com.sap.sports.scoutone.application.ConfirmClickListener as YearPickedListener

import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

class CreatePlayerActivity : BaseAccountActivity(), TextWatcher {

    /**
     * Assigned in onCreate before anything else reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCreatePlayerBinding
    /**
     * Starts twenty years before now (set in onCreate) and is always passed to the new player,
     * together with yearOnly.
     */
    val birthdayCalendar: Calendar = Calendar.getInstance()
    /**
     * Set in onCreate to 1 July of the season's starting year; also the lower bound for the
     * end-date picker.
     */
    val memberFromCalendar: Calendar = Calendar.getInstance()
    /**
     * Set in onCreate to one year after now; also the upper bound for the start-date picker.
     */
    val memberToCalendar: Calendar = Calendar.getInstance()
    
    /**
     * Medium date style in the default locale, used for every date shown in the form.
     */
    val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    /**
     * Flipped by onClickYearOnly; when true the birthday is shown as a year only.
     */
    var yearOnly = false
    /**
     * Stays null until a team is chosen. isFormComplete requires it, and createPlayer reads its
     * teamId with !!.
     */
    var team: DetailedTeam? = null
    /**
     * Set by the position dropdown. Its valueId becomes the client id for both the assignment and
     * the player, so it is null when nothing was picked.
     */
    var selectedRole: Position? = null
    lateinit var birthdayPicker: DatePickerDialog
    lateinit var memberFromPicker: DatePickerDialog
    lateinit var memberToPicker: DatePickerDialog
    lateinit var yearPickerDialog: AlertDialog
    lateinit var teamDialog: Dialog

    /**
     * The dropdown adapter receives this same list object, so a click's index maps straight into
     * it. Replacing the list after onCreate would break that mapping.
     */
    var filteredPositions = ArrayList<Position>()
    /**
     * Disabled by createPlayer while the create request runs.
     */
    val backCallback = BackCallback(4, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Each required child is looked up by id. A missing view throws NullPointerException
        // naming the resource, and a view of another type fails the cast, so layout changes break
        // here at startup.
        val view = layoutInflater.inflate(2131492916, null, false)
        val memberPeriodView = ViewLookup.findChildViewById(view, 2131296369)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296369))
        val memberFromText = ViewLookup.findChildViewById(memberPeriodView, 2131296729) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + memberPeriodView.resources.getResourceName(2131296729))
        val memberFromLayout = ViewLookup.findChildViewById(memberPeriodView, 2131296730) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + memberPeriodView.resources.getResourceName(2131296730))
        val memberToText = ViewLookup.findChildViewById(memberPeriodView, 2131296731) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + memberPeriodView.resources.getResourceName(2131296731))
        // This view and the later unassigned lookups are only checked for presence; their results
        // are dropped.
        ViewLookup.findChildViewById(memberPeriodView, 2131296732) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + memberPeriodView.resources.getResourceName(2131296732))
        memberPeriodView as LinearLayout
        val memberPeriod = MemberPeriodBinding(memberFromText, memberFromLayout, memberToText)
        val birthdayText = ViewLookup.findChildViewById(view, 2131296400) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296400))
        val birthdayLayout = ViewLookup.findChildViewById(view, 2131296401) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296401))
        ViewLookup.findChildViewById(view, 2131296402) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296402))
        val createButton = ViewLookup.findChildViewById(view, 2131296472) as FloatingActionButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296472))
        ViewLookup.findChildViewById(view, 2131296511)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296511))
        val firstNameText = ViewLookup.findChildViewById(view, 2131296589) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296589))
        val firstNameLayout = ViewLookup.findChildViewById(view, 2131296590) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296590))
        ViewLookup.findChildViewById(view, 2131296656) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296656))
        val jerseyNumberText = ViewLookup.findChildViewById(view, 2131296657) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296657))
        val lastNameText = ViewLookup.findChildViewById(view, 2131296661) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296661))
        val lastNameLayout = ViewLookup.findChildViewById(view, 2131296662) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296662))
        val progressLayout = ViewLookup.findChildViewById(view, 2131296683) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296683))
        val positionView = ViewLookup.findChildViewById(view, 2131296883) as AutoCompleteTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296883))
        ViewLookup.findChildViewById(view, 2131296885) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296885))
        val teamText = ViewLookup.findChildViewById(view, 2131297089) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297089))
        val teamLayout = ViewLookup.findChildViewById(view, 2131297098) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297098))
        val yearOnlySwitch = ViewLookup.findChildViewById(view, 2131297178) as SwitchCompat?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297178))
        // The layout's root must be a RelativeLayout, since the binding takes it as one.
        val root = view as RelativeLayout
        binding = ActivityCreatePlayerBinding(
            root, memberPeriod, birthdayText, birthdayLayout,
            createButton, firstNameText, firstNameLayout, jerseyNumberText, lastNameText,
            lastNameLayout, progressLayout, positionView, teamText, teamLayout,
            yearOnlySwitch
        )
        setContentView(root)

        // Replaces the title with a custom header, whose title view is then set to the
        // create-player text.
        actionBar.setCustomView(R.layout.header_create_player)
        actionBar.show()
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(false)

        val title = actionBar.customView.findViewById<TextView>(R.id.header_title)!!
        title.setText(R.string.string_create_player)

        (binding.firstNameText as TextInputEditText).addTextChangedListener(this)
        (binding.lastNameText as TextInputEditText).addTextChangedListener(this)

        // The search query from the intent becomes the last name, with its first character
        // upper-cased in the default locale; for example "müller" becomes "Müller". An empty
        // string makes substring throw, and the catch keeps it unchanged.
        var searchQuery = intent.getStringExtra("searchQuery")
        if (searchQuery != null) {
            try {
                searchQuery = searchQuery.substring(0, 1).uppercase(Locale.getDefault()) + searchQuery.substring(1)
            } catch (e: Exception) {
                // Ignore
            }
        }

        (binding.lastNameText as TextInputEditText).setText(searchQuery)

        // A null sports type leaves the position list empty.
        val sportsType = SportsTypeStore.forAccount(account).get() as SportsType?

        val filteredList = ArrayList<Position>()
        val validRoles = sportsType?.positions
        if (validRoles != null) {
            // only positions that belong to the player role
            val playerRoleValueIds = hashSetOf("Player")
            for (p in validRoles) {
                // A position is kept when any of its role value ids is "Player", even if it also
                // has other roles.
                if (p.roleValueIds.any { it in playerRoleValueIds }) {
                    filteredList.add(p)
                }
            }
            // Sorts by valueText, falling back to valueShortText when valueText is null. Ties put
            // entries without valueText first. For example, a position with null text and short
            // text "GK" sorts before one whose text is "GK".
            filteredList.sortWith(compareBy({ it.valueText ?: it.valueShortText }, { it.valueText != null }))
        }
        filteredPositions = filteredList

        // The dropdown is created disabled, so selectedRole stays null until the dropdown is
        // enabled.
        val adapter = ArrayAdapter(this, R.layout.item_in_dropdown, filteredPositions)
        (binding.positionView as AutoCompleteTextView).setAdapter(adapter)
        (binding.positionView as AutoCompleteTextView).isEnabled = false
        (binding.positionView as AutoCompleteTextView).setOnItemClickListener { _, _, position, _ ->
            selectedRole = filteredPositions[position]
            // A new position does not change completeness today, but the button is refreshed
            // anyway.
            updateSubmitButton()
        }

        // The default birthday is the current day twenty years ago, and the picker's maximum stops
        // future dates.
        birthdayCalendar.set(Calendar.YEAR, birthdayCalendar.get(Calendar.YEAR) - 20)
        birthdayPicker = createDatePicker(birthdayCalendar, DatePickedAction(this, 0))
        birthdayPicker.datePicker.maxDate = Date().time

        // the membership starts on 1 July of the current season
        val now = Calendar.getInstance()
        // Calendar months count from zero, so a value below 6 means January to June. In March of
        // year Y the season began in Y−1; from July on it began in Y.
        val baseYear = if (now.get(Calendar.MONTH) < 6) 
            now.get(Calendar.YEAR) - 1 
        else 
            now.get(Calendar.YEAR)

        // Month 6 is July. The time of day stays at the moment the calendar was created.
        memberFromCalendar.set(baseYear, 6, 1)
        // The start field is filled at once, so a start date counts as chosen and is sent unless
        // cleared. showValidationErrors then runs with no team, so the team error shows
        // immediately.
        memberFromPicker = createDatePicker(memberFromCalendar, DatePickedAction(this, 1))
        ((binding.memberPeriod as MemberPeriodBinding).memberFromText as TextView)
            .setText(dateFormat.format(memberFromCalendar.time))
        showValidationErrors()

        // The end field is left empty, so no end date is sent unless one is picked.
        memberToCalendar.set(Calendar.YEAR, memberToCalendar.get(Calendar.YEAR) + 1)
        memberToPicker = createDatePicker(memberToCalendar, DatePickedAction(this, 2))

        // The team dialog uses the FDDialog theme and hosts a search controller whose list is
        // backed by the team adapter.
        val colorDialogWrapper = android.view.ContextThemeWrapper(this, R.style.FDDialog)
        teamDialog = Dialog(colorDialogWrapper)
        val teamDialogLayoutView = layoutInflater.inflate(R.layout.dialog_team_selection, null)
        val searchBarcontroller = SearchBarController(account, teamDialogLayoutView)
        val c_ = androidx.compose.runtime.livedata.a_2(2, this)

        val teamSportsType = SportsTypeStore.forAccount(account).get() as SportsType?
        val controllerContext = searchBarcontroller.hostContext as Context
        val teamAdapter = TeamListAdapter<Any?>(
            account,
            controllerContext,
            teamSportsType,
            c_
        )
        // The same adapter instance is handed to the controller and set on its RecyclerView.
        searchBarcontroller.adapter = teamAdapter
        (searchBarcontroller.recyclerView as RecyclerView).adapter = teamAdapter
        searchBarcontroller.submitQuery(null)

        teamDialog.setContentView(teamDialogLayoutView)
        // requireNonNull throws if the dialog has no window.
        val window: Window = Objects.requireNonNull<Window>(teamDialog.window)
        // -1 is MATCH_PARENT for both width and height, so the team dialog fills the screen.
        window.setLayout(-1, -1)

        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        yearPickerDialog = android.app.AlertDialog.Builder(android.view.ContextThemeWrapper(this, R.style.FDDialog))
            .also { builder ->
                val inflatedView = layoutInflater.inflate(R.layout.dialog_year_chooser, null)
                builder.setView(inflatedView)

                val numberPicker: NumberPicker = inflatedView.findViewById<NumberPicker>(R.id.year_picker)!!
                // Allows birth years from a hundred years ago up to the current year, without
                // wrapping past either end.
                numberPicker.minValue = currentYear - 100
                numberPicker.maxValue = currentYear
                numberPicker.wrapSelectorWheel = false
                // Opens on the default birthday's year, twenty years ago.
                numberPicker.value = birthdayCalendar.get(Calendar.YEAR)

                // OK hands the picker to a ConfirmClickListener tagged 0; Cancel only closes the
                // dialog.
                builder.setPositiveButton("OK", YearPickedListener(this, 0, numberPicker))
                builder.setNegativeButton("Cancel", null)
            }
            .create()

        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    /**
     * Every edit in either name field re-runs validation and button visibility.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        showValidationErrors()
        updateSubmitButton()
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {}

    /**
     * Opens on the calendar's current date and passes the same calendar and action to the set
     * listener. The dialog is reused on every opening.
     */
    fun createDatePicker(calendar: Calendar, runnable: Runnable): DatePickerDialog {
        return DatePickerDialog(
            ContextThemeWrapper(this, R.style.FDDialog),
            DateSetListener(calendar, runnable),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    fun createPlayer() {
        // When no connection is available, only a toast is shown and the form stays as it is.
        if (DiagnosticsReporter.application.refreshConnection()) {
            setProgressVisible(true)
            // Back navigation is disabled and the button replaced by progress while the request is
            // in flight.
            backCallback.isEnabled = false

            val clientId: String? = selectedRole?.valueId
            val memberPeriod = binding.memberPeriod as MemberPeriodBinding
            // A date is sent in the backend format only when its text field has text. For example,
            // an empty end field sends null, even though memberToCalendar holds a date.
            val startDate = if ((memberPeriod.memberFromText as TextInputEditText).text.toString().isEmpty()) null else DetailedPlayer.backendDateFormat.format(memberFromCalendar.time)
            val endDate = if ((memberPeriod.memberToText as TextInputEditText).text.toString().isEmpty()) null else DetailedPlayer.backendDateFormat.format(memberToCalendar.time)

            val jsonParser = TeamAssignment.jsonParser
            // The jersey number is passed as raw text and may be an empty string.
            val assignment = TeamAssignment(team, clientId, (binding.jerseyNumberText as TextInputEditText).text.toString(), startDate, endDate)
            val backendDateFormat = DetailedPlayer.backendDateFormat
            val player = DetailedPlayer(
                (binding.firstNameText as TextInputEditText).text.toString(),
                (binding.lastNameText as TextInputEditText).text.toString(),
                clientId,
                yearOnly,
                birthdayCalendar,
                team!!.teamId,
                assignment
            )
            // The request's outcome is reported through a CallbackDispatcher built with tag 1 and
            // this activity.
            CreatePlayerRequest(account, player, RequestResultListener(1, this)).enqueue(4.toByte())
        } else {
            AppController.showToast(R.string.string_error_no_network)
        }
    }

    fun setProgressVisible(isVisible: Boolean) {
        // Visibility 0 is VISIBLE and 8 is GONE. Showing progress hides the create button
        // outright.
        if (isVisible) {
            (binding.progressLayout as RelativeLayout).visibility = 0
            (binding.createButton as FloatingActionButton).visibility = 8
            return
        }

        (binding.progressLayout as RelativeLayout).visibility = 8
        // After progress hides, the button comes back only if the form is still complete.
        updateSubmitButton()
    }

    /**
     * Sets or clears field errors from the current field contents; it does not change the button.
     */
    fun showValidationErrors() {
        if ((binding.firstNameText as TextInputEditText).text.toString().isEmpty() && (binding.lastNameText as TextInputEditText).text.toString().isEmpty()) {
            (binding.firstNameLayout as TextInputLayout).error = getText(R.string.string_please_input_one_name_name)
            (binding.lastNameLayout as TextInputLayout).error = getText(R.string.string_please_input_one_name_name)
        } else {
            (binding.firstNameLayout as TextInputLayout).error = null
            (binding.lastNameLayout as TextInputLayout).error = null
        }

        // Once a team is set, its hint switches to the club text.
        if (team == null) {
            (binding.teamLayout as TextInputLayout).error = getText(R.string.string_please_select_team)
        } else {
            (binding.teamLayout as TextInputLayout).error = null
            (binding.teamLayout as TextInputLayout).setHint(R.string.string_club)
        }

        // Only the start date carries an error; an empty end date is allowed.
        val memberPeriod = binding.memberPeriod as MemberPeriodBinding
        if ((memberPeriod.memberFromText as TextInputEditText).text.toString().isEmpty()) {
            (memberPeriod.memberFromLayout as TextInputLayout).error = getText(R.string.string_please_select_team)
        } else {
            (memberPeriod.memberFromLayout as TextInputLayout).error = null
        }
    }

    fun updateSubmitButton() {
        if (isFormComplete()) {
            (binding.createButton as FloatingActionButton).show()
        } else {
            (binding.createButton as FloatingActionButton).hide()
        }
    }

    /**
     * Requires a team, at least one of the two names, and a start date. Birthday, position, jersey
     * number and end date are optional. For example, a last name, a team and the default start
     * date are enough.
     */
    fun isFormComplete(): Boolean {
        return team != null
                && ((binding.firstNameText as TextInputEditText).text.toString().isNotEmpty() || (binding.lastNameText as TextInputEditText).text.toString().isNotEmpty())
                && ((binding.memberPeriod as MemberPeriodBinding).memberFromText as TextInputEditText).text.toString().isNotEmpty()
    }

    /**
     * Moving focus to the root first takes it off any text field before the keyboard is hidden.
     */
    fun hideKeyboard() {
        (binding.root as RelativeLayout).requestFocus()

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        if (currentFocus != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        } else {
            // With nothing focused, a new view is used; it is not attached, so its window token is
            // null.
            val emptyView = View(this)
            imm?.hideSoftInputFromWindow(emptyView.windowToken, 0)
        }
    }

    /**
     * In year-only mode the field shows just the year with default-locale digits; otherwise it
     * shows the medium date. The hint switches to match.
     */
    fun updateBirthdayText() {
        if (yearOnly) {
            (binding.birthdayText as TextInputEditText).setText(String.format(Locale.getDefault(), "%d", birthdayCalendar.get(Calendar.YEAR)))
            (binding.birthdayLayout as TextInputLayout).setHint(R.string.string_birthday_year)
        } else {
            (binding.birthdayText as TextInputEditText).setText(dateFormat.format(birthdayCalendar.time))
            (binding.birthdayLayout as TextInputLayout).setHint(R.string.string_birthday)
        }
    }

    /**
     * The switch state, not yearOnly, decides which picker opens; onClickYearOnly keeps the two in
     * step.
     */
    fun onClickBirthday(view: View?) {
        hideKeyboard()
        if ((binding.yearOnlySwitch as SwitchCompat).isChecked) {
            yearPickerDialog.show()
        } else {
            // The birthday picker is reset to the calendar because the same dialog is reused
            // across openings.
            birthdayPicker.updateDate(
                birthdayCalendar.get(Calendar.YEAR),
                birthdayCalendar.get(Calendar.MONTH),
                birthdayCalendar.get(Calendar.DAY_OF_MONTH)
            )
            // Clicks the picker's first touchable view before the dialog is shown.
            birthdayPicker.datePicker.touchables[0].performClick()
            birthdayPicker.show()
        }
    }

    fun onClickTeam(view: View?) {
        hideKeyboard()
        teamDialog.show()
    }

    fun onClickCreatePlayer(view: View?) {
        createPlayer()
    }

    fun onClickYearOnly(view: View?) {
        hideKeyboard()
        yearOnly = !yearOnly
        (binding.yearOnlySwitch as SwitchCompat).isChecked = yearOnly
        // The field is redrawn only when it already has text, so an unset birthday stays empty
        // after toggling.
        if ((binding.birthdayText as TextInputEditText).text.toString().isNotEmpty()) {
            updateBirthdayText()
        }
    }

    fun onClickMemberFrom(view: View?) {
        hideKeyboard()
        memberFromPicker.updateDate(
            memberFromCalendar.get(Calendar.YEAR),
            memberFromCalendar.get(Calendar.MONTH),
            memberFromCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // The start can't be picked later than the current end; together with the end's minimum at
        // 502, this keeps the range from inverting through the pickers.
        memberFromPicker.datePicker.maxDate = memberToCalendar.timeInMillis
        memberFromPicker.datePicker.touchables[0].performClick()
        memberFromPicker.show()
    }

    fun onClickMemberTo(view: View?) {
        hideKeyboard()
        memberToPicker.updateDate(
            memberToCalendar.get(Calendar.YEAR),
            memberToCalendar.get(Calendar.MONTH),
            memberToCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // The end can't be picked earlier than the current start.
        memberToPicker.datePicker.minDate = memberFromCalendar.timeInMillis
        memberToPicker.datePicker.touchables[0].performClick()
        memberToPicker.show()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
