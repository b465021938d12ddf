/*
 * Stack-like pool backed by a fixed array: release pushes onto the top and acquire pops the most
 * recent item, so slots below poolSize hold items and the rest are null.
 */
package app.layout.solver

class ObjectPool {
    @JvmField
    var poolSize = 0

    @JvmField
    val pool: Array<Any?>

    constructor(maxPoolSize: Int) {
        // A non-positive size is rejected; the no-argument constructor uses 256.
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    constructor() {
        pool = arrayOfNulls<Any>(256)
    }

    fun acquire(): Any? {
        if (this.poolSize > 0) {
            val lastIndex = this.poolSize - 1
            this.poolSize = lastIndex
            val obj = this.pool[this.poolSize]
            // Clearing the slot keeps the pool from holding a reference to an item it has handed
            // out.
            this.pool[this.poolSize] = null
            return obj
        }
        return null
    }

    fun release(item: Any) {
        // When the pool is full, the item is dropped without notice.
        if (this.poolSize < this.pool.size) {
            this.pool[this.poolSize] = item
            ++this.poolSize
        }
    }

    fun releaseUnique(instance: Any): Boolean {
        // Scans the filled slots by identity: a duplicate throws, and a full pool returns false.
        var index = 0
        while(true) {
            if(index < this.poolSize) {
                if(this.pool[index] === instance) {
                    break
                }
                ++index
                continue
            }
            else if(this.poolSize < this.pool.size) {
                this.pool[this.poolSize] = instance
                ++this.poolSize
                return true
            }
            return false
        }
        throw IllegalStateException("Already in the pool!")
    }
}
