/*
 * Builds the configuration tool's login page in the current wings session and replaces it with
 * admin tabs after a successful login. The constructor sets the HTTP session timeout and reads the
 * Spring root context from the servlet context. From that context it takes the authentication
 * service and the authorization provider. The login form's listener then authenticates and asks
 * for the settings-edit permission. On success it shows a Config tab plus a Logout tab; otherwise
 * it shows a failure message. Showing the Logout tab clears the fields and puts the login form
 * back.
 */
package com.ellebex.toro.admin.presentation;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.Numbers;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.LoginException;
import de.braretix.onx.security.service.JustConnectAuthenticationService;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.wings.SForm;
import org.wings.SFrame;
import org.wings.SLabel;
import org.wings.SPanel;
import org.wings.SPasswordField;
import org.wings.STabbedPane;
import org.wings.STextField;
import org.wings.event.SComponentAdapter;
import org.wings.event.SComponentEvent;
import org.wings.session.Session;
import org.wings.session.SessionManager;

public class AdminServlet {
	/**
	 * 30 minutes is 1800 seconds, narrowed to int because the session timeout is set in seconds.
	 */
	private static final int MINIMUM_SESSION_TIMEOUT = Numbers.longToInt(TimeUnit.MINUTES.toSeconds(30));

	private static final Logger LOG = LoggerFactory.getLogger(AdminServlet.class);

	/**
	 * Empty set standing in for a failed login, so the check below treats it like a user with no
	 * granted actions.
	 */
	private static final ImmutableSet<Action> NOT_ALLOWED = ImmutableSet.of();

	private final ApplicationContext _adminAppCxt;
	private final AuthorizationContextProvider _authorizationContextProvider;
	private final SForm _loginForm;
	private final JustConnectAuthenticationService _authenticationService;

	public AdminServlet() {
		final Session session = SessionManager.getSession();
		final HttpSession httpSession = session.getServletRequest().getSession();

		// This sets the timeout to 1800 seconds for this HTTP session, replacing whatever value it
		// had.
		httpSession.setMaxInactiveInterval(MINIMUM_SESSION_TIMEOUT);

		// If Spring's root context was never registered, getAttribute returns null and the getBean
		// calls below throw NullPointerException.
		_adminAppCxt = (ApplicationContext) session.getServletContext().getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);

		_authorizationContextProvider = _adminAppCxt.getBean(AuthorizationContextProvider.class);
		_authenticationService = _adminAppCxt.getBean(JustConnectAuthenticationService.class);

		final SFrame frame = new SFrame("Configuration");

		frame.setTitle("Configuration");

		_loginForm = new SForm();
		final STextField username = new STextField();
		final SPasswordField password = new SPasswordField();
		final SLabel msg = new SLabel();
		final SLabel title = new SLabel();

		title.setText("Configuration Tool");

		// Runs on each form submit and reads the current field values.
		_loginForm.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ev) {
				final String user = username.getText();
				final String pass = password.getText();

				final AuthorizationContext authCtx = login(user, pass);

				// Only the settings-edit action is asked for. The returned set is then tested for
				// emptiness and for that action.
				final ImmutableSet<Action> may = authCtx != null ? authCtx.may(ImmutableSet.of(StaticAction.ADMIN_SUPEROPERTY_SETTINGS_EDIT)) : NOT_ALLOWED;

				if (!may.isEmpty()) {
					// The adapter gets one flag: true grants every view and edit check, false
					// denies them all.
					final ConfigAuthorizationAdapter configAuthAdapter = new ConfigAuthorizationAdapter(may.contains(StaticAction.ADMIN_SUPEROPERTY_SETTINGS_EDIT));

					final SPanel adminPanel = new AdminPanel(_adminAppCxt, configAuthAdapter);

					final STabbedPane tabs = new STabbedPane(4);
					tabs.setBackground(Color.white);
					tabs.setSelectionBackground(new Color(138, 190, 191));
					tabs.add(adminPanel, "Config");

					final SForm applicationTabs = new SForm();
					applicationTabs.add(tabs, "application-tabs");
					applicationTabs.setEncodingType("multipart/form-data");

					final SPanel logout = new SPanel();

					// Showing the Logout tab swaps the frame back to the stored login form with
					// cleared fields, so the next login builds a new AdminPanel.
					logout.addComponentListener(new SComponentAdapter() {
						@Override
						public void componentShown(final SComponentEvent event) {
							frame.getContentPane().removeAll();
							password.setText("");
							username.setText("");
							msg.setText("");
							frame.getContentPane().add(_loginForm);
						}
					});

					tabs.add(logout, "Logout");

					// The login form is only removed, not discarded; _loginForm keeps it for the
					// logout path.
					frame.getContentPane().removeAll();
					frame.getContentPane().addComponent(applicationTabs);
				} else {
					// Only the password is cleared, so the user name stays for another try.
					msg.setText("Login failed");
					password.setText("");
				}
			}

			@CheckForNull
			private AuthorizationContext login(final String user, final String pass) {
				try {
					final DBPerson authenticatedUser = _authenticationService.authenticate(user, pass);
					return _authorizationContextProvider.getAuthorizationContextForUser(authenticatedUser.getId());
				} catch (final LoginException le) {
					LOG.warn("Login for user {} failed", user);
					return null;
				}
			}
		});
		// The fields are added after the listener is registered; the listener reaches them through
		// the captured local variables.
		_loginForm.add(title, "title");
		_loginForm.add(username, "login-username");
		_loginForm.add(password, "login-password");
		_loginForm.add(msg, "login-msg");

		frame.getContentPane().add(_loginForm);

		// The frame first shows only the login form; the admin tabs appear only after the listener
		// replaces its content.
		frame.show();

	}
}
