package com.sap.sports.scoutone.person

import app.account.Account
import cache.AbstractCache

class ScoutListFilter(account: Account?) : AbstractCache(account) {

    override fun getTypeName() = "Scout"

    /**
     * Sorts in place by natural order and returns the same list.
     */
    override fun sort(list: MutableList<Comparable<Any?>>): MutableList<Comparable<Any?>> {
        list.sort()
        return list
    }
}
