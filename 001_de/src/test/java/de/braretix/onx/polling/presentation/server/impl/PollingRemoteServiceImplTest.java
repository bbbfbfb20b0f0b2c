/*
 * Checks that the polling service hands clients the interval currently held by the shared Settings
 * property, by setting it to 15 and reading it back through the service.
 */
package de.braretix.onx.polling.presentation.server.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.polling.presentation.shared.PollingRemoteService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The polling interval of the clients ({@code /polling}) follows its setting. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class PollingRemoteServiceImplTest {

	@Autowired
	private PollingRemoteService _service;

	@Autowired
	private Settings _settings;

	@Test
	void intervalFollowsTheSetting() {
		// The old value is saved and put back in finally, so the change to a shared setting does
		// not reach other tests, even when the assertion fails.
		final Integer before = _settings.getClientPollingIntervalProperty().get();
		try {
			_settings.getClientPollingIntervalProperty().set(Integer.valueOf(15));
			assertEquals(15, _service.getInterval());
		} finally {
			_settings.getClientPollingIntervalProperty().set(before);
		}
	}
}
