package de.braretix.onx.container.shared.model.db;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Who may make entities of one type children of an entity: the authorities (platform or entity
 * member roles, by name) selected for that child type, and those that could be selected.
 */
public class DBEntityLinkedEntityPrivacy implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The child type of a setting. */
	public static final Function<DBEntityLinkedEntityPrivacy, EntityType> GET_ENTITY_TYPE = new Function<DBEntityLinkedEntityPrivacy, EntityType>() {
		@Override
		public EntityType apply(final DBEntityLinkedEntityPrivacy input) {
			return input.getEntityType();
		}
	};

	/** The authorities that could be selected in a setting. */
	public static final Function<DBEntityLinkedEntityPrivacy, Iterable<AuthorityModel>> GET_AVAILABLE_AUTHORITIES = new Function<DBEntityLinkedEntityPrivacy, Iterable<AuthorityModel>>() {
		@Override
		public Iterable<AuthorityModel> apply(final DBEntityLinkedEntityPrivacy input) {
			return input.getAvailableAuthories();
		}
	};

	/**
	 * Both ids start as null until the setters fill them. The authority collections start empty.
	 */
	private EntityId _entityId;
	private EntityType _entityType;
	private ImmutableSet<String> _selectedAuthorityNames = ImmutableSet.of();
	private ImmutableList<AuthorityModel> _availableAuthorities = ImmutableList.of();

	/** An empty setting, to be filled by the setters. */
	public DBEntityLinkedEntityPrivacy() {
	}

	/** The (parent) entity of the setting. */
	public EntityId getEntityId() {
		return _entityId;
	}

	public void setEntityId(final EntityId entityId) {
		_entityId = entityId;
	}

	/** The type of the children the setting is about. */
	public EntityType getEntityType() {
		return _entityType;
	}

	public void setEntityType(final EntityType entityType) {
		_entityType = entityType;
	}

	/** The names of the authorities that may link children of the type. */
	@Nonnull
	public ImmutableSet<String> getSelectedAuthorityNames() {
		// The selected names are not checked against the available authorities. A name may be
		// selected that no available authority carries.
		return _selectedAuthorityNames;
	}

	public void setSelectedAuthorityNames(@Nullable final ImmutableSet<String> selectedAuthorityNames) {
		// Null becomes the empty set, so an empty selection and no selection read the same.
		_selectedAuthorityNames = selectedAuthorityNames == null ? ImmutableSet.<String>of() : selectedAuthorityNames;
	}

	/** The authorities that could be selected. */
	@Nonnull
	public ImmutableList<AuthorityModel> getAvailableAuthories() {
		return _availableAuthorities;
	}

	public void setAvailableAuthorities(@Nullable final ImmutableList<AuthorityModel> availableAuthorities) {
		// Null becomes the empty list, so the getter and GET_AVAILABLE_AUTHORITIES never return
		// null.
		_availableAuthorities = availableAuthorities == null ? ImmutableList.<AuthorityModel>of() : availableAuthorities;
	}

	@Override
	public String toString() {
		// The available authorities are left out, because they can be long.
		return "DBEntityLinkedEntityPrivacy[" + _entityId + ", " + _entityType + ", " + _selectedAuthorityNames + "]";
	}
}
