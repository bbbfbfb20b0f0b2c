package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeEditModel;
import de.braretix.onx.container.shared.model.db.DBEntity;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the create and edit dialogs of an entity send: the entity's base data, the authorities
 * chosen for its privacy settings and the values of its further attributes.
 */
public class EntityBaseData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No field is final, so GWT serialization can set them; after the no-argument constructor all
	 * of them are null.
	 */
	private DBEntity _entity;
	/**
	 * The five sets hold the names chosen in the privacy settings, each for one permission named
	 * in the constructor.
	 */
	private ImmutableSet<String> _visibility;
	private ImmutableSet<String> _joining;
	private ImmutableSet<String> _joinRequest;
	private ImmutableSet<String> _modifyTitle;
	private ImmutableSet<String> _entityEdit;
	private ImmutableList<DynamicAttributeEditModel> _dynamicAttributes;
	/**
	 * Null when no change message was given; getChangeMessage returns it as is.
	 */
	private String _changeMessage;

	/** For GWT serialization only. */
	protected EntityBaseData() {
	}

	/**
	 * @param visibility who may see the entity
	 * @param joining who may join it
	 * @param joinRequest who may ask to join it
	 * @param modifyTitle who may change its title
	 * @param entityEdit who may edit it
	 * @param dynamicAttributes the values of the further attributes
	 * @param changeMessage what the change is about, or null
	 */
	public EntityBaseData(@Nonnull final DBEntity entity, @Nonnull final ImmutableSet<String> visibility, @Nonnull final ImmutableSet<String> joining,
			@Nonnull final ImmutableSet<String> joinRequest, @Nonnull final ImmutableSet<String> modifyTitle,
			@Nonnull final ImmutableSet<String> entityEdit, @Nonnull final ImmutableList<DynamicAttributeEditModel> dynamicAttributes,
			@Nullable final String changeMessage) {
		// Keeps the arguments as passed. The immutable sets and list cannot change, but the entity
		// is mutable and shared.
		_entity = entity;
		_visibility = visibility;
		_joining = joining;
		_joinRequest = joinRequest;
		_modifyTitle = modifyTitle;
		_entityEdit = entityEdit;
		_dynamicAttributes = dynamicAttributes;
		_changeMessage = changeMessage;
	}

	@Nonnull
	public DBEntity getEntity() {
		return _entity;
	}

	@Nonnull
	public ImmutableSet<String> getVisibility() {
		return _visibility;
	}

	@Nonnull
	public ImmutableSet<String> getJoining() {
		return _joining;
	}

	@Nonnull
	public ImmutableSet<String> getJoinRequest() {
		return _joinRequest;
	}

	@Nonnull
	public ImmutableSet<String> getModifyTitle() {
		return _modifyTitle;
	}

	@Nonnull
	public ImmutableSet<String> getEntityEdit() {
		return _entityEdit;
	}

	@Nonnull
	public ImmutableList<DynamicAttributeEditModel> getDynamicAttributes() {
		return _dynamicAttributes;
	}

	@CheckForNull
	public String getChangeMessage() {
		return _changeMessage;
	}
}
