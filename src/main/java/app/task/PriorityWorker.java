/*
 * A thread with four jobs chosen by mode. Mode 0 runs ManagedTasks for a PriorityExecutor and
 * reuses itself for the next eligible task. Modes 1 and 2 load each player's picture into the
 * account's profile cache. Any other mode queues a player request and a scout-report load for each
 * scouting-request player of a fragment.
 */
package app.task;

import app.account2.CachedAccount;
import app.minolor.ServerRequest;
import app.scouting.report.ScoutReportLoader;

import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.application.fragment.ReportPlayerListFragment;
import com.sap.sports.scoutone.application.fragment.base.AccountFragment;
import com.sap.sports.scoutone.person.Person;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.person.ShortlistPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PriorityWorker
    extends Thread
{
  /**
   * Set to 0 by the executor constructor and 3 by the fragment constructor; the collection
   * constructor takes the caller's value.
   */
  public final int mode;
  public final Object owner;
  /**
   * In mode 0, the current ManagedTask, replaced by the next one after each run; in other modes,
   * the collection of players.
   */
  public Object task;
  /** The Linux thread id of this worker, which updateSortKey and inheritPriority re-nice. */
  public int threadId;

  public PriorityWorker(Collection source, CachedAccount account, int mode) {
    this.mode = mode;
    task = source;
    owner = account;
  }

  @Override
  public void run()
  {
    switch(mode) {
      case 0:
        ManagedTask managedTask;
        // Recorded before the first task so that updateSortKey and inheritPriority on other
        // threads can re-nice this thread.
        threadId = android.os.Process.myTid();
        while((managedTask = (ManagedTask) task) != null) {
          managedTask.worker = this;
          // Task priority 4 maps to thread priority 6 and priority 0 to 10.
          android.os.Process.setThreadPriority(10 - managedTask.getPriority());
          ((ManagedTask) task).run();
          final TaskQueue queue = ((PriorityExecutor) owner).queue;
          synchronized (queue) {
            ManagedTask nextTask;
            final PriorityExecutor executor = (PriorityExecutor) owner;
            final byte priority = ((ManagedTask) task).priority;
            // The finished task's groups are freed before the next pick, so its slots count as
            // open for takeNextTask.
            final int[] priorityGroups = executor.priorityGroups[priority];
            int i = 0;
            for (int nPGroups = priorityGroups.length; i < nPGroups; i++)
              executor.groupRunning[priorityGroups[i]]--;
            // The freed slots may admit more than one task: this thread keeps the first, and an
            // extra worker starts for each of the rest. With no task, the loop ends and the thread
            // exits.
            task = executor.takeNextTask();
            if (task != null)
              while((nextTask = executor.takeNextTask()) != null)
                new PriorityWorker(executor, nextTask).start();
          }
        }
      break;

      case 1:
        for(Object object1 : (Collection) task) {
          Person person = (Player) object1;
          ((CachedAccount) owner).profileCache.load(person.pictureId);
        }
        break;

      case 2:
        for(Object object2 : (List) task) {
          Person person = (ShortlistPlayer) object2;
          ((CachedAccount) owner).profileCache.load(person.pictureId);
        }
        break;

      default:
      {
        ArrayList players = (ArrayList) task;
        AccountFragment fragment = (ReportPlayerListFragment) owner;
        for(Object object3 : players) {
          Person person = (ScoutingRequestPlayer) object3;
          ServerRequest loader = new ServerRequest(fragment.account, person.personId);
          // Player requests are queued with priority 4 and report loads with priority 0; enqueue
          // only schedules them, so this thread does not wait for the loads.
          loader.enqueue((byte) 4);
        }
        int size = players.size();
        for(int i = 0; i < size; i++) {
          Person person = (ScoutingRequestPlayer) players.get(i);
          ScoutReportLoader loader = new ScoutReportLoader(fragment.account, person.personId, (PlayerReportsFragment) null);
          loader.enqueue((byte) 0);
        }
        break;
      }
    }
  }

  public PriorityWorker(ReportPlayerListFragment fragment, ArrayList scoutingRequestPlayers) {
    mode = 3;
    owner = fragment;
    task = scoutingRequestPlayers;
  }

  public PriorityWorker(PriorityExecutor executor, ManagedTask task) {
    mode = 0;
    owner = executor;
    this.task = task;
  }
}
