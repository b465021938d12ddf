package com.sap.sports.scoutone.person

import android.content.Context
import app.util.JsonUtil
import app.util.LogUtil
import com.sap.sports.mobile.android.persistence.BusinessObject
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.attachment.AttachmentInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
Detail information of a player.
 Contains all properties of a player plus detailed information.
 */
open class DetailedPlayer : Player<DetailedPlayer>, BusinessObject {
    /**
    Gets or set the birthday. Native format is "yyyy-MM-dd" string.
     */
    @JvmField
    var birthday: String? = null

    /**
     * 0 means no birth year is known. This value is only consulted when birthday is null or empty.
     */
    @JvmField
    var birthYear: Int = 0

    @JvmField
    var foot: String? = null

    @JvmField
    var weight: Int = 0

    @JvmField
    var height: Int = 0

    @JvmField
    var teamId: String? = null

    /**
    Gets or sets the list of team assignments.
     */
    @JvmField
    var teamAssignments: MutableList<TeamAssignment>? = null

    @JvmField
    var scoutingStatusItems: MutableList<ScoutingStatusItem>? = null

    @JvmField
    var attachmentInfo: AttachmentInfo? = null


    /**
    Create a new detailed player.
     # Parameters
     - firstName: The first name (name) of the player.
     - lastName: The last name (second name) of the player.
     - position: The position's value id, or null.
     - useBirthYear: Whether only the birth year is stored instead of the birthday.
     - date: The birthday, or a date within the birth year.
     - teamId: The team Id.
     - teamAssignment: The team assignment.
     */
    constructor(
        firstName: String,
        lastName: String,
        position: String?,
        useBirthYear: Boolean,
        date: Calendar,
        teamId: String,
        teamAssignment: TeamAssignment
    ) : super(firstName, lastName, position) {
        // Only one of birthYear or birthday is set. The other keeps its default (0 or null).
        if (useBirthYear) {
            this.birthYear = date.get(Calendar.YEAR)
        } else {
            // The shared formatter writes yyyy-MM-dd with Locale.US digits.
            birthday = backendDateFormat.format(date.getTime())
        }

        this.teamId = teamId
        this.teamName = teamAssignment.teamName
        this.teamAssignments = ArrayList<TeamAssignment>()
        // The list starts with exactly this one assignment.
        teamAssignments!!.add(teamAssignment)
    }

    /**
    Create a new detailed player.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject, personId: String) : super(json, personId) {
        this.birthday = JsonUtil.optString(json, "birthday")
        this.foot = JsonUtil.optString(json, "foot")
        this.weight = JsonUtil.optInt(json, "weight")
        this.height = JsonUtil.optInt(json, "height")
        this.teamId = JsonUtil.optString(json, "teamId")
        // The key here is lowercase "birthyear". A missing key leaves 0, meaning unknown.
        this.birthYear = JsonUtil.optInt(json, "birthyear")
        this.teamAssignments = TeamAssignment.jsonParser.parseArray(
            JsonUtil.optJSONArray(json, "teamAssignments"))
        this.scoutingStatusItems = ScoutingStatusItem.parseScoutingStatusArray(
            JsonUtil.optJSONArray(json, "scoutingStatus"))
        // attachmentInfo stays null when the object has no "attachments" entry.
        val attachmentObject = JsonUtil.optJSONObject(json, "attachments")
        this.attachmentInfo = if (attachmentObject == null) null else AttachmentInfo(attachmentObject)
    }


    /**
    Indicates whether the current object is equal to another object of the same type.
    # Parameters
    - other: An object to compare with this object.
    ### Returns: `true` if the current object is equal to the other parameter; otherwise, `false`.
     */

    override fun equals(other: Any?): Boolean {
        // This compares the Player fields through super, plus every detail field. hashCode uses
        // the same set.
        if (other !is DetailedPlayer) return false
        val that = other
        return (super.equals(that) && Objects.equals(this.birthday, that.birthday) && Objects.equals(
            this.foot,
            that.foot
        ) && (this.weight == that.weight) && (this.height == that.height) && (this.birthYear == that.birthYear) && Objects.equals(
            this.teamId, that.teamId
        ) && Objects.equals(this.teamAssignments, that.teamAssignments) && Objects.equals(
            this.scoutingStatusItems, that.scoutingStatusItems
        ) && Objects.equals(this.attachmentInfo, that.attachmentInfo))
    }


    /**
    Gets the age of the player from the birthday, or else from the birth year.
    # Parameters
    - context: Not used.
    ### Returns: The age or `null` if not available.
     */
    fun getAge(context: Context): Int? {
        var age: Int? = null
        try {
            if ((birthday != null) && (birthday!!.length > 0)) {
                val bdate = Calendar.getInstance()
                val bd = SimpleDateFormat("yyyy-MM-dd")
                // The returned Date is ignored. The year and day are read from the formatter's
                // calendar, which parse sets.
                bd.parse(birthday)
                // A birth year later than the current year yields null.
                if (bd.getCalendar().get(Calendar.YEAR) > bdate.get(Calendar.YEAR)) {
                    age = null
                } else {
                    // Example: 24 years apart, with the birthday on day 153 and today on day 100,
                    // gives 24 - 1 = 23.
                    age = bdate.get(Calendar.YEAR) - bd.getCalendar().get(Calendar.YEAR)
                    if (bd.getCalendar().get(Calendar.DAY_OF_YEAR) > bdate.get(Calendar.DAY_OF_YEAR)) {
                        age--
                    }
                }
            } else if (birthYear != 0) {
                // Without a day, the age is the plain year difference. A zero or negative result
                // gives null.
                val age2 = Calendar.getInstance().get(Calendar.YEAR) - birthYear
                if (age2 <= 0) {
                    age = null
                } else {
                    age = age2
                }
            } else {
                age = null
            }
        } catch (e: ParseException) {
            LogUtil.logErrorMessage("Birthday in wrong format!", javaClass)
            age = null
        }
        return age
    }

    /**
     * Returns the age as a decimal string, or null whenever getAge does.
     */
    fun getFormattedAge(context: Context): String? {
        val age = getAge(context) ?: return null
        return Integer.toString(age)
    }

    fun getFormattedBirthdayAndAge(context: Context): String? {
        var result: String?
        try {
            if ((birthday != null) && (birthday!!.length > 0)) {
                val bd = SimpleDateFormat("yyyy-MM-dd")
                val birthDate = bd.parse(birthday)
                // The date uses the device's locale date format, not the backend format.
                val dateFormat = android.text.format.DateFormat.getDateFormat(context)
                result = dateFormat.format(birthDate)
                val today = Calendar.getInstance()
                var age = today.get(Calendar.YEAR) - bd.getCalendar().get(Calendar.YEAR)
                if (bd.getCalendar().get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR)) {
                    age--
                }
                // The age is appended only when positive, e.g. "<date> (23)". Otherwise only the
                // date is returned.
                if (age > 0) {
                    result = result + " (" + age.toString() + ")"
                }
            } else {
                result = null
            }
        } catch (e: ParseException) {
            LogUtil.logErrorMessage("Birthday in wrong format!", javaClass)
            result = null
        }
        return result
    }

    /**
     * Each field is added and then rotated 11 bits, so field order affects the result. Null fields
     * add nothing.
     */
    override fun hashCode(): Int {
        var hash = 0
        if (teamAssignments != null) {
            hash += teamAssignments.hashCode()
        }
        hash = hash.rotateLeft(11)
        if (scoutingStatusItems != null) {
            hash += scoutingStatusItems.hashCode()
        }
        hash = hash.rotateLeft(11)
        if (teamId != null) {
            hash += teamId.hashCode()
        }
        hash = hash.rotateLeft(11)
        hash += birthYear
        hash = hash.rotateLeft(11)
        hash += height
        hash = hash.rotateLeft(11)
        hash += weight
        hash = hash.rotateLeft(11)
        if (foot != null) {
            hash += foot.hashCode()
        }
        hash = hash.rotateLeft(11)
        if (birthday != null) {
            hash += birthday.hashCode()
        }
        hash = hash.rotateLeft(11)
        if (attachmentInfo != null) {
            hash += attachmentInfo.hashCode()
        }
        hash = hash.rotateLeft(11)
        hash = hash + super.hashCode()
        return hash
    }

    /**
    Create the JSON representation for persisting the object.
    ### Returns: The JSON object, or `null` on error.
     */

    fun externalize(): JSONObject? {
        val json = JSONObject()

        try {
            json.put("firstName", this.firstName)
            json.put("lastName", this.lastName)
            json.put("teamId", this.teamId)
            // birthday takes precedence. birthYear is written only when there is no birthday and
            // the year is positive.
            if (this.birthday != null) {
                json.put("birthday", this.birthday)
            } else if (birthYear > 0) {
                json.put("birthYear", birthYear)
            }
            json.put("position", this.position)
            // Only the first team assignment's shirt number and membership dates are written.
            if (!teamAssignments!!.isEmpty()) {
                json.put("shirtNumber", teamAssignments!!.get(0).shirtNumber)
                json.put("memberFrom", teamAssignments!!.get(0).startDate)
                json.put("memberTo", teamAssignments!!.get(0).endDate)
            }
        } catch (e: JSONException) {
            LogUtil.logError(javaClass, "Error during JSON externalization", e)
            return null
        }


        return json
    }

    fun externalizeScoutingStatusItemIds(): JSONObject? {
        val json = JSONObject()

        val idArray = JSONArray()

        try {
            // IDs are written in list order, which after parsing is sorted by description.
            for (statusItem in scoutingStatusItems!!) {
                idArray.put(statusItem.scoutingStatusId)
            }
            json.put("scoutingStatusIds", idArray)

        } catch (e: JSONException) {
            LogUtil.logError(javaClass, "Error during JSON externalization", e)
            return null
        }

        return json
    }

    override fun getObjectId(): String =
        this.personId

    /**
     * The person id makes the persistence key unique per player.
     */
    override fun getPersistenceType(): String =
        "DetailedPlayer-" + this.personId

    override fun getObjectType(): String =
        DetailedPlayer.ENTITY_TYPE

    val preferenceIconId: Int?
        /**
        Get the drawable of the preferred foot.
        ### Returns: The foot icon, or -1 if unknown.
         */
        get() {
            // Codes "1" to "3" select an icon. Anything else returns -1, never null.
            when (this.foot) {
                "1" -> return R.drawable.footright
                "2" -> return R.drawable.footnerd
                "3" -> return R.drawable.footleft
                else -> return -1
            }
        }

    companion object {
        const val ENTITY_TYPE: String = "DetailedPlayer"
        /** Date format used by the backend.  */
        @JvmField
        val backendDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /** Set this property to define how objects are created from JSON.  */
        @JvmField
        var jsonParser: DetailedPlayerParser = DetailedPlayerParser();


        /**
         * Changing this breaks deserialisation of previously stored objects.
         */
        private const val serialVersionUID: Long = 4100
    }
}
