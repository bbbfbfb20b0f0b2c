/*
 * Tracks RPC callbacks as nodes, so that calls issued while another callback runs can be tied to
 * it, and logs long chains of them. requestReturned makes the returning callback's node current,
 * callbackCreated builds new nodes against that current node, and callbackFinished clears it
 * again. The two calls must alternate, or an IllegalStateException is thrown. When a finished node
 * has no children and its path holds more than one node, the path is logged, plus the whole tree
 * once its root is finished.
 */
package de.braretix.gwt.requestcollect.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Strings;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

final class RequestProfiler {
	static final RequestProfiler INSTANCE = new RequestProfiler();

	/**
	 * Non-null only between requestReturned and callbackFinished for a single callback.
	 */
	private RequestProfilerNode _currentNode = null;

	private RequestProfiler() {
		// nop
	}

	static native boolean isEnabled()
	/*-{
		return $wnd.toro.util.profiler === true;
	}-*/;

	void requestReturned(@Nonnull final RequestProfilerAsyncCallback<?> callback, final boolean failure) {
		if (_currentNode != null) {
			throw new IllegalStateException("request (" + callback._node._methodName + ") returned, but there is already a current node (" + _currentNode._methodName
					+ ")");
		}
		_currentNode = callback._node;
		_currentNode.requestReturned(failure);
	}

	void callbackFinished(@Nonnull final RequestProfilerAsyncCallback<?> callback) {
		if (!callback._node.equals(_currentNode)) {
			final String currentNodeName = _currentNode != null ? _currentNode._methodName : "null";
			throw new IllegalStateException("callbacknode (" + callback._node._methodName + ") and currentnode (" + currentNodeName + ") are not equal");
		}
		_currentNode.callbackFinished();

		if (_currentNode.getChildren().isEmpty()) {
			final LinkedList<RequestProfilerNode> path = _currentNode.getPath();
			if (path.size() > 1) {
				LoggingUtil.warn(this, pathToString(path));
				final RequestProfilerNode root = path.getFirst();
				if (root.isFinished()) {
					LoggingUtil.warn(this, treeToString(root));
				}
			}
		}
		_currentNode = null;
	}

	@Nonnull
	RequestProfilerNode callbackCreated(@Nonnull final String methodName) {
		// Outside a running callback the current node passed here is null.
		return new RequestProfilerNode(methodName, _currentNode);
	}

	@Nonnull
	private static String treeToString(@Nonnull final RequestProfilerNode root) {
		final StringBuilder sb = new StringBuilder("found long request tree:\n");
		sb.append(" request callback methodname\n");
		createTreeLine(sb, root, "");
		// Each level below the root gets "+- " preceded by one "| " per extra depth, so a
		// grandchild's line ends in "| +- name".
		treeToString(root.getChildren(), sb, "+- ");
		return sb.toString();
	}

	private static void treeToString(@Nonnull final List<RequestProfilerNode> childs, @Nonnull final StringBuilder sb, @Nonnull final String depthString) {
		if (childs.isEmpty()) {
			return;
		}
		final String deeperString = "| " + depthString;
		for (final RequestProfilerNode child : childs) {
			createTreeLine(sb, child, depthString);
			treeToString(child.getChildren(), sb, deeperString);
		}
	}

	private static void createTreeLine(@Nonnull final StringBuilder sb, @Nonnull final RequestProfilerNode node, @Nonnull final String depthString) {
		final String request = durationToString(node.getRequestDuration());
		final String callback = durationToString(node.getCallbackDuration());
		sb.append(request).append(callback).append(depthString).append(node.buildMethodName()).append('\n');
	}

	@Nonnull
	private static String durationToString(final long duration) {
		// Pads to six characters, so 42 becomes "    42ms ", which keeps columns aligned up to
		// 999999 ms.
		return Strings.padStart(String.valueOf(duration), 6, ' ') + "ms ";
	}

	@Nonnull
	private static String pathToString(@Nonnull final List<RequestProfilerNode> path) {
		final StringBuilder sb = new StringBuilder("found long request path:\n");
		String arrow = "";
		for (final RequestProfilerNode node : path) {
			sb.append(arrow).append(node.buildMethodName());
			arrow = " > ";
		}
		sb.append('\n');
		return sb.toString();
	}

}
