package com.sap.sports.scoutone.configuration

import java.text.Collator

// Orders permission templates by title, using the default locale's collation
object PermissionTemplateTitleOrder: Function2<PermissionTemplate, PermissionTemplate, Int> {
    override fun invoke(firstObject: PermissionTemplate, secondObject: PermissionTemplate): Int {
        // Gets the collator on each call, so a default locale change applies to later sorts.
        return  Collator.getInstance().compare(firstObject.title, secondObject.title)
    }
}
