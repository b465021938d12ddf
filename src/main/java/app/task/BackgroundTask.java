/*
 * A Runnable base that runs doInBackground on the calling thread and records the outcome in
 * status. It then posts itself to a shared main-looper handler, so completion is handled on the
 * main thread.
 */
package app.task;

import android.os.Looper;

import app.util.LogUtil;

import com.sap.sports.mobile.android.task.AbstractTask;

public abstract class BackgroundTask implements Runnable
{
  public static final TaskHandler MAIN_HANDLER = new TaskHandler(Looper.getMainLooper());
  public volatile AbstractTask.Status status;

  public abstract void doInBackground();

  public void onScheduled()
  {
  }

  @Override
  public final void run()
  {
    status = AbstractTask.Status.RUNNING;
    try {
      doInBackground();
      status = AbstractTask.Status.FINISHING;
    }
    catch(Exception e) {
      LogUtil.logError(getClass(), "Task died: " + toString(), e);
      status = AbstractTask.Status.CANCELLING;
    }
    // This is posted on both outcomes, so the handler sees either FINISHING or CANCELLING.
    MAIN_HANDLER.obtainMessage(153, this).sendToTarget();
  }
}
