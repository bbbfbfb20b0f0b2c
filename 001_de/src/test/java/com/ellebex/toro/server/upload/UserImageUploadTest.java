package com.ellebex.toro.server.upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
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
import java.io.OutputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * A user image is stored by the upload of {@code /upload/userimg} (from its checked files on) on
 * local disk and served back under its URL.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
@TestPropertySource(properties = "storage.folder=target/test-storage")
class UserImageUploadTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private UserImageUploadServlet _servlet;

	@Autowired
	private PersonService _personService;

	@Autowired
	private SessionAuthorizationContextProvider _authorizationContextProvider;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void userImageIsStoredAndServed() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();

		final FileItem image = png("me.png", 300, 200);
		assertEquals("", _servlet.checkFile(image, authCtx));
		assertTrue(_servlet.saves(ImmutableList.of(image), authCtx, personId(SignedIn.USER)).getContent()
				.contains("\"status\":\"ok\""));
		final String first = _personService.getPersonById(SignedIn.USER).getImage();
		final byte[] small = mockMvc.perform(get("/storage" + ImageUrlUtil.getImagePath(ImageSize.SMALL, ImageType.USER_IMAGE, first)))
				.andExpect(status().isOk()).andExpect(content().contentType("image/png")).andReturn().getResponse()
				.getContentAsByteArray();
		assertEquals(ImageSize.SMALL.getMaxWidth(), ImageIO.read(new ByteArrayInputStream(small)).getWidth());

		// a new image replaces the old one, whose files are removed
		_servlet.saves(ImmutableList.of(png("me-too.png", 120, 120)), authCtx, personId(SignedIn.USER));
		final String second = _personService.getPersonById(SignedIn.USER).getImage();
		assertNotEquals(first, second);
		mockMvc.perform(get("/storage/userimg/original_unscaled/" + first)).andExpect(status().isNotFound());
		mockMvc.perform(get("/storage/userimg/original_unscaled/" + second)).andExpect(status().isOk());
	}

	@Test
	void fileOfAnotherTypeOrForAnotherPersonIsRefused() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
		assertTrue(_servlet.checkFile(png("me.exe", 10, 10), authCtx).contains("me.exe"));

		final String adminImage = _personService.getPersonById(SignedIn.ADMIN).getImage();
		assertThrows(PermissionDeniedException.class,
				() -> _servlet.saves(ImmutableList.of(png("x.png", 10, 10)), authCtx, personId(SignedIn.ADMIN)));
		assertEquals(adminImage, _personService.getPersonById(SignedIn.ADMIN).getImage());
		assertTrue(_servlet.saves(ImmutableList.of(png("x.png", 10, 10)), authCtx, new HashMap<>()).getContent()
				.contains("PERSON_ID"));
		assertNull(adminImage);
	}

	private static HashMap<String, String> personId(final de.braretix.onx.common.shared.model.PersonId id) {
		final HashMap<String, String> parameters = new HashMap<>();
		parameters.put("PERSON_ID", Long.toString(id.getId()));
		return parameters;
	}

	private static FileItem png(final String name, final int width, final int height) throws Exception {
		final DiskFileItem item = new DiskFileItem("file", "image/png", false, name, 1 << 20, null);
		try (OutputStream out = item.getOutputStream()) {
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		}
		return item;
	}
}
