package de.braretix.onx.container.integration.persistence;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Repository;

/**
 * The store of the entities, their privacy settings and component positions, in memory. It hands out copies, so a
 * change of a loaded entity counts only once it is written back with {@link #update(DBEntity)}.
 */
@Repository
@ParametersAreNonnullByDefault
public class EntityDAO {

	/**
	 * Ids start at 1 and are not reused after a delete.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	private final ConcurrentMap<EntityId, DBEntity> _entities = new ConcurrentHashMap<>();
	private final ConcurrentMap<EntityId, ImmutableSetMultimap<DBPrivacyType, String>> _privacy = new ConcurrentHashMap<>();
	private final ConcurrentMap<EntityId, ImmutableMap<EntityType, ImmutableSet<String>>> _linkedPrivacy = new ConcurrentHashMap<>();
	private final ConcurrentMap<EntityId, ImmutableList<ComponentPositionConfig>> _components = new ConcurrentHashMap<>();
	private final ConcurrentMap<EntityId, AtomicLong> _views = new ConcurrentHashMap<>();

	/**
	 * Stores a new entity under a new id.
	 *
	 * @return the new id (also set on the given entity)
	 */
	@Nonnull
	public EntityId insert(final DBEntity entity) {
		final EntityId id = new EntityId(_lastId.incrementAndGet());
		// The id is set on the caller's entity before the stored instance is built, so both carry
		// it.
		entity.setId(id);
		// The store keeps its own DBEntity instance, not the caller's.
		_entities.put(id, new DBEntity(entity));
		return id;
	}

	/**
	 * Replaces the stored entity of the same id.
	 *
	 * @return false if there is none
	 */
	public boolean update(final DBEntity entity) {
		final EntityId id = entity.getId();
		// An entity without id was never stored; replace only acts on an existing key, so update
		// never inserts.
		return id != null && _entities.replace(id, new DBEntity(entity)) != null;
	}

	/**
	 * A copy of the stored entity, null if there is none.
	 */
	@CheckForNull
	public DBEntity findById(final EntityId id) {
		final DBEntity entity = _entities.get(id);
		return entity == null ? null : new DBEntity(entity);
	}

	/**
	 * Copies of the stored entities of the given ids; ids without entity are left out.
	 */
	@Nonnull
	public ImmutableMap<EntityId, DBEntity> findByIds(final Iterable<EntityId> ids) {
		final ImmutableMap.Builder<EntityId, DBEntity> result = ImmutableMap.builder();
		// The set drops duplicate ids, which the map builder would reject as duplicate keys on
		// build.
		for (final EntityId id : ImmutableSet.copyOf(ids)) {
			final DBEntity entity = findById(id);
			if (entity != null) {
				result.put(id, entity);
			}
		}
		return result.build();
	}

	/**
	 * Copies of the entities of the given types, in the order of their ids.
	 */
	@Nonnull
	public ImmutableList<DBEntity> findByTypes(final Set<EntityType> types) {
		// The map has no order, so the sort by id gives callers a stable list.
		return _entities.values().stream().filter(e -> types.contains(e.getType()))
				.sorted((a, b) -> Long.compare(a.getId().getId(), b.getId().getId())).map(DBEntity::new)
				.collect(ImmutableList.toImmutableList());
	}

	/**
	 * Copies of the entities that link to the given parent, in the order of their ids.
	 */
	@Nonnull
	public ImmutableList<DBEntity> findChildren(final EntityId parentId) {
		// Sorted for the same reason as findByTypes.
		return _entities.values().stream().filter(e -> e.getLinkedEntityIds().contains(parentId))
				.sorted((a, b) -> Long.compare(a.getId().getId(), b.getId().getId())).map(DBEntity::new)
				.collect(ImmutableList.toImmutableList());
	}

	/**
	 * Removes the entity, its privacy settings and the links of other entities to it.
	 */
	public void delete(final EntityId id) {
		// Member and version data live in their own stores and are not removed here.
		_entities.remove(id);
		_privacy.remove(id);
		_linkedPrivacy.remove(id);
		_components.remove(id);
		_views.remove(id);
		// The iterator of a ConcurrentHashMap tolerates the replacements below.
		for (final Map.Entry<EntityId, DBEntity> entry : _entities.entrySet()) {
			final DBEntity child = entry.getValue();
			if (child.getLinkedEntityIds().contains(id)) {
				// The link is dropped from a new instance; replace does nothing if that child was
				// removed meanwhile.
				final DBEntity changed = new DBEntity(child);
				changed.getLinkedEntities().removeIf(link -> link.getLinkedEntityId().equals(id));
				_entities.replace(entry.getKey(), changed);
			}
		}
	}

	/**
	 * The authority names selected for each privacy setting of the entity.
	 */
	@Nonnull
	public ImmutableSetMultimap<DBPrivacyType, String> getPrivacySettings(final EntityId id) {
		final ImmutableSetMultimap<DBPrivacyType, String> settings = _privacy.get(id);
		// An entity without settings gets an empty multimap, not null.
		return settings == null ? ImmutableSetMultimap.<DBPrivacyType, String>of() : settings;
	}

	/**
	 * Replaces the authority names of one privacy setting of the entity.
	 */
	public void setPrivacySetting(final EntityId id, final DBPrivacyType type, final Set<String> authorityNames) {
		// compute runs atomically per entity, so concurrent changes of different types of one
		// entity both survive.
		_privacy.compute(id, (key, old) -> {
			final ImmutableSetMultimap.Builder<DBPrivacyType, String> settings = ImmutableSetMultimap.builder();
			if (old != null) {
				old.asMap().forEach((t, names) -> {
					// Every other type keeps its names; only the given type is replaced.
					if (t != type) {
						settings.putAll(t, names);
					}
				});
			}
			// An empty set leaves no entry for the type, so it clears the setting.
			settings.putAll(type, authorityNames);
			return settings.build();
		});
	}

	/**
	 * The authority names that may link children of each type to the entity; types without
	 * setting are left out.
	 */
	@Nonnull
	public ImmutableMap<EntityType, ImmutableSet<String>> getLinkedEntityPrivacy(final EntityId id) {
		final ImmutableMap<EntityType, ImmutableSet<String>> settings = _linkedPrivacy.get(id);
		return settings == null ? ImmutableMap.<EntityType, ImmutableSet<String>>of() : settings;
	}

	/**
	 * Replaces the authority names that may link children of the type to the entity.
	 */
	public void setLinkedEntityPrivacy(final EntityId id, final EntityType childType, final Set<String> authorityNames) {
		// Unlike privacy settings, an empty set here stays as an entry with no names.
		_linkedPrivacy.compute(id, (key, old) -> {
			// A type that is set again keeps its place in the order.
			final Map<EntityType, ImmutableSet<String>> settings = new java.util.LinkedHashMap<>();
			if (old != null) {
				settings.putAll(old);
			}
			settings.put(childType, ImmutableSet.copyOf(authorityNames));
			return ImmutableMap.copyOf(settings);
		});
	}

	/**
	 * The component positions stored for the entity, null if none are stored.
	 */
	@CheckForNull
	public ImmutableList<ComponentPositionConfig> getComponentPositions(final EntityId id) {
		// Null tells "never stored" apart from a stored empty list.
		return _components.get(id);
	}

	/**
	 * Replaces the component positions of the entity.
	 */
	public void setComponentPositions(final EntityId id, final ImmutableList<ComponentPositionConfig> positions) {
		_components.put(id, positions);
	}

	/**
	 * Counts one more showing of the entity's page.
	 */
	public void countView(final EntityId id) {
		// computeIfAbsent with an AtomicLong keeps concurrent counts from being lost.
		_views.computeIfAbsent(id, key -> new AtomicLong()).incrementAndGet();
	}

	/**
	 * How often the entity's page was shown.
	 */
	public long getViews(final EntityId id) {
		final AtomicLong views = _views.get(id);
		// A never shown or deleted entity counts 0.
		return views == null ? 0 : views.get();
	}
}
