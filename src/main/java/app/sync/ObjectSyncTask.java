/*
 * Completes the local side of a network task for one pending object, identified by cacheKey and
 * objectId. loadCachedObject takes the pending object from the per-key map that
 * request.firstListener returns. updateChangeFlags encodes which of oldObject and newObject are
 * set. On success the pending entry is removed, newObject goes into the persistence and a change
 * is broadcast. On failure the exception decides between keeping the entry for a retry and
 * dropping it with an error log. Map access is serialized on request.firstListener, and list
 * rewrites on the cache object.
 */
package app.sync;

import app.account.Account;
import app.cache.AbstractCache;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;
import app.persistence.sync.SyncErrorLog;
import app.task.NetworkTask;

import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.mobile.android.sync.OutboundAbortedException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class ObjectSyncTask extends NetworkTask {
    public BusinessObject newObject;
    public BusinessObject oldObject;
    public final String cacheKey;
    public final String objectId;
    // Bit 1: an old object exists, bit 0: a new object exists
    public int changeFlags;
    /**
     * Either an AbstractCache holding a list or another BaseListFilter holding one object; the
     * type chooses how removal and success behave.
     */
    public final BaseListFilter persistence;

    public ObjectSyncTask(Account account, String cacheKey, String objectId) {
        super(account, (byte) 0);
        this.cacheKey = cacheKey;
        this.objectId = objectId;
        // The persistable is looked up once, here, from the account and cacheKey.
        this.persistence = PersistenceViewHelper.getPersistable(account, cacheKey);
    }

    // Loads the pending object and tells whether an entry for it is cached
    public final boolean loadCachedObject() {
        boolean z;
        synchronized (this.request.firstListener) {
            Map map = (Map) this.request.firstListener.g(this.cacheKey);
            this.newObject = map == null ? null : (BusinessObject) map.get(this.objectId);
            // Uses containsKey rather than a null check, so an entry mapped to null returns true
            // and leaves newObject null.
            z = map != null && map.containsKey(this.objectId);
        }
        return z;
    }

    @Override
    public final void onScheduled() {
        PersistenceViewHelper.broadcastChange(this.cacheKey, this.request, 3, this.objectId);
    }

    @Override
    public final void onFailedRun() {
        // A failure that will not be retried discards the pending entry and logs it; a retryable
        // one only unregisters, so the cached entry stays for the next attempt.
        if (!isRetryableError()) {
            removeFromCache();
            // The error log gets the old object when there is one, and otherwise the new object.
            BusinessObject businessObject = this.oldObject;
            if (businessObject == null) {
                businessObject = this.newObject;
            }
            SyncErrorLog.addError(this.request, this.cacheKey, this.objectId, businessObject, this.exception, this.changeFlags);
            unregister();
            PersistenceViewHelper.broadcastChange(this.cacheKey, this.request, 5, this.objectId);
            return;
        }
        unregister();
        PersistenceViewHelper.broadcastChange(this.cacheKey, this.request, 4, this.objectId);
    }

    @Override
    public void onSucceededRun() {
        // The pending entry goes first, so once the task is done the object no longer counts as
        // pending.
        removeFromCache();
        Object obj = this.persistence;
        if (obj instanceof AbstractCache) {
            AbstractCache abstractCache = (AbstractCache) obj;
            BusinessObject businessObject = this.oldObject;
            BusinessObject businessObject2 = this.newObject;
            // Locks the cache so that the read, filter and write sequence is not interleaved with
            // other writers.
            synchronized (abstractCache) {
                String str = businessObject == null ? null : (String) businessObject.getObjectId();
                String str2 = businessObject2 == null ? null : (String) businessObject2.getObjectId();
                List list = (List) abstractCache.read();
                LinkedList linkedList = new LinkedList();
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        BusinessObject businessObject3 = (BusinessObject) it.next();
                        // Drops every entry whose id matches the old or the new object, including
                        // duplicates. For example, [A, B, C] with old B and new B' becomes [A, C],
                        // then [A, C, B'].
                        if ((str == null || !str.equals(businessObject3.getObjectId())) && (str2 == null || !str2.equals(businessObject3.getObjectId()))) {
                            linkedList.add(businessObject3);
                        }
                    }
                }
                // A null newObject leaves the matching entries removed and adds nothing.
                if (businessObject2 != null) {
                    linkedList.add(businessObject2);
                }
                abstractCache.write(linkedList);
            }
        } else if (obj != null) {
            ((BaseListFilter) obj).write(this.newObject);
        }
        unregister();
        PersistenceViewHelper.broadcastChange(this.cacheKey, this.request, 6, this.objectId);
    }

    public final boolean isRetryableError() {
        Exception exc = this.exception;
        // Only an OutboundAbortedException, or an HttpException whose status is not 502, 503 or
        // 504, stops a retry. For example, 404 is final and 503 is retried, as is any other
        // exception or a null one.
        return !(exc instanceof OutboundAbortedException) && (!(exc instanceof HttpException) || ((HttpException) exc).httpStatusCode == 502 || ((HttpException) exc).httpStatusCode == 503 || ((HttpException) exc).httpStatusCode == 504);
    }

    public final void removeFromCache() {
        synchronized (this.request.firstListener) {
            Map map = (Map) this.request.firstListener.g(this.cacheKey);
            if (map != null) {
                // List persistence shares one map across objects, so only this objectId is
                // removed. If that leaves the map empty, s is called on the key instead of r.
                if (this.persistence instanceof AbstractCache) {
                    map.remove(this.objectId);
                    if (map.isEmpty()) {
                        this.request.firstListener.s(this.cacheKey);
                    } else {
                        this.request.firstListener.r((Serializable) map, this.cacheKey);
                    }
                } else {
                    // Single-object persistence keeps no per-object entries, so s is called for
                    // the whole key.
                    this.request.firstListener.s(this.cacheKey);
                }
            }
        }
    }

    public final void updateChangeFlags() {
        // For example, both objects set gives 2 | 1 = 3, only newObject gives 1, and neither gives
        // 0.
        this.changeFlags = 0;
        if (this.oldObject != null) {
            this.changeFlags = 0 | 2;
        }
        if (this.newObject != null) {
            this.changeFlags |= 1;
        }
    }
}
