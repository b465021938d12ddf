/*
 * Runs ManagedTasks under per-group concurrency limits. priorityGroups[p] lists the groups a task
 * of priority p occupies, groupLimits[g] caps how many tasks may run in group g, and groupRunning
 * counts them. execute queues a task and starts a PriorityWorker for every task that can run now.
 * Workers free their groups when they finish and pull further tasks.
 */
package app.task;

import java.util.concurrent.Executor;

public final class PriorityExecutor
    implements Executor
{
  public final TaskQueue queue;
  public final int[][] priorityGroups;
  public final int[] groupLimits;
  public final int levelCount;
  public final int[] groupRunning;

  public PriorityExecutor(int[][] priorityGroups, int[] groupLimits)
  {
    queue = new TaskQueue();
    // Both arrays must be non-null, non-empty and of equal length; every group index in
    // priorityGroups must also be below that length.
    if(priorityGroups != null && groupLimits != null && priorityGroups.length != 0 && priorityGroups.length == groupLimits.length) {
      final int priorityCount = priorityGroups.length;
      this.priorityGroups = priorityGroups;
      this.groupLimits = groupLimits;
      levelCount = priorityCount;
      groupRunning = new int[priorityCount];
    } else {
      throw new RuntimeException("PriorityExecutor parameter error");
    }
  }

  /**
   * The caller must hold the queue lock. With groups {{0},{0,1}} and limits {2,1}, one running
   * priority-1 task fills group 1. Level 1 is then blocked, while level 0 stays open until group 0
   * reaches 2.
   */
  public final ManagedTask takeNextTask()
  {
    // Bit mask of priority levels whose groups are all below their limits.
    int levelEligible = 0;
    for(byte level = 0; level < levelCount; level++) {
      int[] groups = priorityGroups[level];
      int problem = 0;
      for(int gi = 0; gi < groups.length; gi++) {
        int g = groups[gi];
        if(groupRunning[g] >= groupLimits[g]) {
          problem = 1;
          break;
        }
      }
      if(problem == 0) {
        levelEligible |= 1 << level;
      }
    }

    final TaskQueue queue = this.queue;
    ManagedTask task = null;
    int index = 0;
    for(Object o : queue.tasks) {
      final ManagedTask candidate = (ManagedTask) o;
      // Eligibility uses the task's own priority, while ordering uses the full sortKey. The strict
      // comparison keeps the first of equal keys, which is the most recently offered because offer
      // adds at the head.
      if((1 << candidate.priority & levelEligible) != 0 && (task == null || candidate.sortKey > task.sortKey)) {
        candidate.queueIndex = index;
        task = candidate;
      }
      index++;
    }

    if(task != null) {
      queue.tasks.remove(task.queueIndex);
      for(int group : priorityGroups[task.priority]) {
        groupRunning[group]++;
      }
    }

    return task;
  }

  @Override
  public final void execute(Runnable command)
  {
    if(command instanceof ManagedTask) {
      final TaskQueue queue = this.queue;
      synchronized(queue) {
        queue.offer((ManagedTask) command);
        ManagedTask task;
        // Drains every task that can run now, one new thread each; Runnables that are not
        // ManagedTasks are ignored.
        while((task = takeNextTask()) != null) {
          PriorityWorker worker = new PriorityWorker(this, task);
          worker.start();
        }
      }
    }
  }
}
