package de.braretix.onx.tenant.integration.kafka;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.tenant.business.TenantService;
import de.braretix.onx.container.shared.model.TenantId;

/**
 * Moves the persons to tenants: on a platform whose persons all belong to one tenant, the persons without
 * one (or with a tenant that does not exist) get that tenant.
 */
@Service
@ParametersAreNonnullByDefault
public class TenantMigrationService {

	private static final Logger LOG = LoggerFactory.getLogger(TenantMigrationService.class);

	private final PersonStore _personStore;

	private final TenantService _tenantService;

	@Autowired
	public TenantMigrationService(final PersonStore personStore, final TenantService tenantService) {
		_personStore = personStore;
		_tenantService = tenantService;
	}

	/**
	 * @return the number of persons moved to the tenant
	 */
	public int migrateTenants() {
		final Set<TenantId> tenants = new HashSet<>();
		for (final DBPerson person : _personStore.getAll()) {
			// Only tenant ids that exist count, so a person with an unknown tenant id adds no
			// second tenant.
			if (person.getTenantId() != null && _tenantService.getTenant(person.getTenantId()) != null) {
				tenants.add(person.getTenantId());
			}
		}
		// With no tenant, or with two or more, the target is unclear, so no person is changed.
		if (tenants.size() != 1) {
			LOG.info("tenant migration: the persons belong to {} tenants, none moved", tenants.size());
			return 0;
		}
		// The set has exactly one element here.
		final TenantId tenantId = tenants.iterator().next();
		int moved = 0;
		for (final DBPerson person : _personStore.getAll()) {
			// Persons who already have the tenant are skipped, so a second run moves none and
			// returns 0.
			if (!tenantId.equals(person.getTenantId())) {
				person.setTenantId(tenantId);
				_personStore.save(person);
				moved++;
			}
		}
		LOG.info("tenant migration: {} persons moved to tenant {}", moved, tenantId);
		return moved;
	}
}
