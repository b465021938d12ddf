/*
 * A size-bounded least-recently-used store behind KeyValueStore. Entries live in an access-ordered
 * LinkedHashMap while size holds the summed sizeOf cost, which counts either 512-byte blocks of a
 * bitmap's allocation or one per entry, chosen by the constructor. Each put adds the new cost,
 * subtracts any replaced value's cost, then evicts from the oldest end until size is within
 * maxSize. Map access in clear2, contains, get2, put2 and remove2 runs under the instance lock.
 */
package app.storage;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMemoryCache implements KeyValueStore {
  public final int maxSize;
  public final LinkedHashMap map;
  public int size;
  // 0: bitmaps measured in 512-byte blocks, 1: one unit per entry
  public int sizeMode;

  public LruMemoryCache(int maxSize, byte unused) {
    if (maxSize <= 0) {
      throw new IllegalArgumentException();
    } else {
      this.maxSize = maxSize;
      // access order, so iteration starts at the least recently used entry
      map = new LinkedHashMap(0, 0.75F, true);
    }
  }

  // maxSize in bytes, converted to 512-byte blocks
  public LruMemoryCache(long maxSize) {
    // Rounds up to whole blocks: 1,000,000 bytes gives (1,000,000 + 511) >> 9 = 1954.
    this((int)((maxSize + 511L) >> 9), (byte) 0);
    sizeMode = 0;
  }

  /**
   * Counts entries, so a maxSize of 50 keeps at most 50 values.
   */
  public LruMemoryCache(int maxSize) {
    this(maxSize, (byte) 0);
    sizeMode = 1;
  }

  @Override // app.storage.KeyValueStore
  public final void clear2() {
    synchronized (this) {
      size = 0;
      map.clear();
    }
  }

  @Override // app.storage.KeyValueStore
  public final boolean contains(Object key) {
    if (key == null) {
      throw new IllegalArgumentException();
    } else {
      synchronized (this) {
        // containsKey does not change access order, unlike get2.
        return map.containsKey(key);
      }
    }
  }

  @Override // app.storage.KeyValueStore
  public final Object get2(String key) {
    if (key == null) {
      throw new IllegalArgumentException();
    } else {
      synchronized (this) {
        // With access order on, a hit moves the entry to the most recently used end.
        return map.get(key);
      }
    }
  }

  @Override // app.storage.KeyValueStore
  public final Object put2(Object value, String key) {
    if (key != null && value != null) {
      synchronized (this) {
        // The new cost is added before insertion so that trimming sees the full total.
        size += sizeOf(key, value);
        Object previous = map.put(key, value);
        if (previous != null) {
          size -= sizeOf(key, previous);
        }

        trimToSize(maxSize);
        return previous;
      }
    } else {
      throw new IllegalArgumentException();
    }
  }

  @Override // app.storage.KeyValueStore
  public final Object remove2(String key) {
    Object removed;
    if (key == null) {
      throw new IllegalArgumentException();
    } else {
      synchronized (this) {
        removed = map.remove(key);
        if (removed != null) {
          size -= sizeOf(key, removed);
        }
      }

      return removed;
    }
  }

  @Override
  public final String toString() {
    return getClass().getSimpleName();
  }

  public final void trimToSize(int targetSize) {
    // Normal exit is via the size check; a negative size, or a positive size with an empty map,
    // falls out of the loop into the reset below.
    while (size >= 0 && (!map.isEmpty() || size == 0)) {
      if (size <= targetSize) {
        return;
      }

      Iterator iterator = map.entrySet().iterator();
      if (!iterator.hasNext()) {
        return;
      }

      // The first entry in an access-ordered map is the least recently used one, so it is evicted
      // first.
      Map.Entry entry = (Map.Entry) iterator.next();
      Object key = entry.getKey();
      Object value = entry.getValue();
      map.remove(key);
      size -= sizeOf(key, value);
    }

    // size bookkeeping is inconsistent with the map contents
    size = 0;
    map.clear();
    throw new IllegalStateException();
  }

  public int sizeOf(Object key, Object value) {
      switch(sizeMode) {
          case 0:
              Bitmap bitmap = (Bitmap) value;
              // Addition binds before the shift, so this is a rounded-up block count: 4,000,000
              // bytes gives 4,000,511 >> 9 = 7813.
              return (int) (bitmap.getAllocationByteCount() + 511L >> 9);
          default:
              return 1;
      }
  }
}
