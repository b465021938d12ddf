package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The memory caches behind pictures and the tenant logos evict the least recently used entry. */
public class LruMemoryCacheTest {
    @Test
    public void evictsLeastRecentlyUsedAndCountsReplacementsOnce() {
        LruMemoryCache cache = new LruMemoryCache(2);
        cache.put2("A", "a");
        cache.put2("B", "b");
        cache.get2("a");          // a is now the most recent
        cache.put2("C", "c");     // over the limit: b, the least recent, goes
        assertTrue(cache.contains("a"));
        assertFalse(cache.contains("b"));
        assertTrue(cache.contains("c"));
        cache.put2("A2", "a");    // replacing a keeps the size at 2
        assertEquals(2, cache.size);
        assertEquals("A2", cache.get2("a"));

        cache.clear2();           // what AppController.evictMemory does under memory pressure
        assertEquals(0, cache.size);
        assertFalse(cache.contains("a"));
    }
}
