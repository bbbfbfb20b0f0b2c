package de.braretix.onx.migration.integration.persistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;

import de.braretix.onx.migration.shared.server.model.MigrationMappingNameAndKey;

/**
 * The mappings of migrated things (kept in memory): under a mapping name and the old key, the ids
 * of what the migration made of it. Filled at start from the file of the setting
 * {@code migration.mappingsFile} (lines {@code name;key;value}, '#' starts a comment), if set.
 */
@Repository
@ParametersAreNonnullByDefault
public class MigrationMappingDAO {

	/**
	 * Keeps insertion order and drops a duplicate value under the same key; all access goes
	 * through the synchronized methods.
	 */
	private final SetMultimap<MigrationMappingNameAndKey, String> _mappings = LinkedHashMultimap.create();

	/**
	 * An unset or empty setting means no file; a file that cannot be read fails bean creation with
	 * the IOException.
	 */
	public MigrationMappingDAO(@Value("${migration.mappingsFile:}") final String mappingsFile) throws IOException {
		if (!Strings.isNullOrEmpty(mappingsFile)) {
			final Path path = Paths.get(mappingsFile);
			for (final String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.trim().startsWith("#")) {
					continue;
				}
				// Parts are trimmed; a value that contains ';' gives more than three parts and is
				// rejected.
				final java.util.List<String> parts = Splitter.on(';').trimResults().splitToList(line);
				if (parts.size() != 3) {
					// One bad line stops bean creation instead of loading only part of the file.
					throw new IllegalStateException("Not a mapping (name;key;value) in " + mappingsFile + ": " + line);
				}
				add(new MigrationMappingNameAndKey(parts.get(0), parts.get(1)), parts.get(2));
			}
		}
	}

	/** Records that the migrated thing became the value. */
	public synchronized void add(final MigrationMappingNameAndKey nameAndKey, final String value) {
		_mappings.put(nameAndKey, value);
	}

	/** The values of each of the mappings that exist. */
	@Nonnull
	public synchronized ImmutableSetMultimap<MigrationMappingNameAndKey, String> getByNamesAndKeys(
			final Iterable<MigrationMappingNameAndKey> namesAndKeys) {
		final ImmutableSetMultimap.Builder<MigrationMappingNameAndKey, String> result = ImmutableSetMultimap.builder();
		for (final MigrationMappingNameAndKey nameAndKey : namesAndKeys) {
			// A key without values adds nothing, so it does not appear in the result.
			result.putAll(nameAndKey, _mappings.get(nameAndKey));
		}
		return result.build();
	}
}
