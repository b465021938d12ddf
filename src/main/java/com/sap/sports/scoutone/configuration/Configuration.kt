/*
 * Builds the configuration from a single JSON object, with each setting read from its own key:
 * rating systems, templates, match report scenarios, scouting status items, privilege maps, note
 * categories, permission templates, request types and custom permission codes. All parsing runs
 * once in the init block, and list parsing goes to the companion parsers of the related types.
 * Missing rating systems become null, while missing status, privilege and permission template keys
 * give empty collections. Status items and permission templates are sorted once parsing finishes.
 * As a BusinessObject, its id, object type and persistence type are all the same entity type
 * constant.
 */
package com.sap.sports.scoutone.configuration

import app.util.comparator.ConfigurationParser

import app.util.JsonUtil
import app.util.LogUtil

import com.sap.sports.mobile.android.persistence.BusinessObject

import java.util.HashMap
import java.util.LinkedList
import java.util.Objects

import org.json.JSONArray
import org.json.JSONObject

/**
 * A Configuration object parsed from JSON.
 *
 * @property globalRatingSystem The global rating system
 * @property potentialRatingSystem The rating system for a player's potential
 * @property categoryRatingSystem The rating system for category ratings
 * @property templates The templates
 * @property scenarios The scenarios for Match Reports
 * @property matchReportCategoryRatingSystem The rating scale for rating categories in the match report
 * @property playerNoteCategories The PlayerNote categories by category id, or null if there are none
 * @property scoutingStatusItemConfigurations The scouting status item configurations
 */
open class Configuration(json: JSONObject) : BusinessObject {
    @JvmField var globalRatingSystem: RatingSystem?
    @JvmField var potentialRatingSystem: RatingSystem?
    @JvmField var categoryRatingSystem: RatingSystem?
    @JvmField var matchReportCategoryRatingSystem: RatingSystem?
    @JvmField var templates: List<Template>?
    @JvmField var scenarios: List<MatchReportScenario>?
    @JvmField var scoutingStatusItemConfigurations: LinkedList<ScoutingStatusItemConfig>
    /**
     * Maps each key of "scoutingReportPrivileges" to the "key" values of that key's array entries,
     * in array order.
     */
    @JvmField var privilegedAges: HashMap<String, List<String>>
    @JvmField var playerNoteCategories: Map<String, NoteCategory>?
    @JvmField var permissionTemplates : LinkedList<PermissionTemplate>
    @JvmField var scoutingRequestTypes: List<ScoutingRequestType>?
    @JvmField var customPermissionCodes: MutableMap<String, List<CustomPermissionCode>>

    /**
     * Compares all twelve fields with null-safe Objects.equals. There is no same-class check, so a
     * subclass instance with equal fields compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Configuration) {
            return false
        }
        return Objects.equals(globalRatingSystem, other.globalRatingSystem)
        && Objects.equals(potentialRatingSystem, other.potentialRatingSystem)
        && Objects.equals(categoryRatingSystem, other.categoryRatingSystem)
        && Objects.equals(matchReportCategoryRatingSystem, other.matchReportCategoryRatingSystem)
        && Objects.equals(templates, other.templates)
        && Objects.equals(scenarios, other.scenarios)
        && Objects.equals(privilegedAges, other.privilegedAges)
        && Objects.equals(playerNoteCategories, other.playerNoteCategories)
        && Objects.equals(scoutingStatusItemConfigurations, other.scoutingStatusItemConfigurations)
        && Objects.equals(permissionTemplates, other.permissionTemplates)
        && Objects.equals(scoutingRequestTypes, other.scoutingRequestTypes)
        && Objects.equals(customPermissionCodes, other.customPermissionCodes)
    }

    override fun hashCode(): Int {
        // Each field's hash is added and then rotated left 11 bits, so field order matters and a
        // null field adds 0. Example: a templates hash of 1 gives 2048; adding a scenarios hash of
        // 0 and rotating again gives 4194304.
        var result = (templates?.hashCode() ?: 0).rotateLeft(11)
        result = (result + (scenarios?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (matchReportCategoryRatingSystem?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (categoryRatingSystem?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (globalRatingSystem?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (potentialRatingSystem?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (privilegedAges?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (playerNoteCategories?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (scoutingStatusItemConfigurations?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (permissionTemplates?.hashCode() ?: 0)).rotateLeft(11)
        result = (result + (scoutingRequestTypes?.hashCode() ?: 0)).rotateLeft(11)
        // The last field is added without rotation.
        return result + (customPermissionCodes?.hashCode() ?: 0)
    }

    init {
        // A RatingSystem is built only when the key holds a JSON object; otherwise the field stays
        // null.
        globalRatingSystem = JsonUtil.optJSONObject(json, "globalRatingSystem")?.let { RatingSystem(it) }
        potentialRatingSystem = JsonUtil.optJSONObject(json, "potentialRatingSystem")?.let { RatingSystem(it) }
        categoryRatingSystem = JsonUtil.optJSONObject(json, "categoryRatingSystem")?.let { RatingSystem(it) }
        matchReportCategoryRatingSystem = JsonUtil.optJSONObject(json, "matchReportCategoryRatingSystem")?.let { RatingSystem(it) }
        templates = Template.jsonParser.parseArray(JsonUtil.optJSONArray(json, "templates"))
        scenarios = MatchReportScenario.jsonParser.parseArray(JsonUtil.optJSONArray(json, "matchReportScenarios"))

        // Parsing stops at the first invalid status item
        val statusArray: JSONArray = JsonUtil.optJSONArray(json, "scoutingStatus") ?: JSONArray()
        val statusItems = LinkedList<ScoutingStatusItemConfig>()
        // The try wraps the whole loop, so items read before a failing entry are kept and sorted.
        try {
            for (i in 0 until statusArray.length()) {
                val statusJson = statusArray.getJSONObject(i)
                // Every item needs "text", "color", "scoutingStatusId" and "active". A missing or
                // mistyped value throws from the org.json getter.
                statusItems.add(ScoutingStatusItemConfig(statusJson.getString("text"), statusJson.getString("color"),
                        statusJson.getString("scoutingStatusId"), statusJson.getBoolean("active")))
            }
        } catch (e: Exception) {
            // The error is logged and not rethrown, so the rest of the configuration is still
            // built.
            LogUtil.logErrorMessage("Error parsing config status item ${e.message}", ScoutingStatusItemConfig::class.java)
        }
        // Sorting happens after parsing, so the stored list is always ordered by
        // ScoutingStatusItemConfigDescriptionComparator.
        statusItems.sortWith(ScoutingStatusItemConfigDescriptionComparator)
        scoutingStatusItemConfigurations = statusItems

        val privilegedKeys: JSONObject? = JsonUtil.optJSONObject(json, "scoutingReportPrivileges")
        privilegedAges = HashMap()
        if (privilegedKeys != null) {
            // JSONObject.names() returns null for an object with no keys, so an empty privileges
            // object yields an empty map.
            val privilegedNames: JSONArray? = privilegedKeys.names()
            if (privilegedNames != null) {
                for (index in 0 until privilegedNames.length()) {
                    val entry = privilegedNames.getString(index)
                    // Keys whose value is not an array are left out of the map.
                    val entriesJson: JSONArray? = JsonUtil.optJSONArray(privilegedKeys, entry)
                    if (entriesJson != null) {
                        val entries = LinkedList<String>()
                        for (i in 0 until entriesJson.length()) {
                            // getJSONObject throws if an element is not an object, and nothing
                            // here catches it, so the exception leaves the constructor.
                            entries.add(JsonUtil.optString(entriesJson.getJSONObject(i), "key"))
                        }
                        privilegedAges[entry] = entries
                    }
                }
            }
        }

        // Only categories with an id are kept; no categories at all results in null
        val noteCategoriesJson: JSONArray? = JsonUtil.optJSONArray(json, "playerNoteCategories")
        var noteCategories: HashMap<String, NoteCategory>? = null
        if (noteCategoriesJson != null && noteCategoriesJson.length() != 0) {
            val categories = HashMap<String, NoteCategory>()
            for (i in 0 until noteCategoriesJson.length()) {
                // Example: two entries where one parses to a category without an id give a map
                // with a single entry.
                val categoryJson: JSONObject? = noteCategoriesJson.getJSONObject(i)
                val category = if (categoryJson == null) null else NoteCategory(categoryJson)
                val categoryId = category?.categoryId
                if (category != null && categoryId != null) {
                    categories[categoryId] = category
                }
            }
            if (categories.isNotEmpty()) {
                noteCategories = categories
            }
        }
        playerNoteCategories = noteCategories

        // Invalid permission templates are skipped
        val permissionTemplatesJson: JSONArray = JsonUtil.optJSONArray(json, "playerNotePermissionTemplates") ?: JSONArray()
        val templateItems = LinkedList<PermissionTemplate>()
        for (i in 0 until permissionTemplatesJson.length()) {
            // The try is inside the loop, so a bad entry is logged and skipped while later ones
            // are still read. That includes an empty id rejected by PermissionTemplate's require.
            try {
                val templateJson = permissionTemplatesJson.getJSONObject(i)
                templateItems.add(PermissionTemplate(templateJson.getString("permissionTemplateId"), templateJson.getString("title")))
            } catch (e: Exception) {
                LogUtil.logErrorMessage("Error creating permission template item ${e.message}", PermissionTemplate::class.java)
            }
        }
        // Sorted by title using the default locale's Collator.
        templateItems.sortWith(Comparator(PermissionTemplateTitleOrder))
        permissionTemplates = templateItems

        scoutingRequestTypes = ScoutingRequestType.jsonParser.parseArray(JsonUtil.optJSONArray(json, "scoutingRequestType"))

        val customPrivileges: JSONObject? = JsonUtil.optJSONObject(json, "customScoutingReportPrivileges")
        customPermissionCodes = HashMap()

        if (customPrivileges != null) {
            val customNames: JSONArray? = customPrivileges.names()
            if (customNames != null) {
                for (i in 0 until customNames.length()) {
                    // CustomPermissionCode.parseArray comes from its companion's parser. Each
                    // privilege name maps to the codes parsed from that name's array.
                    customPermissionCodes[customNames.getString(i)] = CustomPermissionCode.parseArray(JsonUtil.optJSONArray(customPrivileges, customNames.getString(i)))
                }
            }
        }
    }

    override fun getObjectId(): String {
        // Every Configuration returns the same object id, the entity type constant.
        return ENTITY_TYPE
    }

    override fun getObjectType(): String {
        return ENTITY_TYPE
    }

    override fun getPersistenceType(): String {
        return ENTITY_TYPE
    }

    companion object {
        const val ENTITY_TYPE = "Configuration"
        private const val serialVersionUID = 4352L
        /**
         * A mutable static parser, so it can be replaced at runtime.
         */
        @JvmField var jsonParser: ConfigurationParser = ConfigurationParser()
    }
}
