package de.braretix.onx.export.csv.server;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Lists of persons and entities as CSV (separator {@code ;}, one header line), for download.
 */
@ParametersAreNonnullByDefault
public interface CSVExportService {

	/**
	 * The persons of the user's tenant.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ADMIN_CSV_EXPORT}
	 */
	@Nonnull
	String getPlatformMembersAsCSV(AuthorizationContext authCtx);

	/**
	 * The members of the entity with their roles.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_EXPORT_MEMBERS} on the entity
	 */
	@Nonnull
	String getEntityMembersAsCSV(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * The entities of the user's tenant, the newest first, with their parents.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ADMIN_CSV_EXPORT}
	 */
	@Nonnull
	String getNewEntityAsCSV(AuthorizationContext authCtx);
}
