/*
 * Base class for GWT RPC callbacks. The final onFailure and onSuccess each run finishedHook first
 * and then delegate to handleFailure or handleSuccess. A RuntimeException from that handler is
 * caught and logged with its trace. The popup helper and logger come from a ClientFactory, the
 * shared instance by default, and either may be null, in which case the popup or the log step is
 * skipped.
 */
package com.ellebex.toro.common.presentation.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.logging.client.ClientLogger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Helper class that all failures of the AsyncCallback to present them to the
 * user.
 * 
 */
public abstract class ErrorHandlingAsyncCallback<T> implements AsyncCallback<T> {

  private final PopupHelper _popupHelper;
  private final ClientLogger _clientLogger;

  public ErrorHandlingAsyncCallback() {
    this(ClientFactoryImpl.INSTANCE);
  }
  
  public ErrorHandlingAsyncCallback(@Nullable PopupHelper popupHelper, @Nullable ClientLogger clientLogger) {
    this._popupHelper = popupHelper;
    this._clientLogger = clientLogger;
  }
  
  public ErrorHandlingAsyncCallback(@Nonnull ClientFactory clientFactory) {
    this(clientFactory.popupHelper(), clientFactory.clientLogger());
  }

  @Override
  public final void onFailure(Throwable caught) {
    // finishedHook runs outside the try, so an exception from it propagates and the handler is not
    // called.
    finishedHook();
    try {
      handleFailure(caught);
    } catch (RuntimeException e) {
      // The handler's exception is logged and swallowed, not rethrown to the RPC caller.
      logWithTrace("handleFailure", e);
    }
  }
  
  private void logWithTrace(String where, Throwable e) {
    if(_clientLogger != null) {
      _clientLogger.error(this, where + " threw a " + e.toString() + ": " + e.getMessage(), e);
    }
  }

  @Override
  public final void onSuccess(T result) {
    finishedHook();
    try {
      handleSuccess(result);
    } catch (RuntimeException e) {
      logWithTrace("handleSuccess", e);
    } 
  }

  /**
   * Subclasses may override this to replace the default error popup.
   */
  public void handleFailure(Throwable cause) {
    if (_popupHelper != null) {
      _popupHelper.showErrorPopup(cause);
    }
  }

  public abstract void handleSuccess(T result);
  
  public void finishedHook() {
  }
    
  /**
   * Each call returns a new instance: success does nothing, and failure shows the default error
   * popup.
   */
  public static ErrorHandlingAsyncCallback<Void> emptyCallback() {
    return new ErrorHandlingAsyncCallback<Void>() {
      @Override
      public void handleSuccess(Void result) {
        // nothing to do
      }
    }; 
  }
}
