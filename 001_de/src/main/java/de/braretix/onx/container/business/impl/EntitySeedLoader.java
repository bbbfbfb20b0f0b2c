/*
 * Fills the entity stores from a JSON seed file once, when the bean is set up at startup.
 * @Lazy(false) makes the bean be created eagerly. Each element of the "entities" array is turned
 * into an entity and inserted. The loader then writes the same default privacy settings that the
 * entity service uses, the member roles listed in the file, and a first version. Parents are given
 * by position, so the list of stored ids links later entries to earlier ones.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.integration.persistence.EntityVersionDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * Stores the entities of the seed file ({@code entities}: type, name, author, tenant, optional
 * description, parent (the position of an entity listed before it), start and end (instants) and
 * time zone, and the member roles by person id) as if their authors had created them, with the
 * default privacy settings.
 */
@Component
@Lazy(false)
@ParametersAreNonnullByDefault
public class EntitySeedLoader implements InitializingBean {

	/**
	 * Defaults to seed.json on the classpath when the seed.file property is not set.
	 */
	private final Resource _seedFile;
	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final EntityVersionDAO _versionDAO;

	@Autowired
	public EntitySeedLoader(@Value("${seed.file:classpath:seed.json}") final Resource seedFile, final EntityDAO entityDAO,
			final EntityMemberDAO memberDAO, final EntityVersionDAO versionDAO) {
		_seedFile = seedFile;
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_versionDAO = versionDAO;
	}

	/**
	 * A missing "entities" field yields a missing node, which iterates as empty, so nothing is
	 * stored. An unknown enum name, a bad instant or a bad person id throws, and the exception
	 * fails the bean's creation.
	 */
	@Override
	public void afterPropertiesSet() throws IOException {
		final JsonNode seed;
		try (InputStream in = _seedFile.getInputStream()) {
			seed = new ObjectMapper().readTree(in);
		}
		// Ids in file order. Index i is the entity of the i-th entry, which is what a "parent"
		// number refers to.
		final List<EntityId> stored = new ArrayList<>();
		for (final JsonNode node : seed.path("entities")) {
			final DBEntity entity = new DBEntity();
			final PersonId author = new PersonId(node.path("author").asLong());
			// Without "created" the entity is stamped with the load time. The value is parsed as
			// an ISO instant, for example 2020-01-01T00:00:00Z.
			final Date created = node.hasNonNull("created") ? Date.from(Instant.parse(node.get("created").asText())) : new Date();
			entity.setType(EntityType.valueOf(node.path("type").asText()));
			entity.setName(node.path("name").asText());
			entity.setDescription(node.hasNonNull("description") ? node.get("description").asText() : null);
			// Without a tenant the entity belongs to no tenant.
			entity.setTenantId(node.hasNonNull("tenant") ? new TenantId(node.get("tenant").asText()) : null);
			if (node.hasNonNull("startAt")) {
				entity.setStartAt(new DateWithoutTimezone(Date.from(Instant.parse(node.get("startAt").asText()))));
			}
			if (node.hasNonNull("endAt")) {
				entity.setEndAt(new DateWithoutTimezone(Date.from(Instant.parse(node.get("endAt").asText()))));
			}
			if (node.hasNonNull("timeZone")) {
				entity.setTimeZone(TimeZone.valueOf(node.get("timeZone").asText()));
			}
			if (node.hasNonNull("parent")) {
				// The parent number must point to an entry stored earlier. A parent of 3 on the
				// second entry throws IndexOutOfBoundsException. The link is built with the same
				// flags that the entity service's create uses for a parent.
				entity.getLinkedEntities().add(new DBEntityLink(stored.get(node.get("parent").asInt()), true, true));
			}
			entity.setAuthorId(author);
			entity.setCreateDate(created);
			// Created and modified are the same instant, as for a freshly created entity.
			entity.setModifyDate(created);
			// The insert comes first because the privacy settings, roles and version below are
			// keyed by the new id.
			final EntityId id = _entityDAO.insert(entity);
			stored.add(id);
			// Uses the service's own defaults, so seeded entities get the same privacy as created
			// ones. No JOIN_REQUEST setting is written, because the defaults have none.
			for (final DBPrivacyType privacyType : EntityServiceImpl.DEFAULT_PRIVACY.keySet()) {
				_entityDAO.setPrivacySetting(id, privacyType, EntityServiceImpl.DEFAULT_PRIVACY.get(privacyType));
			}
			// "members" maps person ids, as decimal strings, to arrays of role names. Unlike
			// create, the author is not made admin here: only the listed roles are stored.
			for (final Iterator<Map.Entry<String, JsonNode>> members = node.path("members").fields(); members.hasNext();) {
				final Map.Entry<String, JsonNode> member = members.next();
				final ImmutableSet.Builder<EntityMemberRole> roles = ImmutableSet.builder();
				member.getValue().forEach(role -> roles.add(EntityMemberRole.valueOf(role.asText())));
				_memberDAO.setRoles(id, new PersonId(Long.parseLong(member.getKey())), roles.build());
			}
			// The first version is attributed to the author rather than to any logged-in user.
			_versionDAO.add(entity, author, null);
		}
	}
}
