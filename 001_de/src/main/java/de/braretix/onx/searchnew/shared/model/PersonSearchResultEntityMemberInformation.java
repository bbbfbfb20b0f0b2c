/*
 * Records a found person's entity type and roles in the searched entity, fixed at construction;
 * the roles are copied into an insertion-ordered set and handed out as fresh immutable copies, so
 * callers cannot change the stored set.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * The roles of a found person in the entity that the search looked in.
 */
public class PersonSearchResultEntityMemberInformation implements IsSerializable {

	private EntityType _entityType;

	private LinkedHashSet<EntityMemberRole> _entityMemberRoles;

	/** For GWT serialization. */
	protected PersonSearchResultEntityMemberInformation() {
	}

	public PersonSearchResultEntityMemberInformation(@Nonnull final EntityType entityType,
			@Nonnull final Set<EntityMemberRole> entityMemberRoles) {
		_entityType = entityType;
		// The LinkedHashSet keeps the caller's iteration order and drops duplicate roles; a null
		// set throws here.
		_entityMemberRoles = new LinkedHashSet<>(entityMemberRoles);
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Nonnull
	public ImmutableSet<EntityMemberRole> getEntityMemberRoles() {
		return ImmutableSet.copyOf(_entityMemberRoles);
	}
}
