/*
 * Finds which activated entity types belong to a given app. It walks the configuration's ordered
 * list of activated types and keeps those whose configured app is the one asked for.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.container.business.EntityTypeAppMappingService;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityTypeAppMappingService} from the entity type configuration.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityTypeAppMappingServiceImpl implements EntityTypeAppMappingService {

	private final EntityConfigService _entityConfigService;

	@Autowired
	public EntityTypeAppMappingServiceImpl(final EntityConfigService entityConfigService) {
		_entityConfigService = entityConfigService;
	}

	@Override
	@Nonnull
	public ImmutableSet<EntityType> getEntityTypesForApp(final CoreApp app) {
		final ImmutableSet.Builder<EntityType> result = ImmutableSet.builder();
		// ImmutableSet keeps insertion order, so the result lists the types in the configured
		// order.
		for (final EntityType type : _entityConfigService.getOrderedActivatedEntityTypes()) {
			// Types configured for a different app, or for none, are left out. An app with no
			// types gives an empty set.
			if (_entityConfigService.getApp(type) == app) {
				result.add(type);
			}
		}
		return result.build();
	}
}
