/*
 * Extends ManagedTask failure logging. After the base class logs and notifies, an IOException
 * while the application reports offline marks the account offline. An escalated
 * AccountStateException is passed to the application's account-error handler.
 */
package app.task;

import app.account.Account;

import com.sap.sports.mobile.android.network.ex.AccountStateException;

import java.io.IOException;

import app.diagnostics.DiagnosticsReporter;

public abstract class NetworkTask
    extends ManagedTask
{
  public NetworkTask(Account request, byte priority)
  {
    super(request, priority);
  }

  @Override
  public final void logFailure()
  {
    super.logFailure();
    if(exception instanceof IOException && DiagnosticsReporter.application.isOffline()) {
      request.setOffline(true);
    }
    if(exception instanceof AccountStateException && ((AccountStateException) exception).escalated) {
      DiagnosticsReporter.application.handleAccountError(request, exception);
    }
  }
}
