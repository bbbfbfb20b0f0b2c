package com.ellebex.toro.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ellebex.superoperty.SuperopertyContainer;
import com.ellebex.toro.util.client.HostPropertiesController;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.HostPropertiesBean;

import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The host properties service ({@code /rpc/host}) answers the current settings for the request's
 * session. (Called on the bean: its answer holds Guava immutable collections, which the served
 * guava-gwt cannot carry over GWT-RPC.)
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
@DirtiesContext
class HostPropertiesTest {

	@Autowired
	private HostPropertiesController _hostPropertiesController;

	@Autowired
	private SuperopertyContainer _settingsSuperopertyContainer;

	@AfterEach
	void tearDown() {
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void hostPropertiesFollowTheSettings() {
		final MockHttpServletRequest request = new MockHttpServletRequest("POST", "/toro/rpc/host");
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, new MockHttpServletResponse()));
		final Properties changed = new Properties();
		changed.setProperty("hiddenPersonFields", "birthday, phone");
		_settingsSuperopertyContainer.load(changed);

		final HostPropertiesBean bean = _hostPropertiesController.getHostPropertiesBean();
		assertEquals(ImmutableSet.of("birthday", "phone"), bean.getHiddenPersonFields());
		assertEquals(Long.valueOf(10L * 1024 * 1024), bean.getMaxImageSize());
	}
}
