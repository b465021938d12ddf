/*
 * A task that reports to Callback listeners: onStarted once it is scheduled, then onSuccess or
 * onFailure when done. When enqueue finds a registered task with the same key, inheritPriority
 * moves this task's listeners onto that task. One execution then serves every caller.
 */
package app.task;

import app.account.Account;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class ListenerTask
    extends ManagedTask
{
  public boolean started;
  /**
   * Created lazily; it stays null when the constructor gets a null listener, which is why every
   * loop checks for null first.
   */
  public LinkedList listeners;

  public ListenerTask(Account request, byte priority, Callback listener)
  {
    super(request, priority);
    started = false;
    if(listener != null) {
      if(listeners == null) {
        listeners = new LinkedList();
      }
      listeners.add(listener);
    }
  }

  @Override
  public final void onScheduled()
  {
    // Locks the account's cacheMap, the same lock enqueue holds while merging duplicates, so the
    // started flag and the listener list change together.
    synchronized (request.cacheMap) {
      if(listeners != null) {
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
          final Callback callback = (Callback) iterator.next();
          callback.onStarted();
        }
      }
      started = true;
    }
  }

  @Override
  public final void inheritPriority(ManagedTask task)
  {
    super.inheritPriority(task);
    if(listeners == null) {
      return;
    }
    final ListenerTask other = (ListenerTask) task;
    if(other.listeners == null) {
      other.listeners = listeners;
    } else {
      other.listeners.addAll(listeners);
    }

    // The existing task has already sent onStarted to its own listeners, so only the listeners
    // merged in from this task still need it.
    if(other.started) {
      Iterator iterator = listeners.iterator();
      while(iterator.hasNext()) {
        Callback callback = (Callback) iterator.next();
        callback.onStarted();
      }
    }
  }

  @Override
  public void notifyFailure()
  {
    if(listeners != null) {
      Iterator iterator = listeners.iterator();
      while(iterator.hasNext()) {
        Callback callback = (Callback) iterator.next();
        callback.onFailure(exception);
      }
    }
  }

  @Override
  public void notifySuccess()
  {
    if(listeners != null) {
      final Iterator iterator = listeners.iterator();
      while(iterator.hasNext()) {
        final Callback callback = (Callback) iterator.next();
        callback.onSuccess(result);
      }
    }
  }
}
