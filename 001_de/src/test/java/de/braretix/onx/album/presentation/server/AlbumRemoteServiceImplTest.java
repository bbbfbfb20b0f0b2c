/*
 * Exercises the album service against the full server context, with file storage in
 * target/test-storage. Each test inserts a fresh group through the DAOs, gives the seeded user a
 * chosen role in it and signs someone in through SignedIn. It then drives AlbumRemoteService and
 * the upload servlets through the AlbumUploads helpers. The first test follows an album from
 * creation through two uploads, serving a stored image under /storage, renaming and deleting. The
 * second pastes an image and checks that it lands in the parent's hidden album; the third checks
 * refusals for a user without member rights. SignedIn.out runs after each test, so the sign-in
 * does not carry over.
 */
package de.braretix.onx.album.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.album.presentation.shared.AlbumRemoteService;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.DBAlbum;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.i18n.I18nServiceException;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.server.upload.AlbumImageUploadServlet;
import de.braretix.onx.server.upload.AlbumUploads;
import de.braretix.onx.server.upload.CopyNPasteImageUploadServlet;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * An album of a group ({@code /mdlalbum}) with two images uploaded ({@code /upload/mdlalbum}) to
 * local disk and served from there, renamed and deleted; an image pasted into an editor
 * ({@code /ckeditor/upload}).
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
@TestPropertySource(properties = "storage.folder=target/test-storage")
class AlbumRemoteServiceImplTest {

	@Autowired
	private AlbumRemoteService _service;

	@Autowired
	private AlbumImageUploadServlet _uploadServlet;

	@Autowired
	private CopyNPasteImageUploadServlet _pasteServlet;

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private SessionAuthorizationContextProvider _authorizationContextProvider;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Inserts a new group on every call, so tests never share albums. The seeded user gets exactly
	 * the one given role in it; who is signed in is left to the caller.
	 */
	private EntityId group(final EntityMemberRole userRole) {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Photographers");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		// Replaces the user's roles in the new group with the single given role.
		_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(userRole));
		return id;
	}

	@Test
	void albumWithTwoUploadedImages() throws Exception {
		final EntityId group = group(EntityMemberRole.MEMBER);
		// Signs in only after the group exists; insertAlbum and the upload run as this user.
		SignedIn.as(_personService, SignedIn.USER);
		final DBAlbum album = new DBAlbum();
		album.setParentId(group);
		album.setTitle("Summer");
		// The album hangs under the group; the returned id is used by every later call in this
		// test.
		final AlbumId albumId = _service.insertAlbum(album);

		final HashMap<String, String> parameters = new HashMap<>();
		// The upload servlet finds the target album through the albumId parameter, given as a
		// decimal string.
		parameters.put("albumId", Long.toString(albumId.getId()));
		// Uploads two PNGs, 400x300 and 200x100. The current user's authorization context is read
		// from the provider and handed to the helper explicitly.
		final String answer = AlbumUploads.upload(_uploadServlet, ImmutableList.of(AlbumUploads.png("lake.png", 400, 300),
				AlbumUploads.png("hill.png", 200, 100)), _authorizationContextProvider.getAuthorizationContextForCurrentUser(),
				parameters);
		// The answer is JSON text that must name the first file and report width 200, which is the
		// second image's width, so both files show up in it.
		assertTrue(answer.contains("\"originalFilename\":\"lake.png\"") && answer.contains("\"width\":200"), answer);

		assertEquals(2, _service.getAlbumById(albumId).getImageCount());
		// Asks for a page from offset 0 with up to 10 entries; getMaxCount is the total count,
		// here 2.
		final ListAndCount<AlbumImage> images = _service.getImageListByAlbumId(albumId, 0, 10);
		assertEquals(2, images.getMaxCount());
		// Index 0 is expected to be the first uploaded file; its author must be the signed-in
		// user.
		final AlbumImage lake = images.get(0);
		assertEquals("Anna Berger", lake.getAuthor().getFullName());
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
		// Builds the path of the small variant under /storage. The same path is requested again
		// after deletion to show that the image is no longer served.
		final String lakePath = "/storage" + ImageUrlUtil.getImagePath(ImageSize.SMALL, ImageType.ALBUM_IMAGE, lake.getFilename());
		mockMvc.perform(get(lakePath)).andExpect(status().isOk());

		_service.updateImageTitle(lake.getId(), "The lake");
		assertEquals("The lake", _service.getImageById(lake.getId(), ContentOverlayParent.DEFAULT).getObject().getTitle());
		// A title of 256 characters is refused with I18nServiceException, so any accepted title is
		// shorter than that.
		assertThrows(I18nServiceException.class, () -> _service.updateImageTitle(lake.getId(), Strings.repeat("x", 256)));

		_service.deleteImage(lake.getId());
		assertEquals(1, _service.getImageListByAlbumId(albumId, 0, 10).getMaxCount());
		// After deleteImage the same path answers 404.
		mockMvc.perform(get(lakePath)).andExpect(status().isNotFound());
		_service.deleteAlbum(albumId);
		// Once the album is deleted, the group lists no albums.
		assertEquals(0, _service.getAlbumListByParentId(group, 0, 10).getMaxCount());
	}

	@Test
	void pastedImageGoesToTheHiddenAlbumOfTheItem() throws Exception {
		final EntityId group = group(EntityMemberRole.MEMBER);
		SignedIn.as(_personService, SignedIn.USER);
		final HashMap<String, String> parameters = new HashMap<>();
		// The paste servlet takes the parent item by id and type instead of an album id.
		parameters.put("parentId", Long.toString(group.getId()));
		parameters.put("parentType", "ENTITY");
		final String answer = AlbumUploads.paste(_pasteServlet, ImmutableList.of(AlbumUploads.png("paste.png", 50, 40)),
				_authorizationContextProvider.getAuthorizationContextForCurrentUser(), parameters);
		// The answer must mention albumimg.
		assertTrue(answer.contains("albumimg"), answer);
		assertEquals(1, _service.getNoModuleAlbumByParentId(group).getImageCount());
		// The pasted image sits in the hidden album, which getAlbumListByParentId does not count,
		// so the visible count stays 0.
		assertEquals(0, _service.getAlbumListByParentId(group, 0, 10).getMaxCount());
	}

	@Test
	void onlyMembersUploadAndOnlyTheOwnerRenames() throws Exception {
		// Gives the user a role in the group that is not MEMBER, so the upload below must fail.
		final EntityId closed = group(EntityMemberRole.EVENT_IS_NOT_ATTENDING);
		// The administrator creates the album, so the user does not own it.
		SignedIn.as(_personService, SignedIn.ADMIN);
		final DBAlbum album = new DBAlbum();
		album.setParentId(closed);
		album.setTitle("Board");
		final AlbumId albumId = _service.insertAlbum(album);

		SignedIn.as(_personService, SignedIn.USER);
		final HashMap<String, String> parameters = new HashMap<>();
		parameters.put("albumId", Long.toString(albumId.getId()));
		final String answer = AlbumUploads.upload(_uploadServlet, ImmutableList.of(AlbumUploads.png("x.png", 10, 10)),
				_authorizationContextProvider.getAuthorizationContextForCurrentUser(), parameters);
		// The servlet reports the refusal inside its answer text instead of throwing.
		assertTrue(answer.contains("error"), answer);
		// Renaming an album the user does not own throws PermissionDeniedException.
		assertThrows(PermissionDeniedException.class, () -> _service.updateAlbumTitle(albumId, "Mine"));
	}
}
