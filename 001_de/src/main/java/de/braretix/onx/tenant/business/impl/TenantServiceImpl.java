/*
 * Serves both tenant lookups and person-to-tenant lookups from one in-memory map filled by save. A
 * tenant is found by its id; a person's tenants are found by reading the person and looking up the
 * tenant id stored on it, so at most one tenant comes back.
 */
package de.braretix.onx.tenant.business.impl;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.person.business.PersonReadDataService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.tenant.business.PersonTenantService;
import de.braretix.onx.tenant.business.TenantService;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The tenants, kept in memory (filled at start from the seed file). A person belongs to the tenant
 * stored with it.
 */
@Service
@ParametersAreNonnullByDefault
public class TenantServiceImpl implements TenantService, PersonTenantService {

	/**
	 * Concurrent map, so saves and lookups from different threads may overlap.
	 */
	private final Map<TenantId, Tenant> _tenants = new ConcurrentHashMap<>();
	private final PersonReadDataService _persons;

	@Autowired
	public TenantServiceImpl(final PersonReadDataService persons) {
		_persons = persons;
	}

	/**
	 * Adds a tenant or replaces the stored one of the same id.
	 *
	 * @param tenant the tenant
	 */
	public void save(final Tenant tenant) {
		// A later save with the same id wins.
		_tenants.put(tenant.getId(), tenant);
	}

	@CheckForNull
	@Override
	public Tenant getTenant(final TenantId tenantId) {
		return _tenants.get(tenantId);
	}

	@Override
	public boolean isDeeplTranslationEnabled(final TenantId tenantId) {
		final Tenant tenant = _tenants.get(tenantId);
		// An unknown id counts as disabled rather than failing.
		return tenant != null && tenant.isDeeplTranslationEnabled();
	}

	@Nonnull
	@Override
	public ImmutableList<Tenant> getPersonTenants(final PersonId personId) {
		final DBPerson person = _persons.getPersonById(personId);
		// Empty list when the person lookup gives null, the person has no tenant id, or that id
		// has no saved tenant.
		final Tenant tenant = person == null || person.getTenantId() == null ? null : _tenants.get(person.getTenantId());
		return tenant == null ? ImmutableList.of() : ImmutableList.of(tenant);
	}
}
