/*
 * Extends failure logging for listener tasks. After the base class logs and notifies listeners, an
 * IOException while the application reports offline marks the account offline. An escalated
 * AccountStateException goes to escalateAccountError, which subclasses may override.
 */
package app.task;

import app.account.Account;

import com.sap.sports.mobile.android.network.ex.AccountStateException;

import java.io.IOException;

import app.diagnostics.DiagnosticsReporter;

public abstract class ListenerNetworkTask
    extends ListenerTask
{
  public ListenerNetworkTask(Account request, byte priority, Callback listener)
  {
    super(request, priority, listener);
  }

  @Override
  public final void logFailure()
  {
    super.logFailure();
    if(exception instanceof IOException && DiagnosticsReporter.application.isOffline()) {
      request.setOffline(true);
    }
    if(exception instanceof AccountStateException && ((AccountStateException) exception).escalated) {
      escalateAccountError();
    }
  }

  public void escalateAccountError()
  {
    DiagnosticsReporter.application.handleAccountError(request, exception);
  }
}
