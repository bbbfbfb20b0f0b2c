/*
 * Follows a member message all the way to real mail. An in-process SMTP server is started before
 * the Spring context, and its port is fed into the mail settings. Person 1 creates a group, person
 * 2 joins it, and a message to the MEMBER and ADMIN roles is sent. The server must then hold
 * exactly one mail: for the joined member, with the subject as given, starting with the text, and
 * with a line naming the group followed by a link.
 */
package de.braretix.onx.container.business.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EntityMemberNotificationService;
import de.braretix.onx.container.business.EntityMemberWorkflowService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** A message to the members of an entity reaches them by mail, with a link to the entity. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityMemberNotificationServiceImplTest {

	/**
	 * Static so it exists before the context starts. The dynamic port lets the server bind
	 * whatever port is free rather than a fixed one.
	 */
	private static final GreenMail SMTP = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
	private static final TenantId TENANT = new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc");

	@DynamicPropertySource
	static void mailSettings(final DynamicPropertyRegistry registry) {
		// DynamicPropertySource methods run before the application context is built. Starting here
		// means the server is listening, and its port is known, when the mail settings are read.
		SMTP.start();
		registry.add("mail.smtp.port", () -> SMTP.getSmtp().getPort());
	}

	@AfterAll
	static void stopSmtp() {
		// Stopped once after all tests, since the server is static and shared by the whole class.
		SMTP.stop();
	}

	@Autowired
	private AuthorizationContextProvider _contexts;

	@Autowired
	private EntityServiceImpl _entityService;

	@Autowired
	private EntityMemberWorkflowService _memberWorkflow;

	@Autowired
	private EntityMemberNotificationService _notificationService;

	@Test
	void membersOfTheChosenRolesGetTheMessage() throws Exception {
		final AuthorizationContext ada = _contexts.getAuthorizationContext(new PersonId(1), TENANT, "de");
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Hikers");
		final EntityId id = _entityService.create(group, null, ada);
		_memberWorkflow.joinEntity(id, _contexts.getAuthorizationContext(new PersonId(2), TENANT, "en"));
		_notificationService.sendMessageToEntityMembers(new PersonId(1), id, ImmutableSet.of(EntityMemberRole.MEMBER, EntityMemberRole.ADMIN),
				"Saturday", "We meet at nine.", "de");
		final MimeMessage[] mails = SMTP.getReceivedMessages();
		// One mail is expected although the creator also holds the ADMIN role, so the sender must
		// get no copy of his own message.
		assertEquals(1, mails.length);
		assertEquals("anna.berger@toro.local", mails[0].getAllRecipients()[0].toString());
		assertEquals("Saturday", mails[0].getSubject());
		final String body = GreenMailUtil.getBody(mails[0]);
		assertTrue(body.startsWith("We meet at nine."), body);
		// The link line starts with the group name and a colon. Only the scheme prefix of the URL
		// is checked, so the host part may vary.
		assertTrue(body.contains("Hikers: http"), body);
	}
}
