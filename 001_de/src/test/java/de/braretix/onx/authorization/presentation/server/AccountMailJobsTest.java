/*
 * Drives registration, activation, password reset and e-mail change end to end through the full
 * context and the Spring Security filter chain, and reads the mails from an in-process GreenMail
 * SMTP server. The server starts inside the DynamicPropertySource hook, so its dynamic port is
 * known before the context is built, and it stops once after all tests. Each test starts with an
 * empty mailbox. linkInMailTo waits for a mail, requires exactly one, returns the path of its link
 * and empties the box again. Tests that change the seeded user's password or address restore them
 * at the end.
 */
package de.braretix.onx.authorization.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableMap;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.NewPasswordService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.RegistrationService;
import de.braretix.onx.person.business.impl.AccountCodeStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.presentation.shared.PersonController;
import de.braretix.onx.server.model.LoginPage;
import de.braretix.onx.tenantinvitation.business.impl.TenantInvitationService;
import de.braretix.onx.tenantinvitation.model.TenantInvitation;

import java.time.Duration;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;
import javax.servlet.Filter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The account jobs whose last step is a link in a mail: registration with a tenant invitation and
 * activation, a new password, a new e-mail address. The mails go to a local SMTP server.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class AccountMailJobsTest {

	/**
	 * Registered as mail.linkPrefix, so the links in the mails start with it. In LINK, group 1 is
	 * the path that follows the prefix, up to the first whitespace.
	 */
	private static final String LINK_PREFIX = "http://localhost/toro";
	private static final Pattern LINK = Pattern.compile(Pattern.quote(LINK_PREFIX) + "(/\\S+)");

	/**
	 * A dynamic port takes a free port; the server is static and shared by every test of the
	 * class.
	 */
	private static final GreenMail SMTP = new GreenMail(ServerSetupTest.SMTP.dynamicPort());

	@DynamicPropertySource
	static void mailSettings(final DynamicPropertyRegistry registry) {
		// Started here because the port is known only once the server runs, and the supplier below
		// is read while the context is built.
		SMTP.start();
		registry.add("mail.smtp.port", () -> SMTP.getSmtp().getPort());
		registry.add("mail.linkPrefix", () -> LINK_PREFIX);
		// Turns activation by opt-in on, so a newly registered account cannot log in until the
		// mailed link is followed.
		registry.add("settings.activationViaOptInEnabled", () -> "true");
	}

	@AfterAll
	static void stopSmtp() {
		SMTP.stop();
	}

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	@Autowired
	private TenantInvitationService _tenantInvitationService;

	@Autowired
	private RegistrationService _registrationService;

	@Autowired
	private NewPasswordService _newPasswordService;

	@Autowired
	private PersonService _personService;

	@Autowired
	private AccountCodeStore _accountCodeStore;

	@Autowired
	private PersonController _personController;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() throws Exception {
		// Clears mail left over from an earlier test, since linkInMailTo accepts exactly one mail.
		SMTP.purgeEmailFromAllMailboxes();
		// Adds the security filter chain so that form login and its redirects run as they do in
		// the server.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void invitedUserRegistersActivatesFromTheMailAndLogsIn() throws Exception {
		final TenantInvitation invitation = _tenantInvitationService
				.createTenantInvitation(_personService.getPersonByIdNotNull(SignedIn.ADMIN).getTenantId());
		// The invitation link redirects to the registration page, carrying the invitation code and
		// the tenant id as parameters.
		_mockMvc.perform(get("/registerTenant/" + invitation.getCode())).andExpect(redirectedUrl(LoginPage.REGISTRATION
				.getUrl(ImmutableMap.of("invitationHash", invitation.getCode(), "tenantId",
						invitation.getTenantId().asString()))));

		_registrationService.registerWithTenantInvitation(invitation.getCode(), "carl.neu@toro.local", "Carl", "Neu",
				"carl-2-secret", "en");
		// Before activation, login fails and redirects to /login?error.
		login("carl.neu@toro.local", "carl-2-secret", "/login?error");

		// Following the mailed activation link activates the account; afterwards the same
		// credentials lead to /login/success.
		_mockMvc.perform(get(linkInMailTo("carl.neu@toro.local")))
				.andExpect(redirectedUrl(LoginPage.ACCOUNT_ACTIVATION_SUCCEED.getUrl()));
		login("carl.neu@toro.local", "carl-2-secret", "/login/success");
	}

	@Test
	void accountPagesLeadToTheLoginFrontEnd() throws Exception {
		_mockMvc.perform(get("/requestActivation"))
				.andExpect(redirectedUrl(LoginPage.REQUEST_ACCOUNT_ACTIVATION.getUrl()));
		_mockMvc.perform(get("/requestNewPassword")).andExpect(redirectedUrl(LoginPage.REQUEST_NEW_PASSWORD.getUrl()));
	}

	@Test
	void unknownActivationTokenOrInvitationEndsOnTheFailurePages() throws Exception {
		_mockMvc.perform(get("/activateAccount/2-0123456789abcdef"))
				.andExpect(redirectedUrl(LoginPage.ACCOUNT_ACTIVATION_FAILURE.getUrl()));
		_mockMvc.perform(get("/registerTenant/no-such-invitation"))
				.andExpect(redirectedUrl(LoginPage.REGISTRATION_INVALID_HASH.getUrl()));
	}

	@Test
	void passwordIsResetThroughTheMailedLink() throws Exception {
		final DBPerson anna = _personService.getPersonByIdNotNull(SignedIn.USER);
		final String seededHash = anna.getPasswordHash();
		// The request uses different letter case from the address the mail must go to, so the
		// address lookup ignores case.
		_newPasswordService.requestNewPassword("Anna.Berger@toro.local");
		final String link = linkInMailTo("anna.berger@toro.local");
		// The link path has the form /newPassword/ followed by the code, so the code is the rest
		// after that prefix.
		final String code = link.substring("/newPassword/".length());

		_mockMvc.perform(get(link))
				.andExpect(redirectedUrl(LoginPage.SET_NEW_PASSWORD.getUrl(ImmutableMap.of("code", code))));
		// The new password is set through the service, not over HTTP.
		_newPasswordService.setNewPassword(code, "anna-2-secret");
		login("anna.berger@toro.local", "anna-2-secret", "/login/success");

		// the link is used up
		_mockMvc.perform(get(link))
				.andExpect(redirectedUrl(LoginPage.SET_NEW_PASSWORD_INVALID.getUrl(ImmutableMap.of("code", code))));
		// Puts the seeded hash back on the person object read at the start.
		anna.setPasswordHash(seededHash);
	}

	@Test
	void expiredPasswordLinkIsRefused() throws Exception {
		// The code is dated 25 hours back, so the test relies on codes expiring in less than 25
		// hours; the expired page keeps the code as a parameter.
		final String code = _accountCodeStore.create(SignedIn.USER, AccountCodeStore.Purpose.NEW_PASSWORD, null,
				Instant.now().minus(Duration.ofHours(25)));
		_mockMvc.perform(get("/newPassword/" + code))
				.andExpect(redirectedUrl(LoginPage.SET_NEW_PASSWORD_EXPIRED.getUrl(ImmutableMap.of("code", code))));
		// The service refuses the expired code as well, not only the link.
		assertThrows(ValidatableException.class, () -> _newPasswordService.setNewPassword(code, "anna-3-secret"));
	}

	@Test
	void emptyEmailAddressGetsNoMail() {
		final ValidatableException e = assertThrows(ValidatableException.class,
				() -> _newPasswordService.requestNewPassword(" "));
		assertEquals("valueEmpty", e.getErrors().get("person.email").iterator().next().getMessageKey());
		// An unknown address throws nothing, and the mailbox stays empty.
		_newPasswordService.requestNewPassword("nobody@toro.local");
		assertEquals(0, SMTP.getReceivedMessages().length);
	}

	@Test
	void newEmailAddressTakesEffectThroughTheMailedLink() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		// Changes the user's own address, given the current password; until the mailed link is
		// followed, the new address is only pending and the old one stays in force.
		_personController.updateOwnEmailAddress("anna.new@toro.local", "toro-user");
		assertEquals("anna.new@toro.local", _personController.getAccountSettings(SignedIn.USER).getNewEmail());
		assertEquals("anna.berger@toro.local", _personService.getPersonById(SignedIn.USER).getEmail());
		try {
			_mockMvc.perform(get(linkInMailTo("anna.new@toro.local")))
					.andExpect(redirectedUrl(LoginPage.NEW_MAIL.getUrl()));
			assertEquals("anna.new@toro.local", _personService.getPersonById(SignedIn.USER).getEmail());
			// After confirmation the old address no longer logs in, while the new one does.
			login("anna.berger@toro.local", "toro-user", "/login?error");
			login("anna.new@toro.local", "toro-user", "/login/success");
			// A code that matches no pending change redirects to the failure page.
			_mockMvc.perform(get("/newMail/2-00")).andExpect(redirectedUrl(LoginPage.NEW_MAIL_FAILURE.getUrl()));
		} finally {
			// an administrator sets the seeded address again, at once
			SignedIn.as(_personService, SignedIn.ADMIN);
			_personController.updateEmailAddressForDifferentUser(SignedIn.USER, "anna.berger@toro.local");
		}
		// After the restore, the changed address can no longer log in.
		login("anna.new@toro.local", "toro-user", "/login?error");
	}

	/**
	 * Posts the login form and checks the redirect: /login/success when the login succeeds,
	 * /login?error when it fails.
	 */
	private void login(final String email, final String password, final String expectedTarget) throws Exception {
		_mockMvc.perform(post("/login").param("username", email).param("password", password))
				.andExpect(redirectedUrl(expectedTarget));
	}

	/** The path of the link in the one mail to the address. */
	private static String linkInMailTo(final String address) throws Exception {
		// Waits up to 5000 ms for at least one mail before reading the mailbox.
		assertTrue(SMTP.waitForIncomingEmail(5000, 1));
		final MimeMessage[] messages = SMTP.getReceivedMessages();
		// Exactly one mail must be there, so a test has to use up or purge any earlier mail first.
		assertEquals(1, messages.length);
		assertEquals(address, messages[0].getAllRecipients()[0].toString());
		final Matcher link = LINK.matcher(GreenMailUtil.getBody(messages[0]));
		assertTrue(link.find(), "no link in the mail");
		assertFalse(link.group(1).isEmpty());
		// Empties the box so that a later call in the same test waits for a new mail.
		SMTP.purgeEmailFromAllMailboxes();
		return link.group(1);
	}
}
