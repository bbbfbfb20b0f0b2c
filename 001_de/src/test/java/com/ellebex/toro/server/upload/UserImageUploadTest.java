/*
 * Checks the user image upload from end to end. Files are stored under target/test-storage, set by
 * the test property. One test signs in through the login form and posts multipart bodies it builds
 * by hand to /userimg. It then reads the person's stored image name and fetches the images under
 * /images: a scaled version, the original, and the default image. It also checks that a second
 * upload replaces the first and that a file of another type is refused. The other test calls the
 * servlet's saves method directly, with an authorization context, to check who may set whose
 * image.
 */
package com.ellebex.toro.server.upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.servlet.Filter;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * A user image uploaded to {@code /userimg} is stored on local disk and served back under its URL.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
@TestPropertySource(properties = "storage.folder=target/test-storage")
class UserImageUploadTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	/**
	 * The servlet is called directly in imageOfAnotherPersonIsRefused, so the test can pass its
	 * own authorization context and form parameters.
	 */
	@Autowired
	private UserImageUploadServlet _servlet;

	@Autowired
	private PersonService _personService;

	@Autowired
	private SessionAuthorizationContextProvider _authorizationContextProvider;

	/**
	 * Runs after every test, so a sign-in made with SignedIn.as does not carry into the next test.
	 */
	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void userImageIsUploadedAndServed() throws Exception {
		// Built inside the test, with the security chain, because only this test goes through
		// HTTP.
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
		// getSession(false) returns the session the login created without making a new one; every
		// upload below reuses it to act as that user.
		final MockHttpSession session = (MockHttpSession) mockMvc
				.perform(post("/login").param("username", "anna.berger@toro.local").param("password", "toro-user"))
				.andExpect(redirectedUrl("/login/success")).andReturn().getRequest().getSession(false);

		// A 300 by 200 PNG is accepted; its stored name is then read from the signed-in person.
		assertTrue(upload(mockMvc, session, "me.png", 300, 200).contains("\"status\":\"ok\""));
		final String first = _personService.getPersonById(SignedIn.USER).getImage();
		// The SMALL version is fetched under /images, at the path ImageUrlUtil builds from the
		// size, the type and the stored name.
		final byte[] small = mockMvc.perform(get("/images" + ImageUrlUtil.getImagePath(ImageSize.SMALL, ImageType.USER_IMAGE, first)))
				.andExpect(status().isOk()).andExpect(content().contentType("image/png")).andReturn().getResponse()
				.getContentAsByteArray();
		// The small file is decoded and must be exactly as wide as the SMALL maximum, so the
		// 300-pixel source was scaled to that width.
		assertEquals(ImageSize.SMALL.getMaxWidth(), ImageIO.read(new ByteArrayInputStream(small)).getWidth());

		// a new image replaces the old one, whose files are removed
		upload(mockMvc, session, "me-too.png", 120, 120);
		final String second = _personService.getPersonById(SignedIn.USER).getImage();
		// A replacement gets a new stored name instead of overwriting the file under the old one.
		assertNotEquals(first, second);
		// After the replacement the old name's original_unscaled file answers 404, while the new
		// name's file is still served.
		mockMvc.perform(get("/images/userimg/original_unscaled/" + first)).andExpect(status().isNotFound());
		mockMvc.perform(get("/images/userimg/original_unscaled/" + second)).andExpect(status().isOk());
		// a person without an image shows the default one
		mockMvc.perform(get("/images/userimg/small/default.png")).andExpect(status().isOk())
				.andExpect(content().contentType("image/png"));

		// a file of another type is refused with the code's own message
		assertTrue(upload(mockMvc, session, "me.exe", 10, 10).contains("me.exe"));
		// The refused upload left the person's second image in place.
		assertEquals(second, _personService.getPersonById(SignedIn.USER).getImage());
	}

	/** Posts the image as the multipart form of the client, for the signed-in user's own profile. */
	private static String upload(final MockMvc mockMvc, final MockHttpSession session, final String name,
			final int width, final int height) throws Exception {
		// A blank RGB image of the given size is encoded as PNG, so the bytes are a real image
		// whatever file name is used.
		final ByteArrayOutputStream image = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", image);
		// The same boundary string must appear in the Content-Type header below and between the
		// parts; it only has to be absent from the content.
		final String boundary = "----toro-test-boundary";
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The body has two parts: a PERSON_ID field with the signed-in user's id, and a file part
		// whose filename is the given name. Its Content-Type is always image/png, so the refusal
		// of me.exe depends on the name alone.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"PERSON_ID\"\r\n\r\n"
				+ SignedIn.USER.getId() + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
				+ name + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(image.toByteArray());
		// The boundary followed by two hyphens closes the multipart body after the image bytes.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// The post must answer 200 even for a refused file, so acceptance or refusal is read from
		// the returned text: "status":"ok" or a message naming the file.
		return mockMvc.perform(post("/userimg").session(session).contentType("multipart/form-data; boundary=" + boundary)
				.content(body.toByteArray())).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	@Test
	void imageOfAnotherPersonIsRefused() throws Exception {
		// Signs in as the user directly, with no HTTP involved, so the authorization context below
		// belongs to that user.
		SignedIn.as(_personService, SignedIn.USER);
		final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
		final String adminImage = _personService.getPersonById(SignedIn.ADMIN).getImage();
		// Naming another person in PERSON_ID throws PermissionDeniedException, and that person's
		// image stays as it was.
		assertThrows(PermissionDeniedException.class,
				() -> _servlet.saves(ImmutableList.of(png("x.png", 10, 10)), authCtx, personId(SignedIn.ADMIN)));
		assertEquals(adminImage, _personService.getPersonById(SignedIn.ADMIN).getImage());
		// With no PERSON_ID at all the call does not throw; instead its content names the
		// PERSON_ID parameter.
		assertTrue(_servlet.saves(ImmutableList.of(png("x.png", 10, 10)), authCtx, new HashMap<>()).getContent()
				.contains("PERSON_ID"));
	}

	/**
	 * Builds the form parameters that saves reads, with the id written as a decimal string; an id
	 * of 1 gives {PERSON_ID=1}.
	 */
	private static HashMap<String, String> personId(final de.braretix.onx.common.shared.model.PersonId id) {
		final HashMap<String, String> parameters = new HashMap<>();
		parameters.put("PERSON_ID", Long.toString(id.getId()));
		return parameters;
	}

	private static FileItem png(final String name, final int width, final int height) throws Exception {
		// A form item named file, carrying the given file name. With a size threshold of 1 << 20
		// (1,048,576 bytes), a small PNG stays in memory; the null repository would only matter
		// above that size.
		final DiskFileItem item = new DiskFileItem("file", "image/png", false, name, 1 << 20, null);
		// The stream is closed before the item is returned, so the item holds the complete image
		// when saves reads it.
		try (OutputStream out = item.getOutputStream()) {
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		}
		return item;
	}
}
