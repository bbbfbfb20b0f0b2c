package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Moves the members of entities to another member role, when an entity type changes its member
 * workflow (from members to event attendees or back).
 */
@ParametersAreNonnullByDefault
public interface EntityMemberWorkflowMigrationService {

	/**
	 * Gives every person who takes part in an entity of the given types (as member or attendee)
	 * the given role in place of his former one; admin roles stay.
	 */
	void migrateEntityTypes(ImmutableSet<EntityType> entityTypes, EntityMemberRole role);
}
