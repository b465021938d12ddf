/*
 * Synchronizes local persistence with the backend in one of three modes, chosen at construction: a
 * list, a single object, or a picture download. List and single sync use the same optimistic
 * pattern. The version and data are read under the persistence lock, the backend is fetched
 * without holding it, and the version is checked again before any write. Subclasses supply the
 * fetch for their mode and may override the onResultsReady or onObjectChanged hooks. The picture
 * mode keeps a DownloadCounter in a "Counter-" persistable. That counter counts attempts and turns
 * away downloads whose state is above 2.
 */
package app.sync;

import app.account.Account;
import app.account2.CachedAccount;
import app.picture.PictureCache;
import app.common.EventListBinding;
import app.cache.AbstractCache;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;
import app.task.Callback;
import app.task.ListenerNetworkTask;
import app.util.LogUtil;

import android.graphics.Bitmap;

import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.api.ApiVersionException;
import com.sap.sports.scoutone.attachment.DownloadCounter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

public abstract class SyncTask extends ListenerNetworkTask {
    // 0: list sync, 1: single object sync, 2: bitmap download
    public final int mode;
    // The persistable for modes 0 and 1, the picture key for mode 2
    public final Object persistence;

    public SyncTask(Account account, String str, Callback callback, int i) {
        super(account, (byte) 0, callback);
        this.mode = i;
        appendKey(str);
        // Any mode other than 1, including 2, goes through the AbstractCache cast here, so the
        // persistable must be a list cache or null.
        if (i == 1) {
            this.persistence = PersistenceViewHelper.getPersistable(account, str);
        } else {
            this.persistence = (AbstractCache) PersistenceViewHelper.getPersistable(account, str);
        }
    }

    private Object syncList() throws ProcessingException, UnsupportedEncodingException, JSONException {
        AbstractCache abstractCache = (AbstractCache) this.persistence;
        if (abstractCache == null) {
            throw new ProcessingException("List persistence is null");
        }
        long version;
        List read;
        synchronized (abstractCache) {
            // Version and contents are read together under the lock so that the snapshot is
            // consistent.
            version = ((AbstractCache) this.persistence).getVersion();
            read = (List) ((AbstractCache) this.persistence).read();
        }
        // The remote fetch runs without the lock, so local writes can happen meanwhile. The
        // version check below catches them.
        LinkedList list = fetchRemoteList();
        EventListBinding diffLists;
        boolean changed;
        List list2;
        synchronized (this.persistence) {
            // If the version moved, the diff would be against stale data, so the sync aborts
            // rather than overwrite that local write.
            if (version != ((AbstractCache) this.persistence).getVersion()) {
                throw new ProcessingException("Persistence modified during backend sync");
            }
            diffLists = diffLists(read, list);
            if (LogUtil.isDebugEnabled()) {
                LogUtil.logDebug(diffLists.toString(), getClass());
            }
            List localOnly = (LinkedList) diffLists.localOnly;
            List backendOnly = (LinkedList) diffLists.backendOnly;
            List backendChanged = (LinkedList) diffLists.backendChanged;
            // Only local-only, backend-only or backend-changed entries count as a change. An
            // all-unchanged diff skips the write and returns null.
            changed = (localOnly != null && !localOnly.isEmpty())
                    || (backendOnly != null && !backendOnly.isEmpty())
                    || (backendChanged != null && !backendChanged.isEmpty());
            if (changed) {
                // The whole backend list replaces the stored one, so local-only entries are
                // dropped. The return value of write becomes the result.
                list2 = (List) ((AbstractCache) this.persistence).write((List) diffLists.backendList);
            } else {
                list2 = null;
            }
        }
        if (changed) {
            // The broadcast happens after the lock is released. onResultsReady runs on every
            // successful sync, whether or not anything changed.
            PersistenceViewHelper.broadcastChange(((AbstractCache) this.persistence).getKey(), this.request, 1, null);
        }
        onResultsReady(diffLists);
        return list2;
    }

    private Object syncSingle() throws ProcessingException, ApiVersionException, UnsupportedEncodingException, JSONException {
        BaseListFilter baseListFilter = (BaseListFilter) this.persistence;
        if (baseListFilter == null) {
            throw new ProcessingException("Persistence is null");
        }
        long version;
        BusinessObject businessObject;
        synchronized (baseListFilter) {
            version = ((BaseListFilter) this.persistence).getVersion();
            businessObject = (BusinessObject) ((BaseListFilter) this.persistence).read();
        }
        BusinessObject businessObject2 = fetchRemoteObject();
        synchronized (this.persistence) {
            // Same version guard as the list sync: a local write during the fetch aborts the run.
            if (version != ((BaseListFilter) this.persistence).getVersion()) {
                throw new ProcessingException("Persistence modified during backend sync");
            }
            // Objects.equals treats two nulls as equal, so a missing object on both sides is no
            // change. A remote null over a local value is written as null.
            boolean z = !Objects.equals(businessObject, businessObject2);
            if (LogUtil.isDebugEnabled()) {
                LogUtil.logDebug("Old entry = " + (businessObject != null) + ", new entry = " + (businessObject2 != null) + ", changed = " + z, getClass());
            }
            if (z) {
                ((BaseListFilter) this.persistence).write(businessObject2);
            }
        }
        if (!Objects.equals(businessObject, businessObject2)) {
            PersistenceViewHelper.broadcastChange(((BaseListFilter) this.persistence).getKey(), this.request, 1, null);
        }
        // The hook gets the stored and the fetched object on every successful run. The fetched
        // object is returned even when nothing changed.
        onObjectChanged(businessObject, businessObject2);
        return businessObject2;
    }

    /** Mode 2: downloads the picture. Each subclass implements the fetch of its own mode. */
    public Bitmap downloadBitmap() throws ProcessingException {
        throw new ProcessingException("No picture download in " + getClass().getSimpleName());
    }

    /** Mode 1: fetches the object from the backend. */
    public BusinessObject fetchRemoteObject() throws ProcessingException, ApiVersionException, UnsupportedEncodingException, JSONException {
        throw new ProcessingException("No object sync in " + getClass().getSimpleName());
    }

    /** Mode 0: fetches the list from the backend. */
    public LinkedList fetchRemoteList() throws ProcessingException, UnsupportedEncodingException, JSONException {
        throw new ProcessingException("No list sync in " + getClass().getSimpleName());
    }

    @Override
    public final Object computeResult() throws ProcessingException, ApiVersionException, UnsupportedEncodingException, JSONException {
        int i = this.mode;
        // Mode 0 syncs the list and mode 1 the single object. Every other mode value takes the
        // picture path below.
        if (i != 0) {
            if (i == 1) {
                return syncSingle();
            }
            CachedAccount cachedAccount = (CachedAccount) this.request;
            String key = (String) this.persistence;
            // The counter lives in its own persistable, keyed "Counter-" plus the picture key.
            PictureCache counterCache = (PictureCache) PersistenceViewHelper.getPersistable(cachedAccount, "Counter-" + key);
            int state;
            // Reading, checking and bumping the counter in one locked block keeps parallel
            // attempts from all seeing the same count.
            synchronized (counterCache) {
                DownloadCounter counter = (DownloadCounter) counterCache.read();
                if (counter == null) {
                    counter = new DownloadCounter();
                }
                state = PictureCache.getState(counter);
                // A state of 0 to 2 allows the attempt. The counter is incremented and blocked,
                // then saved before the download starts, so a crash mid-download still counts.
                if (state <= 2) {
                    counter.attemptNumber++;
                    counter.isBlocked = true;
                    counterCache.write(counter);
                }
            }
            if (state > 2) {
                // Any state above 2 refuses the download, with the message picked by the low two
                // bits of the state. For example, state 3 uses index 3.
                throw new ProcessingException(PictureCache.STATE_MESSAGES[state & 3]);
            }
            Bitmap bitmap;
            try {
                bitmap = downloadBitmap();
            } catch (Exception e) {
                // A 404 marks the picture as not found
                counterCache.markFailed(e instanceof HttpException && ((HttpException) e).httpStatusCode == 404);
                // The original exception is rethrown after the counter is marked, so the caller
                // still sees the failure.
                throw e;
            }
            // On success the counter is cleared and its persistable removed, so the next request
            // for this picture starts from a fresh counter.
            counterCache.write(null);
            PersistenceViewHelper.removePersistable((CachedAccount) this.request, counterCache.key);
            return bitmap;
        }
        return syncList();
    }

    /**
     * Empty by default. It is called after each single-object sync with the stored and the fetched
     * object.
     */
    public void onObjectChanged(BusinessObject businessObject, BusinessObject businessObject2) {
    }

    /**
     * Empty by default. It is called after each list sync with the full diff, changed or not.
     */
    public void onResultsReady(EventListBinding eventListBinding) {
    }

    /**
     * Picture-download constructor. It fixes mode 2 and keeps the picture key itself as
     * persistence, since no persistable is looked up.
     */
    public SyncTask(CachedAccount cachedAccount, String str, Callback callback) {
        super(cachedAccount, (byte) 1, callback);
        this.mode = 2;
        appendKey(str);
        this.persistence = str;
    }

    /**
     * Compares two lists by object id and sorts every object into unchanged, changed, local-only
     * or backend-only buckets. The input lists are kept as localList and backendList.
     */
    public static EventListBinding diffLists(List list, List list2) {
        EventListBinding eventListBinding = new EventListBinding(1);
        eventListBinding.localList = list;
        eventListBinding.backendList = list2;
        eventListBinding.localOnly = new LinkedList();
        eventListBinding.backendOnly = new LinkedList();
        eventListBinding.backendChanged = new LinkedList();
        eventListBinding.localChanged = new LinkedList();
        eventListBinding.unchanged = new LinkedList();
        HashMap hashMap = new HashMap();
        // A null list counts as empty. Duplicate ids keep the last object, since later puts
        // overwrite earlier ones.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                BusinessObject businessObject = (BusinessObject) it.next();
                hashMap.put(businessObject.getObjectId(), businessObject);
            }
        }
        HashMap hashMap2 = new HashMap();
        if (list2 != null) {
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                BusinessObject businessObject2 = (BusinessObject) it2.next();
                hashMap2.put(businessObject2.getObjectId(), businessObject2);
            }
        }
        // Bucket order follows HashMap iteration, not list order. For example, local [A1, B1] and
        // backend [B2, C1] with B1 not equal to B2 gives localOnly [A1], backendChanged [B2],
        // localChanged [B1] and backendOnly [C1].
        Iterator it3 = hashMap.keySet().iterator();
        while (it3.hasNext()) {
            String key = (String) it3.next();
            BusinessObject businessObject3 = (BusinessObject) hashMap.get(key);
            if (hashMap2.containsKey(key)) {
                BusinessObject businessObject4 = (BusinessObject) hashMap2.get(key);
                // When the two objects with one id are equal, the local instance goes into
                // unchanged. Otherwise both versions are kept, the backend one in backendChanged
                // and the local one in localChanged.
                if (businessObject3.equals(businessObject4)) {
                    ((LinkedList) eventListBinding.unchanged).add(businessObject3);
                } else {
                    ((LinkedList) eventListBinding.backendChanged).add(businessObject4);
                    ((LinkedList) eventListBinding.localChanged).add(businessObject3);
                }
            } else {
                ((LinkedList) eventListBinding.localOnly).add(businessObject3);
            }
        }
        // A second pass is needed because the first only walks local ids. It collects the ids that
        // exist only on the backend.
        for (Object obj : hashMap2.keySet()) {
            if (!hashMap.containsKey(obj)) {
                ((LinkedList) eventListBinding.backendOnly).add((BusinessObject) hashMap2.get(obj));
            }
        }
        return eventListBinding;
    }
}
