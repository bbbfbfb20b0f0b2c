/*
 * Checks the read state of the Social app's feed through the read service in the full server
 * context, for persons 1 and 2 with authorization contexts from the provider. Person 2's read mark
 * survives his own post but is lost when person 1 posts, until he marks the feed again. Each post
 * waits briefly first, so its time lies after the preceding mark.
 */
package de.braretix.onx.workstream.business;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.FeedId;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPostingCreateModel;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The read state of a feed through the server's Spring context: a user's feed is read once he opened it, until
 * another person posts there; his own posts keep it read.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class WorkstreamReadServiceTest {

	/**
	 * Typed as ItemId because the read service's methods take item ids.
	 */
	private static final ItemId SOCIAL = new FeedId(new AppId("SOCIAL"));

	@Autowired
	private WorkstreamReadService _readService;

	@Autowired
	private WorkstreamService _workstreamService;

	@Autowired
	private AuthorizationContextProvider _authorizationContextProvider;

	@Test
	void feedIsUnreadAfterAnotherPersonPosts() {
		final AuthorizationContext admin = _authorizationContextProvider.getAuthorizationContextForUser(new PersonId(1));
		final AuthorizationContext user = _authorizationContextProvider.getAuthorizationContextForUser(new PersonId(2));

		_readService.markRead(SOCIAL, user);
		assertTrue(isRead(user));
		post(user);
		assertTrue(isRead(user));

		post(admin);
		assertFalse(isRead(user));
		_readService.markRead(SOCIAL, user);
		assertTrue(isRead(user));
	}

	/**
	 * Asks for one feed with an empty first map and reads the entry for SOCIAL; if no entry came
	 * back, get would return null and isRead would throw.
	 */
	private boolean isRead(final AuthorizationContext authCtx) {
		return _readService.getUnreadWorkstreamEntries(ImmutableMap.of(), ImmutableSet.of(SOCIAL), authCtx).get(SOCIAL)
				.isRead();
	}

	private void post(final AuthorizationContext authCtx) {
		// a later time than the mark, whose clock may not have moved on yet
		sleepAMillisecond();
		_workstreamService.postToMicroblog(new MicroblogPostingCreateModel(SOCIAL, "", "News", "{}", null, false,
				ImmutableList.of(), null, null), authCtx);
	}

	private static void sleepAMillisecond() {
		try {
			// Two milliseconds, so a millisecond clock has surely moved on since the mark.
			Thread.sleep(2);
		} catch (final InterruptedException e) {
			// Restores the interrupt flag, and the post still runs afterwards.
			Thread.currentThread().interrupt();
		}
	}
}
