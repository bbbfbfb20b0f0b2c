/*
 * Checks that the content modules built for an entity page carry usable data and keep the same
 * identity when loaded again. Entities are created as the administrator through EntityServiceImpl.
 * Each module is then fetched by reading the entity details as the plain user and taking the
 * component of the wanted type. The wiki test also signs the administrator in through SignedIn
 * before saving, and the after-each hook signs out so no signed-in person carries over to the next
 * test.
 */
package de.braretix.onx.container.business.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.album.business.AlbumService;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.Albums;
import de.braretix.onx.album.shared.model.DBAlbum;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ModuleData;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.raweditor.shared.model.RawEditorVersion;
import de.braretix.onx.videolink.shared.model.VideolinkModuleData;
import de.braretix.onx.wikieditor.presentation.shared.WikiEditorRemoteService;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The content modules of the entity page (albums, videos, wiki, multi wiki, raw editor) carry their data, kept over reloads. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityContentModulesTest {

	@Autowired
	private AuthorizationContextProvider _contexts;

	@Autowired
	private EntityServiceImpl _entityService;

	@Autowired
	private EntityDetailsService _detailsService;

	@Autowired
	private WikiEditorRemoteService _wikiService;

	@Autowired
	private PersonService _personService;

	@Autowired
	private AlbumService _albumService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Builds the authorization context for a person in the one fixed tenant the seeded data lives
	 * in, with English as the language.
	 */
	private AuthorizationContext context(final PersonId person) {
		return _contexts.getAuthorizationContext(person, new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"), "en");
	}

	/**
	 * Creates an entity of the named type in the administrator's name. ImmutableSet drops
	 * duplicate parent links and throws on a null one, and an empty varargs gives an entity
	 * without parents. No entity the user came from is passed.
	 */
	private EntityId create(final String type, final String name, final DBEntityLink... parents) {
		final DBEntity entity = new DBEntity();
		entity.setType(EntityType.valueOf(type));
		entity.setName(name);
		entity.setLinkedEntities(ImmutableSet.copyOf(parents).asList());
		return _entityService.create(entity, null, context(SignedIn.ADMIN));
	}

	/**
	 * Reading the details as the plain user means the module data is what a non-admin visitor
	 * gets. The lookup assumes a component of that type exists on the entity.
	 */
	private ModuleData module(final EntityId entity, final StaticComponentType type) {
		return _detailsService.getDetailsById(entity, context(SignedIn.USER)).getComponents().get(type).getModuleData();
	}

	@Test
	void pageKeepsTheTextOfItsWikiAndItsRawEditorOverReloads() throws Exception {
		final EntityId group = create("group", "Kitchen");
		final EntityId page = create("page", "Recipes", new DBEntityLink(group, true, true));
		final WikiEditor wiki = (WikiEditor) module(page, StaticComponentType.WIKI_EDITOR);
		// The wiki remote service takes no authorization context, so the administrator is signed
		// in on the thread before saving.
		SignedIn.as(_personService, SignedIn.ADMIN);
		_wikiService.saveWikiVersion(wiki.getId(), "<p>Soup</p>", false);
		// Reloading must give the same wiki id with the saved text as its current version, so the
		// module is found again rather than built anew.
		final WikiEditor reloaded = (WikiEditor) module(page, StaticComponentType.WIKI_EDITOR);
		assertEquals(wiki.getId(), reloaded.getId());
		assertEquals("<p>Soup</p>", reloaded.getCurrentVersion().getText());
		final RawEditorVersion raw = (RawEditorVersion) module(page, StaticComponentType.RAW_EDITOR1);
		// The raw editor is loaded twice and must keep its id, the same identity check as for the
		// wiki but without saving text.
		assertEquals(raw.getRawEditorId(), ((RawEditorVersion) module(page, StaticComponentType.RAW_EDITOR1)).getRawEditorId());
	}

	@Test
	void groupShowsItsAlbumsVideosAndMultiWiki() {
		final EntityId group = create("group", "Hikers");
		// A fresh group has no images, so the random image list is empty rather than null.
		final Albums albums = (Albums) module(group, StaticComponentType.ALBUM);
		assertEquals(group, albums.getParentId());
		assertTrue(albums.getRandomImages().isEmpty());
		final VideolinkModuleData videos = (VideolinkModuleData) module(group, StaticComponentType.VIDEOLINK);
		// No video is linked yet, so the random video is null, while the read action is still
		// granted to the plain user.
		assertNull(videos.getRandomVideo());
		assertTrue(videos.getMay().contains(StaticAction.VIDEOLINK_READ));
		final MultiWikiClientModel multiWiki = (MultiWikiClientModel) module(group, StaticComponentType.MULTI_WIKI);
		assertEquals(multiWiki.getId(), ((MultiWikiClientModel) module(group, StaticComponentType.MULTI_WIKI)).getId());
	}

	@Test
	void anAlbumAndItsImagesBelongToTheAppOfTheirEntity() {
		final DBAlbum album = new DBAlbum();
		// The album hangs under a new group. Both the album and an image inserted into it must
		// report the app of that entity, SOCIAL for a group.
		album.setParentId(create("group", "Skaters"));
		album.setTitle("Ice");
		album.setOwnerId(SignedIn.ADMIN);
		final AlbumId albumId = _albumService.insertDBAlbum(album, false);
		assertEquals(CoreApp.SOCIAL, _entityService.getAppForGlobalId(albumId));
		assertEquals(CoreApp.SOCIAL, _entityService.getAppForGlobalId(
				_albumService.insertDBImage(albumId, "Rink", "rink.jpg", SignedIn.ADMIN, false)));
	}
}
