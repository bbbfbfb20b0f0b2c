package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Which entity types each app shows.
 */
@ParametersAreNonnullByDefault
public interface EntityTypeAppMappingService {

	/**
	 * The activated entity types whose entities the app shows.
	 */
	@Nonnull
	ImmutableSet<EntityType> getEntityTypesForApp(CoreApp app);
}
