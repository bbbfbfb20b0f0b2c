package de.braretix.onx.workstream.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * A workstream message (history token {@code stream}) opens in the app of the feed it was posted to
 * ({@code /entity} getAppForGlobalId).
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class WorkstreamMessageAppTest {

	@Autowired
	private EntityController _controller;

	@Test
	void messageOpensInTheAppOfItsFeed() {
		// the seeded posts are in the feed of the Social app
		assertEquals(CoreApp.SOCIAL, _controller.getAppForGlobalId(new WorkstreamMessageId(1)));
		// An unknown message id falls back to the default entity app instead of failing.
		assertEquals(CoreApp.ENTITY_DEFAULT, _controller.getAppForGlobalId(new WorkstreamMessageId(999)));
	}
}
