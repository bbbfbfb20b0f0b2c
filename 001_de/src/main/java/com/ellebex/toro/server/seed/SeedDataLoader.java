/*
 * Fills the tenant and person stores once, when Spring builds this bean; @Lazy(false) makes that
 * happen at start. The JSON seed file is read whole, then all tenants are saved, then all persons.
 * A field that is missing or null falls back to a default.
 */
package com.ellebex.toro.server.seed;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.tenant.business.impl.TenantServiceImpl;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * Fills the in-memory stores at start from the seed file (setting {@code seed.file}, default
 * {@code classpath:seed.json}): the tenants ({@code id}, {@code name}, {@code deeplTranslationEnabled})
 * and the persons ({@code id}, {@code tenant}, {@code email}, {@code passwordHash} (BCrypt),
 * {@code firstName}, {@code lastName}, {@code title}, {@code language}, {@code roles},
 * {@code activated}, {@code blocked}, {@code termsAccepted}).
 */
@Component
@Lazy(false)
@ParametersAreNonnullByDefault
public class SeedDataLoader implements InitializingBean {

	private static final Logger LOG = LoggerFactory.getLogger(SeedDataLoader.class);

	private final Resource _seedFile;
	private final TenantServiceImpl _tenants;
	private final PersonStore _persons;

	@Autowired
	public SeedDataLoader(@Value("${seed.file:classpath:seed.json}") final Resource seedFile,
			final TenantServiceImpl tenants, final PersonStore persons) {
		_seedFile = seedFile;
		_tenants = tenants;
		_persons = persons;
	}

	@Override
	public void afterPropertiesSet() throws IOException {
		final JsonNode seed;
		try (InputStream in = _seedFile.getInputStream()) {
			// A missing file or malformed JSON throws here; the exception leaves
			// afterPropertiesSet, so creating the bean fails.
			seed = new ObjectMapper().readTree(in);
		}
		// path() gives a missing node for an absent key, and iterating it yields nothing, so a
		// file without "tenants" or "persons" just skips that section.
		for (final JsonNode tenant : seed.path("tenants")) {
			_tenants.save(new Tenant(new TenantId(tenant.path("id").asText()), tenant.path("name").asText(),
					tenant.path("deeplTranslationEnabled").asBoolean(false)));
		}
		for (final JsonNode node : seed.path("persons")) {
			// asLong gives 0 when "id" is absent.
			final DBPerson person = new DBPerson(new PersonId(node.path("id").asLong()), node.path("email").asText());
			final String tenant = text(node, "tenant");
			person.setTenantId(tenant == null ? null : new TenantId(tenant));
			person.setPasswordHash(text(node, "passwordHash"));
			person.setFirstName(text(node, "firstName"));
			person.setLastName(text(node, "lastName"));
			person.setTitle(text(node, "title"));
			person.setLanguageId(text(node, "language"));
			// An absent flag means activated true and blocked false.
			person.setActivated(node.path("activated").asBoolean(true));
			person.setBlocked(node.path("blocked").asBoolean(false));
			// An absent field leaves the choice open as null; a present one, even JSON null,
			// becomes a boolean (false for null).
			person.setTermsAccepted(node.has("termsAccepted") ? node.get("termsAccepted").asBoolean() : null);
			final List<PersonRole> roles = new ArrayList<>();
			for (final JsonNode role : node.path("roles")) {
				// valueOf throws IllegalArgumentException for a name that is not exactly a
				// PersonRole constant, which stops the whole load.
				roles.add(PersonRole.valueOf(role.asText()));
			}
			person.setRoles(roles);
			_persons.save(person);
		}
		// The count is everything the person store holds now, not only the persons added here.
		LOG.info("Seed data from {}: {} persons", _seedFile, _persons.getAll().size());
	}

	@CheckForNull
	private static String text(final JsonNode node, final String field) {
		final JsonNode value = node.get(field);
		// Gives null for an absent or JSON-null field; any other value comes back as its text, so
		// 42 becomes "42".
		return value == null || value.isNull() ? null : value.asText();
	}
}
