/*
 * Checks, in the full web configuration, which dynamic attributes the entity configuration
 * controller returns per entity type. For the event type it expects the configured attributes in
 * their configured order, including a selection input with its values. For the group type it
 * expects none.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.SelectionInput;
import de.braretix.onx.container.presentation.shared.EntityConfigController;
import de.braretix.onx.container.shared.model.EntityType;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The further attributes of an entity type ({@code /entity/config}), from the entity configuration file. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityConfigControllerImplTest {

	@Autowired
	private EntityConfigController _controller;

	@Test
	void eventsHaveTheirConfiguredAttributes() {
		final ImmutableList<DynamicAttributeConfig> attributes = _controller.getDynamicAttributesConfigForEntityType(EntityType.valueOf("event"));
		// Each attribute config is mapped to the plain string inside its id, so the assertion
		// checks both which attributes come back and their order.
		assertEquals(ImmutableList.of("organizer", "level", "fee"), attributes.stream().map(a -> a.getId().getId()).collect(ImmutableList.toImmutableList()));
		// The second attribute, level, is cast to SelectionInput; if that attribute had another
		// input type, the cast would throw ClassCastException before any assertion ran.
		assertEquals(ImmutableList.of("beginner", "advanced", "all"), ((SelectionInput) attributes.get(1).getInput()).getValues());
		// A type without configured attributes must give an empty list, not null, because isEmpty
		// is called directly on the result.
		assertTrue(_controller.getDynamicAttributesConfigForEntityType(EntityType.valueOf("group")).isEmpty());
	}
}
