/*
 * A main-thread handler that completes tasks posted by BackgroundTask.run with message code 153. A
 * FINISHING task becomes FINISHED and then either notifies success or logs its failure. Any other
 * state becomes CANCELLED; its exception is wrapped in TaskCancelledException before listeners are
 * told of the failure.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.LogUtil;

import com.sap.sports.mobile.android.task.AbstractTask;
import com.sap.sports.mobile.android.task.TaskCancelledException;

public final class TaskHandler
    extends Handler
{
  @Override
  public final void handleMessage(Message msg)
  {
    if(msg.what == 153 && (msg.obj instanceof BackgroundTask)) {
      final BackgroundTask backgroundTask = (BackgroundTask) msg.obj;
      // A task whose computeResult threw still arrives as FINISHING, because doInBackground
      // catches the exception; only exceptions escaping doInBackground lead to CANCELLING.
      if(backgroundTask.status == AbstractTask.Status.FINISHING) {
        backgroundTask.status = AbstractTask.Status.FINISHED;
        // logFailure itself calls notifyFailure, so failure listeners are told once on this path.
        if(((ManagedTask) backgroundTask).exception != null) {
          ((ManagedTask) backgroundTask).logFailure();
        }
        else {
          if(LogUtil.isDebugEnabled()) {
            final Class<? extends ManagedTask> taskClass = ((ManagedTask) backgroundTask).getClass();
            LogUtil.logDebug("Task success: " + ((ManagedTask) backgroundTask).toString(), taskClass);
          }
          ((ManagedTask) backgroundTask).notifySuccess();
        }
      }
      else {
        backgroundTask.status = AbstractTask.Status.CANCELLED;
        ((ManagedTask) backgroundTask).exception = new TaskCancelledException(((ManagedTask) backgroundTask).exception);
        ((ManagedTask) backgroundTask).notifyFailure();
      }
    }
  }

  public TaskHandler(Looper looper)
  {
    super(looper);
  }
}
