/*
 * Walks a set's elements in link order. Starting from the given key, each call looks the key up in
 * the map and takes the next key from the node stored there.
 */
package app.collections.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

import app.collections.persistent.a_2

class PersistentSetIterator(
        val map: Map<Any?, Any?>,
        var nextKey: Any?
) : Iterator<Any?> {

    var index: Int = 0

    /**
     * Stops after map.size elements, so the link held by the last node is never followed.
     */
    override fun hasNext() = index < map.size

    override fun next(): Any? {
        if (!hasNext())
            throw NoSuchElementException()

        val result = nextKey
        index++
        val node = map[result] ?: throw ConcurrentModificationException(
                "Hash code of an element ($result) has changed after it was added to the persistent set.")
        // Each value links to the key that follows it.
        nextKey = (node as a_2).b
        return result
    }
}
