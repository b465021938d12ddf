/*
 * A queue of ManagedTasks held in a linked list: offer adds at the head, and peek and poll scan
 * for the highest sortKey. The shown callers lock the queue object around each use.
 */
package app.task;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.LinkedList;

public final class TaskQueue
    extends AbstractQueue
{
  public final LinkedList tasks;

  public TaskQueue()
  {
    tasks = new LinkedList();
  }

  @Override
  public final ManagedTask peek()
  {
    ManagedTask result = null;
    int i = 0;
    for(Object o : tasks) {
      final ManagedTask task = (ManagedTask) o;
      // The strict comparison keeps the first of equal keys, which is the most recently offered.
      // queueIndex records its position, so poll can remove it by index without a second scan.
      if(result == null || task.sortKey > result.sortKey) {
        result = task;
        result.queueIndex = i;
      }
      i++;
    }
    return result;
  }

  @Override
  public final Iterator iterator()
  {
    return tasks.iterator();
  }

  @Override
  public final boolean offer(Object o)
  {
    ManagedTask managedTask = (ManagedTask)o;
    tasks.addFirst(managedTask);
    return true;
  }

  @Override
  public final Object poll()
  {
    final ManagedTask managedTask = peek();
    if(managedTask != null) {
      tasks.remove(managedTask.queueIndex);
    }
    return managedTask;
  }

  @Override
  public final int size()
  {
    return tasks.size();
  }
}
