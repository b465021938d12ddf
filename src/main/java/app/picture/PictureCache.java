package app.picture;

import app.account.Account;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.attachment.DownloadCounter;

/**
 * The download counter of one picture, kept under "Counter-" plus the picture id. It stops
 * repeated downloads of a picture that fails: a picture the backend does not have is never asked
 * for again, one that failed three times not for a day.
 */
public final class PictureCache extends BaseListFilter {
    public static final int MAX_ATTEMPTS = 3;
    public static final long BLOCK_PERIOD = 24L * 60 * 60 * 1000;

    /** Indexed by getState. */
    public static final String[] STATE_MESSAGES = {
            "Picture download allowed",
            "Picture download retried",
            "Picture download retried after block period",
            "Picture download blocked"
    };

    public final String key;

    public PictureCache(Account account, String pictureId) {
        super(account);
        this.key = "Counter-" + pictureId;
    }

    @Override
    public final String getKey() {
        return key;
    }

    /**
     * 0: never failed; 1: failed before, may be retried; 2: failed too often but the block period
     * is over; 3: blocked (not found, or failed too often within the block period).
     */
    public static int getState(DownloadCounter counter) {
        if (counter == null) {
            return 0;
        }
        if (counter.isFinallyBlocked) {
            return 3;
        }
        if (counter.attemptNumber >= MAX_ATTEMPTS) {
            return System.currentTimeMillis() - counter.firstAttempt < BLOCK_PERIOD ? 3 : 2;
        }
        return counter.isBlocked ? 1 : 0;
    }

    /** The state of the picture's downloads (see getState). */
    public static int getStatus(Account account, String pictureId) {
        PictureCache cache = (PictureCache) PersistenceViewHelper.getPersistable(account, "Counter-" + pictureId);
        synchronized (cache) {
            return getState((DownloadCounter) cache.read());
        }
    }

    /** Records a failed download; a picture not found is blocked for good. */
    public final void markFailed(boolean notFound) {
        synchronized (this) {
            DownloadCounter counter = (DownloadCounter) read();
            if (counter == null) {
                counter = new DownloadCounter();
            }
            counter.isBlocked = true;
            if (notFound) {
                counter.isFinallyBlocked = true;
            }
            write(counter);
        }
    }
}
