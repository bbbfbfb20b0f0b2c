/*
 * Finds where a migrated item now lives. The migration DAO maps the origin id to a target id, and
 * the result pairs that target with its parent id when one can be found. getRedirectinfo returns
 * null for an item with no recorded migration. The parent lookup goes through an id visitor, so
 * only drive document ids can get a parent; every other kind yields absent.
 */
package de.braretix.onx.common.presentation.server.impl;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.presentation.shared.RedirectController;
import de.braretix.onx.common.presentation.shared.model.RedirectTarget;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.drive.business.DriveDocumentItemService;
import de.braretix.onx.drive.business.model.DriveDocumentItem;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.migration.integration.persistence.MigratedItemDAO;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@ParametersAreNonnullByDefault
public class RedirectControllerImpl implements RedirectController {

	private final MigratedItemDAO _migratedItemDao;
	private final DriveDocumentItemService _driveDocumentItemService;

	private final ItemIdVisitor<Optional<ItemId>> _parentItemResolver = new DefaultItemIdVisitor<Optional<ItemId>>() {
		@Override
		public Optional<ItemId> visitDefault(final ItemId itemId) {
			return Optional.absent();
		}
		
		@Override
		public Optional<ItemId> visit(final DriveDocumentId driveDocumentId) {
			// A document the service does not return gives absent rather than an error. Otherwise
			// its parent id is wrapped.
			final DriveDocumentItem driveItem = _driveDocumentItemService.getAnyByIds(ImmutableSet.of(driveDocumentId)).get(driveDocumentId);
			return Optional.fromNullable(driveItem).transform(item -> item.getParentId());
		}
	};

	@Autowired
	public RedirectControllerImpl(final MigratedItemDAO migratedItemDao, final DriveDocumentItemService driveDocumentService) {
		_migratedItemDao = migratedItemDao;
		_driveDocumentItemService = driveDocumentService;
	}

	@Override
	public RedirectTarget getRedirectinfo(final ItemId originId) {
		// The single id is wrapped in a set and read back from the returned map, so a missing
		// entry means no migration was recorded.
		final ItemId targetId = _migratedItemDao.getMigrationsByIds(ImmutableSet.of(originId)).get(originId);
		return targetId == null ? null : new RedirectTarget(targetId, _parentItemResolver.apply(targetId));
	}
}
