/*
 * Reads settings through the Settings bean, changes one by loading new properties into the
 * settings container, and checks that both Settings and the session timeout see the new value.
 * @DirtiesContext makes Spring discard this context after the class, because the loaded value
 * stays in it.
 */
package com.ellebex.toro.admin.shared.server.superoperty;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ellebex.superoperty.SuperopertyContainer;
import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.server.SessionTimeoutConfigurer;

import java.util.Properties;

import javax.servlet.http.HttpSessionEvent;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The settings are read from the settings file and can be changed at run time. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
@DirtiesContext
class SettingsTest {

	@Autowired
	private Settings _settings;

	@Autowired
	private SuperopertyContainer _settingsSuperopertyContainer;

	@Autowired
	private SessionTimeoutConfigurer _sessionTimeoutConfigurer;

	@Test
	void changedPollingIntervalReachesTheSessionTimeout() {
		assertEquals("Toro", _settings.getDefaultSiteTitle());
		// A new session's timeout is one hour plus the polling interval; with an interval of 60
		// that is 3600 + 60 = 3660 seconds.
		assertEquals(60 * 60 + 60, maxInactiveIntervalOfANewSession());

		final Properties changed = new Properties();
		changed.setProperty("clientPollingInterval", "300");
		// Loading into the container changes the value at run time, with no restart of the
		// context.
		_settingsSuperopertyContainer.load(changed);

		assertEquals(300, _settings.getClientPollingInterval());
		// 3600 + 300 = 3900 shows that the timeout is computed from the current interval each time
		// a session is created.
		assertEquals(60 * 60 + 300, maxInactiveIntervalOfANewSession());
	}

	private int maxInactiveIntervalOfANewSession() {
		final MockHttpSession session = new MockHttpSession();
		// Fires the session-created event by hand on a mock session, as a servlet container would.
		_sessionTimeoutConfigurer.sessionCreated(new HttpSessionEvent(session));
		return session.getMaxInactiveInterval();
	}
}
