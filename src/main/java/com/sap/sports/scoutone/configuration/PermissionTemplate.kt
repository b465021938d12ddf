/*
 * Serializable value pairing a permission template's id with its title.
 */
package com.sap.sports.scoutone.configuration

import java.io.Serializable

data class PermissionTemplate(
    val permissionTemplateId: String,
    val title: String) : Serializable{

    init {
        // An empty id throws IllegalArgumentException, which Configuration catches.
        require(permissionTemplateId != "")
    }

    companion object {
        const val ENTITY_TYPE = "PERMISSION_TEMPLATE"
    }

}
