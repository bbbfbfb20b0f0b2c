/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings.session;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.wings.SFrame;

/**
 * The UI state of one HTTP session: its page (frame) and its components.
 */
public class Session {

	private final ServletContext _servletContext;

	private HttpServletRequest _request;

	private SFrame _frame;

	private int _componentCount;

	private final Map<String, String> _hiddenFields = new LinkedHashMap<>();

	Session(final ServletContext servletContext) {
		_servletContext = servletContext;
	}

	/** The request being handled. */
	public HttpServletRequest getServletRequest() {
		return _request;
	}

	void setServletRequest(final HttpServletRequest request) {
		_request = request;
	}

	public ServletContext getServletContext() {
		return _servletContext;
	}

	/** A new component name, unique in this session. */
	public String nextComponentName() {
		return "c" + (++_componentCount);
	}

	/** Fields that every form of the page sends back (e.g. a CSRF token), set per request. */
	public Map<String, String> getHiddenFields() {
		return _hiddenFields;
	}

	/** The page of the session. */
	public SFrame getFrame() {
		return _frame;
	}

	public void setFrame(final SFrame frame) {
		_frame = frame;
	}
}
