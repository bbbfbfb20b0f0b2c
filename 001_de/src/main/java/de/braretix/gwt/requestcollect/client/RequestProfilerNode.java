/*
 * Holds one profiled request as a node in a tree; a node built with a parent adds itself to that
 * parent's children. Each node records timestamps for creation, request return and callback
 * finish. The profiler drives a node through requestReturned and then callbackFinished, and each
 * may run only once. The profiler then reads the durations, the root-to-node path and whether the
 * subtree is finished.
 */
package de.braretix.gwt.requestcollect.client;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

final class RequestProfilerNode {

  final String _methodName;

  private boolean _failure = false;

  private boolean _reqestReturned = false;

  private final long _start;

  /**
   * Stays -1 until requestReturned runs, so the durations below are only meaningful after both
   * state calls have happened.
   */
  private long _return = -1;

  private boolean _callbackFinished = false;

  private long _finish = -1;

  private final RequestProfilerNode _parentNode;

  private final List<RequestProfilerNode> _children = Lists.newLinkedList();

  RequestProfilerNode( @Nonnull final String methodName,
      @Nullable final RequestProfilerNode parentNode ) {
    _parentNode = parentNode;
    _start = now();
    _methodName = methodName;
    if ( _parentNode != null ) {
      _parentNode.addChild( this );
    }
  }

  private void addChild(
      @Nonnull final RequestProfilerNode requestProfilerNode ) {
    _children.add( requestProfilerNode );
  }

  void requestReturned( final boolean failure ) {
    if ( _reqestReturned ) {
      throw new IllegalStateException( "request (" + _methodName
          + ") allready returned" );
    }
    _return = now();
    _failure = failure;
    _reqestReturned = true;
  }

  void callbackFinished() {
    if ( _callbackFinished ) {
      throw new IllegalStateException( "callback (" + _methodName
          + ") already finished" );
    }
    _finish = now();
    _callbackFinished = true;
  }

  /**
   * A node counts as finished only when its own callback has finished and, recursively, every
   * descendant's has too, so a callback that starts further requests keeps its subtree open.
   */
  boolean isFinished() {
    if ( !_callbackFinished ) {
      return false;
    }

    for ( RequestProfilerNode child : _children ) {
      if ( !child.isFinished() ) {
        return false;
      }
    }
    return true;
  }

  private static long now() {
    return System.currentTimeMillis();
  }

  @Nonnull
  public String buildMethodName() {
    return _failure ? _methodName + "(onFailure)" : _methodName;
  }

  /**
   * Walks the parent links upward and prepends each node, so the list runs from the root to this
   * node; for example, C under B under A gives [A, B, C].
   */
  @Nonnull
  LinkedList<RequestProfilerNode> getPath() {
    RequestProfilerNode currentNode = this;
    final LinkedList<RequestProfilerNode> path = Lists.newLinkedList();
    path.addFirst( currentNode );
    while ( currentNode._parentNode != null ) {
      currentNode = currentNode._parentNode;
      path.addFirst( currentNode );
    }
    return path;
  }

  long getCallbackDuration() {
    return _finish - _return;
  }

  long getRequestDuration() {
    return _return - _start;
  }

  @Nonnull
  List<RequestProfilerNode> getChildren() {
    return ImmutableList.copyOf( _children );
  }
}
