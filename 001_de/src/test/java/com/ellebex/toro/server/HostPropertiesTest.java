package com.ellebex.toro.server;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.superoperty.SuperopertyContainer;
import com.ellebex.toro.util.client.HostPropertiesController;

import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.model.SimpleClientEntityConfig;
import de.braretix.onx.container.shared.model.ChildEntityTab;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;

import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The host properties service over GWT-RPC ({@code /rpc/host}) answers the current settings; its answer holds Guava
 * immutable collections, which go over the wire through their custom field serializers.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
@DirtiesContext
class HostPropertiesTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private SuperopertyContainer _settingsSuperopertyContainer;

	@Test
	void hostPropertiesFollowTheSettings() throws Exception {
		// The changed setting stays in the container shared by the context. @DirtiesContext on the
		// class discards that context afterwards, so other test classes see the defaults again.
		final Properties changed = new Properties();
		// The comma-separated value comes back as the two strings "birthday" and "phone", without
		// the space.
		changed.setProperty("hiddenPersonFields", "birthday, phone");
		_settingsSuperopertyContainer.load(changed);

		// A GWT-RPC call is protocol version 7 with flags 0 and a string table of 4 entries:
		// module base URL, policy, service interface and method. Then come indexes 1 to 4 into
		// that table and 0 arguments. The servlet rejects a call without the X-GWT-Permutation
		// header. The path starts with the context path given here.
		final String response = MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(post("/toro/rpc/host").contextPath("/toro").header("X-GWT-Permutation", "TEST")
						.contentType("text/x-gwt-rpc; charset=utf-8")
						.content("7|0|4|http://localhost/toro/toro/|TESTPOLICY|" + HostPropertiesController.class.getName()
								+ "|getHostPropertiesBean|1|2|3|4|0|"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// "//OK" opens a successful GWT-RPC answer; a thrown exception would come back as "//EX".
		assertTrue(response.startsWith("//OK"), response);
		// In the answer's string table, each serialized type appears as its class name followed by
		// "/" and its signature.
		assertTrue(response.contains(HostPropertiesBean.class.getName() + "/"), response);
		// The hidden fields go over the wire as a Guava immutable set.
		assertTrue(response.contains("\"com.google.common.collect.RegularImmutableSet/"), response);
		assertTrue(response.contains("\"birthday\",\"phone\""), response);
		// the entity types' configuration with the tabs of their pages (entity-config.properties) and the authorities of
		// their privacy settings
		assertTrue(response.contains(SimpleClientEntityConfig.class.getName() + "/"), response);
		// The entity tabs and authorities have to travel inside the bean, so their serializers
		// must be reachable.
		assertTrue(response.contains(ChildEntityTab.class.getName() + "/"), response);
		assertTrue(response.contains(AuthorityModel.class.getName() + "/"), response);
		// the filters of the search box, one per filter type of the search
		assertTrue(response.contains(SearchTextBoxFilterModel.class.getName() + "/"), response);
	}
}
