/*
 * Wraps an RPC callback so the request profiler records each call. Construction registers a
 * profiler node. Each completion marks the request returned with its failure flag, runs the
 * wrapped callback, and then marks the callback finished even if it throws.
 */
package de.braretix.gwt.requestcollect.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.annotation.Nonnull;

final class RequestProfilerAsyncCallback<T> implements AsyncCallback<T> {
  final RequestProfilerNode _node;

  private final AsyncCallback<T> _delegate;

  RequestProfilerAsyncCallback( @Nonnull final String methodName,
      @Nonnull final AsyncCallback<T> delegate ) {
    _delegate = delegate;
    _node = RequestProfiler.INSTANCE.callbackCreated( methodName );
  }

  @Override
  public void onFailure( final Throwable caught ) {
    // Recorded before delegating, so the request duration excludes the time spent inside the
    // wrapped callback.
    RequestProfiler.INSTANCE.requestReturned( this, true );
    try {
      _delegate.onFailure( caught );
    } finally {
      RequestProfiler.INSTANCE.callbackFinished( this );
    }
  }

  @Override
  public void onSuccess( final T result ) {
    RequestProfiler.INSTANCE.requestReturned( this, false );
    try {
      _delegate.onSuccess( result );
    } finally {
      RequestProfiler.INSTANCE.callbackFinished( this );
    }
  }
}
