package de.braretix.onx.container.integration.persistence;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.multiwiki.business.MultiWikiService;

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

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Repository;

/**
 * The store of the entity versions, in memory: per entity its versions in the order in which they
 * were made.
 */
@Repository
@ParametersAreNonnullByDefault
public class EntityVersionDAO {

	/**
	 * Version ids run from 1 over all entities.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * Looked up on each add, so versions are made without a multi wiki version while no
	 * MultiWikiService is available.
	 */
	private final ObjectProvider<MultiWikiService> _multiWikiService;
	private final Map<EntityId, List<DBEntityVersion>> _versions = new ConcurrentHashMap<>();

	/**
	 * @param multiWikiService the multi wikis, whose current version each new entity version keeps
	 *            (looked up when a version is made)
	 */
	public EntityVersionDAO(final ObjectProvider<MultiWikiService> multiWikiService) {
		_multiWikiService = multiWikiService;
	}

	/**
	 * Stores the entity as it is now as its next version.
	 *
	 * @param restoredVersionId the version whose data the entity got back, or null for an edit
	 * @return the new version
	 */
	@Nonnull
	public synchronized DBEntityVersion add(final DBEntity entity, final PersonId authorId, @Nullable final Long restoredVersionId) {
		// The per entity lists are plain ArrayLists; the synchronized methods guard them.
		final List<DBEntityVersion> versions = _versions.computeIfAbsent(entity.getId(), id -> new ArrayList<>());
		final DBEntityVersion last = versions.isEmpty() ? null : versions.get(versions.size() - 1);
		// After versions 1, 2 and 3, deleting 3 makes the next add number 3 again.
		final int number = last == null ? 1 : last.getVersion() + 1;
		// a new version is a draft numbered after the one before it (0.1 the first)
		final MultiWikiService multiWikiService = _multiWikiService.getIfAvailable();
		// Major is taken over and minor counts up: after 1.0 the next version is 1.1.
		final DBEntityVersion version = new DBEntityVersion(_lastId.incrementAndGet(), entity.getId(), number, authorId, new Date(), entity,
				restoredVersionId, multiWikiService == null ? null : multiWikiService.rememberCurrentVersion(entity.getId()),
				last == null ? 0 : last.getMajorVersion(), last == null ? 1 : last.getMinorVersion() + 1);
		versions.add(version);
		return version;
	}

	/**
	 * The versions of the entity, the newest first.
	 */
	@Nonnull
	public synchronized ImmutableList<DBEntityVersion> getVersions(final EntityId entityId) {
		final List<DBEntityVersion> versions = _versions.get(entityId);
		// Stored oldest first, so reversed for newest first.
		return versions == null ? ImmutableList.<DBEntityVersion>of() : ImmutableList.copyOf(versions).reverse();
	}

	/**
	 * The version of the id, null if there is none.
	 */
	@CheckForNull
	public synchronized DBEntityVersion getById(final long id) {
		// A linear scan over all versions of all entities.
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
			// Ids are unique, so at most one version is removed over all lists.
			versions.removeIf(version -> version.getId() == id);
		}
	}

	/**
	 * Removes all versions of the entity.
	 */
	public synchronized void deleteEntity(final EntityId entityId) {
		_versions.remove(entityId);
	}

	/**
	 * The newest version of each entity.
	 */
	@Nonnull
	public synchronized ImmutableList<DBEntityVersion> getNewestVersions() {
		final ImmutableList.Builder<DBEntityVersion> newest = ImmutableList.builder();
		for (final List<DBEntityVersion> versions : _versions.values()) {
			if (!versions.isEmpty()) {
				// The last entry of each list is its newest; entities whose versions were all
				// deleted are skipped.
				newest.add(versions.get(versions.size() - 1));
			}
		}
		return newest.build();
	}

	/**
	 * The newest version of the entity that was published (it may be archived since), null if none
	 * was.
	 */
	@CheckForNull
	public synchronized DBEntityVersion getLastPublicVersion(final EntityId entityId) {
		for (final DBEntityVersion version : getVersions(entityId)) {
			// Archived counts, since an archived version was published before.
			if (version.getStatus() == ReleaseProcessStatus.PUBLISHED || version.getStatus() == ReleaseProcessStatus.ARCHIVED) {
				return version;
			}
		}
		return null;
	}
}
