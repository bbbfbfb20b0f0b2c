/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings.session;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.wings.SFrame;

/**
 * Serves the UI of a main class: the first request of an HTTP session creates the main class
 * (whose constructor builds and shows a frame); a POST lets the components take the sent values and
 * fire their actions; every request answers the page as HTML. The main class is given in the
 * constructor or as init parameter {@value #MAIN_CLASS_PARAMETER}.
 */
public class WingServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** The init parameter naming the main class. */
	public static final String MAIN_CLASS_PARAMETER = "wings.mainclass";

	private Class<?> _mainClass;

	private transient Function<HttpServletRequest, Map<String, String>> _hiddenFields = request -> Map.of();

	public WingServlet() {
	}

	public WingServlet(final Class<?> mainClass) {
		_mainClass = mainClass;
	}

	/** Sets what gives the fields that every form sends back (e.g. a CSRF token) per request. */
	public void setHiddenFields(final Function<HttpServletRequest, Map<String, String>> hiddenFields) {
		_hiddenFields = hiddenFields;
	}

	@Override
	public void init() throws ServletException {
		if (_mainClass == null) {
			try {
				_mainClass = Class.forName(getInitParameter(MAIN_CLASS_PARAMETER));
			} catch (final ClassNotFoundException e) {
				throw new ServletException(e);
			}
		}
	}

	@Override
	protected void service(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		final HttpSession httpSession = request.getSession();
		final String key = Session.class.getName() + ":" + _mainClass.getName();
		Session session;
		synchronized (httpSession) {
			session = (Session) httpSession.getAttribute(key);
		}
		final boolean created = session == null;
		if (created) {
			session = new Session(request.getServletContext());
		}
		final String page;
		synchronized (session) {
			session.setServletRequest(request);
			session.getHiddenFields().clear();
			session.getHiddenFields().putAll(_hiddenFields.apply(request));
			SessionManager.setSession(session);
			try {
				if (created) {
					_mainClass.getConstructor().newInstance();
					synchronized (httpSession) {
						httpSession.setAttribute(key, session);
					}
				}
				final SFrame frame = session.getFrame();
				if (frame == null) {
					throw new ServletException(_mainClass.getName() + " shows no frame");
				}
				if (!created && "POST".equals(request.getMethod())) {
					frame.processRequest(request.getParameterMap());
				}
				page = session.getFrame().render();
			} catch (final InvocationTargetException e) {
				throw new ServletException(e.getCause());
			} catch (final ReflectiveOperationException e) {
				throw new ServletException(e);
			} finally {
				SessionManager.setSession(null);
				session.setServletRequest(null);
			}
		}
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().write(page);
	}
}
