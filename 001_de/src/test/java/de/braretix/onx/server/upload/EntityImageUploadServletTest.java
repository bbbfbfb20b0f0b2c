/*
 * Uploads an entity logo through the servlet and the security filter chain with a multipart body
 * built by hand: once as the entity's admin, once as another user. The test first creates a group
 * as the admin from the entity controller's defaults. It then posts the logo and reads the entity
 * info to see whether a logo name was stored. The SignedInUsers helper supplies MockMvc and login
 * sessions, while the SignedIn calls set the identity for direct controller calls; the test signs
 * in again before each info read. Files are stored under target/test-storage.
 */
package de.braretix.onx.server.upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.SignedInUsers;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.servlet.http.Cookie;
import javax.servlet.Filter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * The logo of an entity uploaded to {@code /upload/entity}: its admin sets it, another user is
 * refused by the entity's modify right.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
@TestPropertySource(properties = "storage.folder=target/test-storage")
class EntityImageUploadServletTest {

	@Autowired
	private EntityController _entityController;

	@Autowired
	private PersonService _personService;

	private SignedInUsers _users;

	/**
	 * Spring calls this autowired method with the context and the filter chain bean named
	 * springSecurityFilterChain, from which the helper is built.
	 */
	@Autowired
	void setUsers(final WebApplicationContext context, @Qualifier("springSecurityFilterChain") final Filter filter) {
		_users = new SignedInUsers(context, filter);
	}

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/** Posts the logo as the multipart form of the client, with the token of the XSRF-TOKEN cookie. */
	private String uploadLogo(final String email, final EntityId entity) throws Exception {
		// A 300 by 200 RGB image encoded as PNG becomes the file part.
		final ByteArrayOutputStream image = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", image);
		final String boundary = "----toro-test-boundary";
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Three plain form fields come before the file part: the entity id, the upload type "logo"
		// and the CSRF token.
		for (final String[] field : new String[][] { { "entityId", Long.toString(entity.getId()) }, { "type", "logo" },
				{ "_csrf", "upload-token" } }) {
			// Each part is "--" plus the boundary, a CRLF, its header, a blank line, then the
			// value and a CRLF, as multipart form data requires.
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"logo.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(image.toByteArray());
		// The closing delimiter is the boundary followed by "--".
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// The same token travels as cookie, request parameter and form field. The response must be
		// 200 even when the upload is refused, because a refusal shows only in the JSON status.
		return _users.mockMvc().perform(post("/upload/entity").session(_users.login(email)).cookie(new Cookie("XSRF-TOKEN", "upload-token"))
				.param("_csrf", "upload-token").contentType("multipart/form-data; boundary=" + boundary).content(body.toByteArray()))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	@Test
	void adminSetsTheLogoAndOthersAreRefused() throws Exception {
		SignedIn.as(_personService, SignedIn.ADMIN);
		// The group named "Chess club" is created from the controller's defaults for a new group,
		// copied field by field with an empty list.
		final DefaultEntityBaseData defaults = _entityController.defaultNewEntity(null, EntityType.valueOf("group"), "Chess club", null);
		final EntityId group = _entityController.createEntity(new EntityBaseData(defaults.getEntity(), defaults.getVisibility(),
				defaults.getJoinOption(), defaults.getJoinRequestOption(), defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(),
				ImmutableList.of(), null), null);

		final String uploaded = uploadLogo(SignedInUsers.ADMIN, group);
		assertTrue(uploaded.contains("\"status\":\"ok\""), uploaded);
		SignedIn.as(_personService, SignedIn.ADMIN);
		final String logo = _entityController.getInfoById(group).getLogo();
		assertNotNull(logo);
		// The stored name starts with the entity id and "-logo-"; for id 42 it begins "42-logo-".
		assertTrue(logo.startsWith(group.getId() + "-logo-"), logo);

		// The other user's upload answers without status ok.
		assertFalse(uploadLogo(SignedInUsers.USER, group).contains("\"status\":\"ok\""));
		SignedIn.as(_personService, SignedIn.ADMIN);
		// The refused upload leaves the stored logo name unchanged.
		assertEquals(logo, _entityController.getInfoById(group).getLogo());
	}
}
