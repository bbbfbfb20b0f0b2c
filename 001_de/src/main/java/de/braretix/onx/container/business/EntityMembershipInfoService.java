package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableListMultimap;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The managers of an entity as the user may see them.
 */
@ParametersAreNonnullByDefault
public interface EntityMembershipInfoService {

	/**
	 * The admins ({@link de.braretix.onx.container.shared.model.EntityMemberRole#ADMIN}), co-admins
	 * ({@link de.braretix.onx.container.shared.model.EntityMemberRole#CO_ADMIN}) and inherited
	 * admins ({@link de.braretix.onx.container.shared.model.InheritsRole#INHERIT_ADMINS}, active
	 * ones only) of the entity, each list sorted by last name; a person whose profile the user may
	 * not read is a {@link de.braretix.onx.common.shared.model.SecretEntityMember}.
	 */
	@Nonnull
	ImmutableListMultimap<RoleOrInheritedRole, EntityMembership> getAllEntityAdmins(EntityId entityId, AuthorizationCheckContext authCtx);
}
