package de.braretix.onx.container.integration.persistence;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.db.DBEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Repository;

/**
 * The store of the entity versions, in memory: per entity its versions in the order in which they
 * were made.
 */
@Repository
@ParametersAreNonnullByDefault
public class EntityVersionDAO {

	private final AtomicLong _lastId = new AtomicLong();
	private final Map<EntityId, List<DBEntityVersion>> _versions = new ConcurrentHashMap<>();

	/**
	 * Stores the entity as it is now as its next version.
	 *
	 * @param restoredVersionId the version whose data the entity got back, or null for an edit
	 * @return the new version
	 */
	@Nonnull
	public synchronized DBEntityVersion add(final DBEntity entity, final PersonId authorId, @Nullable final Long restoredVersionId) {
		final List<DBEntityVersion> versions = _versions.computeIfAbsent(entity.getId(), id -> new ArrayList<>());
		final int number = versions.isEmpty() ? 1 : versions.get(versions.size() - 1).getVersion() + 1;
		final DBEntityVersion version = new DBEntityVersion(_lastId.incrementAndGet(), entity.getId(), number, authorId, new Date(), entity,
				restoredVersionId);
		versions.add(version);
		return version;
	}

	/**
	 * The versions of the entity, the newest first.
	 */
	@Nonnull
	public synchronized ImmutableList<DBEntityVersion> getVersions(final EntityId entityId) {
		final List<DBEntityVersion> versions = _versions.get(entityId);
		return versions == null ? ImmutableList.<DBEntityVersion>of() : ImmutableList.copyOf(versions).reverse();
	}

	/**
	 * The version of the id, null if there is none.
	 */
	@CheckForNull
	public synchronized DBEntityVersion getById(final long id) {
		for (final List<DBEntityVersion> versions : _versions.values()) {
			for (final DBEntityVersion version : versions) {
				if (version.getId() == id) {
					return version;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the version.
	 */
	public synchronized void delete(final long id) {
		for (final List<DBEntityVersion> versions : _versions.values()) {
			versions.removeIf(version -> version.getId() == id);
		}
	}

	/**
	 * Removes all versions of the entity.
	 */
	public synchronized void deleteEntity(final EntityId entityId) {
		_versions.remove(entityId);
	}
}
