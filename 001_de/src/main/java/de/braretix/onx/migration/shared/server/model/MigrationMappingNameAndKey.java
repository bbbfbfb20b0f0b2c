package de.braretix.onx.migration.shared.server.model;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The address of one migration mapping: the name of the mapping (which import made it) and the key
 * of the migrated thing in the old system.
 */
@ParametersAreNonnullByDefault
public final class MigrationMappingNameAndKey {

	private final String _name;

	private final String _key;

	/**
	 * Both values must be non-null, since equals dereferences them.
	 */
	public MigrationMappingNameAndKey(final String name, final String key) {
		_name = name;
		_key = key;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public String getKey() {
		return _key;
	}

	@Override
	public boolean equals(final Object obj) {
		// Both name and key must match, so the same old key under two mappings means two different
		// things.
		return obj instanceof MigrationMappingNameAndKey && _name.equals(((MigrationMappingNameAndKey) obj)._name)
				&& _key.equals(((MigrationMappingNameAndKey) obj)._key);
	}

	@Override
	public int hashCode() {
		return Objects.hash(_name, _key);
	}

	@Override
	public String toString() {
		// The result is meant for display; parse nothing from it.
		return _name + ":" + _key;
	}
}
