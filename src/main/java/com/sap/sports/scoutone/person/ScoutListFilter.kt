/*
 * Caches entries for the given account under the key "Scout" and sorts lists by each element's own
 * natural ordering.
 */
package com.sap.sports.scoutone.person

import app.account.Account
import app.cache.AbstractCache

class ScoutListFilter(account: Account?) : AbstractCache(account) {

    override fun getKey() = "Scout"

    override fun sort(list: MutableList<Any?>): MutableList<Any?> {
        (list as MutableList<Comparable<Any?>>).sort()
        return list
    }
}
