package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.Type;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The type of an entity ("group", "event", "page", ...). The types are configured, not fixed in
 * code, so a type is known by its name: {@link #valueOf(String)} gives the one instance per name,
 * and GWT RPC sends only the name ({@link EntityType_CustomFieldSerializer}).
 */
public final class EntityType implements Type, Comparable<EntityType> {

	private static final long serialVersionUID = 1L;

	/**
	 * One registry shared by all callers; entries are never removed, so every distinct name ever
	 * passed to valueOf stays in it.
	 */
	private static final Map<String, EntityType> TYPES_BY_NAME = new HashMap<>();

	private final String _name;

	private EntityType(@Nonnull final String name) {
		_name = name;
	}

	/**
	 * The entity type of the given name.
	 *
	 * @throws IllegalArgumentException for a null or empty name
	 */
	@Nonnull
	public static EntityType valueOf(@Nullable final String name) {
		// Blank counts as empty, so " " throws too.
		if (name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("entity type name must not be empty");
		}
		// The name is trimmed, so " group " and "group" give the same instance, named "group".
		final String key = name.trim();
		// Lookup and insert under one lock, so two threads asking for the same new name get the
		// same instance.
		synchronized (TYPES_BY_NAME) {
			EntityType type = TYPES_BY_NAME.get(key);
			if (type == null) {
				type = new EntityType(key);
				TYPES_BY_NAME.put(key, type);
			}
			return type;
		}
	}

	/**
	 * Like {@link #valueOf(String)}, but null for a null or empty name.
	 */
	@CheckForNull
	public static EntityType getEntityTypeByName(@Nullable final String name) {
		return name == null || name.trim().isEmpty() ? null : valueOf(name);
	}

	/**
	 * The entity type of the given name if one was made (the configured types are), without making one.
	 */
	@CheckForNull
	public static EntityType getExistingEntityTypeByName(@Nullable final String name) {
		synchronized (TYPES_BY_NAME) {
			// Trims like valueOf but makes no type; a blank name trims to a key valueOf never
			// stores, so it yields null.
			return name == null ? null : TYPES_BY_NAME.get(name.trim());
		}
	}

	/**
	 * The configured name of this type.
	 */
	@Override
	@Nonnull
	public String getName() {
		return _name;
	}

	/**
	 * Same as {@link #getName()}, for callers that treat the type like an enum constant.
	 */
	@Nonnull
	public String name() {
		return _name;
	}

	@Override
	public int compareTo(final EntityType other) {
		return _name.compareTo(other._name);
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality goes by name, not identity, so a copy made without valueOf still equals the
		// registered instance.
		return obj instanceof EntityType && ((EntityType) obj)._name.equals(_name);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	@Override
	public String toString() {
		return _name;
	}
}
