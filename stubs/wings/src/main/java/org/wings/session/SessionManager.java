/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings.session;

/**
 * The session of the request that the current thread handles.
 */
public final class SessionManager {

	private static final ThreadLocal<Session> SESSION = new ThreadLocal<>();

	private SessionManager() {
	}

	public static Session getSession() {
		return SESSION.get();
	}

	static void setSession(final Session session) {
		if (session == null) {
			SESSION.remove();
		} else {
			SESSION.set(session);
		}
	}
}
