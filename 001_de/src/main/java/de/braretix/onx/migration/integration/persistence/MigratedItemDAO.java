package de.braretix.onx.migration.integration.persistence;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Repository;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Iterables;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.migration.shared.server.model.MigrationMappingNameAndKey;

/**
 * Which item each migrated item became: the migration mappings of the name {@value #MAPPING_NAME}, under the
 * old item id's string form ({@code TYPE,value}) the new item id's string form.
 */
@Repository
@ParametersAreNonnullByDefault
public class MigratedItemDAO {

	/** The mapping name of migrated items in {@link MigrationMappingDAO}. */
	public static final String MAPPING_NAME = "item";

	private final MigrationMappingDAO _migrationMappingDAO;

	public MigratedItemDAO(final MigrationMappingDAO migrationMappingDAO) {
		_migrationMappingDAO = migrationMappingDAO;
	}

	/** The new id of each of the given items that was migrated; items not migrated are left out. */
	@Nonnull
	public ImmutableMap<ItemId, ItemId> getMigrationsByIds(final Set<? extends ItemId> originIds) {
		final ImmutableMap.Builder<ItemId, ItemId> result = ImmutableMap.builder();
		for (final ItemId originId : originIds) {
			// One lookup per id, under the mapping name "item" and the old id's string form.
			final ImmutableSetMultimap<MigrationMappingNameAndKey, String> targets = _migrationMappingDAO
					.getByNamesAndKeys(Collections.singleton(new MigrationMappingNameAndKey(MAPPING_NAME, originId.asString())));
			// When an old id has several targets, the first one added is taken.
			final String target = Iterables.getFirst(targets.values(), null);
			if (target != null) {
				// ItemId.parse reads the TYPE,value form that the mapping stores.
				result.put(originId, ItemId.parse(target));
			}
		}
		// On a duplicate key this keeps the last entry, where build() would throw.
		return result.buildKeepingLast();
	}
}
