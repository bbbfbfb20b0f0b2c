package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.tenant.business.PersonTenantService;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Prepares the entities for a platform with several tenants: an entity without tenant is seen by
 * the persons of every tenant, so each such entity goes to the tenant of the person who made it
 * (if that person belongs to exactly one), and its privacy settings then hold within that tenant.
 */
@Service
@ParametersAreNonnullByDefault
public class CloudPrivacyMigrationService {

	private static final Logger LOG = LoggerFactory.getLogger(CloudPrivacyMigrationService.class);

	private final EntityDAO _entityDAO;
	private final EntityConfigService _entityConfigService;
	private final PersonTenantService _personTenantService;

	@Autowired
	public CloudPrivacyMigrationService(final EntityDAO entityDAO, final EntityConfigService entityConfigService,
			final PersonTenantService personTenantService) {
		_entityDAO = entityDAO;
		_entityConfigService = entityConfigService;
		_personTenantService = personTenantService;
	}

	/**
	 * Gives every entity without tenant the tenant of its author, where that is one tenant.
	 */
	public void migratePrivacyForMultiTenant() {
		int migrated = 0;
		int left = 0;
		// Only entities of the configured types are looked at.
		for (final DBEntity entity : _entityDAO.findByTypes(ImmutableSet.copyOf(_entityConfigService.getOrderedEntityTypes()))) {
			// Entities that already have a tenant are kept, so a second run touches only those
			// still left.
			if (entity.getTenantId() != null) {
				continue;
			}
			// An entity without author gets an empty list and so stays without tenant.
			final List<Tenant> tenants = entity.getAuthorId() == null ? List.of() : _personTenantService.getPersonTenants(entity.getAuthorId());
			// With no tenant or several tenants the author's tenant is unclear. The entity is then
			// counted as left, not moved.
			if (tenants.size() == 1) {
				final TenantId tenantId = tenants.get(0).getId();
				entity.setTenantId(tenantId);
				_entityDAO.update(entity);
				migrated++;
			} else {
				left++;
			}
		}
		LOG.info("privacy migration for several tenants: {} entities moved to their author's tenant, {} left without tenant", migrated, left);
	}
}
