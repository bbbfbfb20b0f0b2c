/*
 * Tests the redirect service both as a bean and through its GWT-RPC endpoint. The setup saves a
 * drive document with its folder. It then records two migration mappings by old id under
 * MigratedItemDAO.MAPPING_NAME, one to the new document and one to an entity. getRedirectinfo then
 * resolves each old id: the document is expected with its folder as parent, the entity with no
 * parent, and an unmapped id gives null. The final request sends a hand-built GWT-RPC payload and
 * checks that the serialized answer names the new document.
 */
package de.braretix.onx.common.presentation.server.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.base.Optional;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;
import com.google.gwt.user.server.rpc.impl.SerializabilityUtil;

import de.braretix.onx.common.presentation.shared.RedirectController;
import de.braretix.onx.common.presentation.shared.model.RedirectTarget;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.business.DriveDocumentItemService;
import de.braretix.onx.drive.business.model.DriveDocumentItem;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.drive.shared.model.DriveShareId;
import de.braretix.onx.migration.integration.persistence.MigratedItemDAO;
import de.braretix.onx.migration.integration.persistence.MigrationMappingDAO;
import de.braretix.onx.migration.shared.server.model.MigrationMappingNameAndKey;

/**
 * The redirect service ({@code /redirect}) leads from a migrated item to what it became, with the folder
 * of a drive document as parent; an item that was not migrated has no target.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class RedirectControllerImplTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private RedirectController _controller;

	@Autowired
	private MigrationMappingDAO _migrationMappingDAO;

	@Autowired
	private DriveDocumentItemService _driveDocumentItemService;

	@Test
	void migratedItemsLeadToTheirTargets() throws Exception {
		final DriveDocumentId document = new DriveDocumentId("new-doc");
		final DriveShareId folder = new DriveShareId("team");
		// Saving the document together with its folder is what lets the target of old-doc come
		// back with that folder as parent.
		_driveDocumentItemService.save(new DriveDocumentItem(document, folder));
		// Both sides of a mapping are strings, so ids of any kind go in through asString(). The
		// old page's id is a DriveDocumentId even though its target is an entity.
		map(new DriveDocumentId("old-doc").asString(), document.asString());
		map(new DriveDocumentId("old-page").asString(), new EntityId(7L).asString());

		final RedirectTarget toDocument = _controller.getRedirectinfo(new DriveDocumentId("old-doc"));
		assertEquals(document, toDocument.getTargetId());
		assertEquals(Optional.of(folder), toDocument.getParentId());

		final RedirectTarget toEntity = _controller.getRedirectinfo(new DriveDocumentId("old-page"));
		assertEquals(new EntityId(7L), toEntity.getTargetId());
		assertFalse(toEntity.getParentId().isPresent());

		// An id without a mapping yields null rather than a target without an id.
		assertNull(_controller.getRedirectinfo(new DriveDocumentId("never-migrated")));

		// The body is a GWT-RPC request in its string-table form: a list of strings, then numbers
		// that refer to them by position. The strings are the module base, the policy name, the
		// interface, the method, two type signatures and the argument. The X-GWT-Permutation
		// header is set because the GWT RPC servlet refuses requests without it.
		final String response = MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(post("/toro/rpc" + RedirectController.URL).contextPath("/toro").header("X-GWT-Permutation", "TEST")
						.contentType("text/x-gwt-rpc; charset=utf-8")
						.content("7|0|7|http://localhost/toro/toro/|TESTPOLICY|" + RedirectController.class.getName()
								+ "|getRedirectinfo|" + signature(ItemId.class) + "|" + signature(DriveDocumentId.class)
								+ "|old-doc|1|2|3|4|1|5|6|7|"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// "//OK" is the prefix GWT-RPC puts on a successful response, and the new document id must
		// appear in the serialized result.
		assertTrue(response.startsWith("//OK") && response.contains("\"new-doc\""), response);
	}

	/**
	 * Signatures are encoded against the same TESTPOLICY file that the request names, so the type
	 * references in the payload match what the server's policy accepts.
	 */
	private static String signature(final Class<?> type) throws Exception {
		final SerializationPolicy policy = SerializationPolicyLoader.loadFromStream(
				RedirectControllerImplTest.class.getResourceAsStream("/web/toro/TESTPOLICY.gwt.rpc"), null);
		return SerializabilityUtil.encodeSerializedInstanceReference(type, policy);
	}

	/**
	 * Every mapping is filed under the mapping name of MigratedItemDAO, which is where the
	 * redirect lookup is expected to find it.
	 */
	private void map(final String from, final String to) {
		_migrationMappingDAO.add(new MigrationMappingNameAndKey(MigratedItemDAO.MAPPING_NAME, from), to);
	}
}
