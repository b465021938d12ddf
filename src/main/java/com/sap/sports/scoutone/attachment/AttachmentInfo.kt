/*
 * Holds the number of attachments and an optional web-shell navigation path, both read from JSON.
 * Equality and hashing use both values, so two instances with the same count and path are equal.
 */
package com.sap.sports.scoutone.attachment

import app.util.JsonUtil

import java.io.Serializable
import java.util.Objects

import org.json.JSONObject

class AttachmentInfo(json: JSONObject) : Serializable {
    var count: Int = JsonUtil.optInt(json, "count")

    var webShellNavigationPath: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentInfo) return false

        return webShellNavigationPath == other.webShellNavigationPath && this.count == other.count
    }

    override fun hashCode(): Int = Objects.hash(webShellNavigationPath, count)

    init {
        // Only the nested "navigation" object is consulted for the path. Its "webShell" entry
        // overwrites the null set by the property initializer.
        val navigation: JSONObject? = JsonUtil.optJSONObject(json, "navigation")

        this.webShellNavigationPath = JsonUtil.optString(navigation, "webShell")
    }

    companion object {
        private const val serialVersionUID = -1L
    }

}
