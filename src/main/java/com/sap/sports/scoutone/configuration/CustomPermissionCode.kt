/*
 * A Code built with "key" as its key field, plus an isActive flag read from JSON. Equality
 * requires the exact same runtime class, equality in the base Code and a matching isActive flag.
 * The hash folds isActive into the base hash with multiplier 31. The companion extends
 * CustomPermissionCodeParser, which is where Configuration gets parseArray.
 */
package com.sap.sports.scoutone.configuration

import app.util.comparator.CustomPermissionCodeParser

import app.util.JsonUtil

import com.sap.sports.scoutone.sportstype.Code

import java.io.Serializable

import org.json.JSONObject

open class CustomPermissionCode(json: JSONObject): Code<CustomPermissionCode>(json, "key"), Serializable {

    val isActive: Boolean = JsonUtil.optBoolean(json, "isActive")

    companion object: CustomPermissionCodeParser(){
        const val serialVersionUID = -1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CustomPermissionCode

        if (isActive != other.isActive) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isActive.hashCode()
        return result
    }

}
