package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.db.DBEntity;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The presets of the dialog that creates an entity: the entity with its default values, its parent,
 * the default privacy selections, the tenant and what the user may set.
 */
public class DefaultEntityBaseData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No field is final, so GWT serialization can set them. After the no-argument constructor all
	 * of them are null, although the getters are marked non-null.
	 */
	private DBEntity _entity;
	private EntityInfo _parentEntityInfo;
	private String _tenantName;
	private ImmutableSet<Action> _permissions;
	/**
	 * Tabs of the edit dialog by enum, the same names the history token uses.
	 */
	private ImmutableSet<EditEntityHistoryTokenTabName> _visibleEditTabs;
	/**
	 * These five sets hold the preselected names for the privacy settings of the new entity.
	 */
	private ImmutableSet<String> _visibility;
	private ImmutableSet<String> _joinOption;
	private ImmutableSet<String> _joinRequestOption;
	private ImmutableSet<String> _modifyTitleRoles;
	private ImmutableSet<String> _entityEditRoles;

	/** For GWT serialization only. */
	protected DefaultEntityBaseData() {
	}

	/**
	 * @param parentEntityInfo the parent the new entity gets, null for none
	 * @param permissions what the user may set (for example the tab settings)
	 * @param visibleEditTabs the tabs of the edit dialog the user will see
	 */
	public DefaultEntityBaseData(@Nonnull final DBEntity entity, @Nullable final EntityInfo parentEntityInfo, @Nonnull final String tenantName,
			@Nonnull final ImmutableSet<Action> permissions, @Nonnull final ImmutableSet<EditEntityHistoryTokenTabName> visibleEditTabs,
			@Nonnull final ImmutableSet<String> visibility, @Nonnull final ImmutableSet<String> joinOption,
			@Nonnull final ImmutableSet<String> joinRequestOption, @Nonnull final ImmutableSet<String> modifyTitleRoles,
			@Nonnull final ImmutableSet<String> entityEditRoles) {
		// Keeps the arguments as passed. The sets are immutable, but the entity is mutable and
		// shared with the caller.
		_entity = entity;
		_parentEntityInfo = parentEntityInfo;
		_tenantName = tenantName;
		_permissions = permissions;
		_visibleEditTabs = visibleEditTabs;
		_visibility = visibility;
		_joinOption = joinOption;
		_joinRequestOption = joinRequestOption;
		_modifyTitleRoles = modifyTitleRoles;
		_entityEditRoles = entityEditRoles;
	}

	@Nonnull
	public DBEntity getEntity() {
		return _entity;
	}

	@CheckForNull
	public EntityInfo getParentEntityInfo() {
		return _parentEntityInfo;
	}

	@Nonnull
	public String getTenantName() {
		return _tenantName;
	}

	@Nonnull
	public ImmutableSet<Action> getPermissions() {
		return _permissions;
	}

	@Nonnull
	public ImmutableSet<EditEntityHistoryTokenTabName> getVisibleEditTabs() {
		return _visibleEditTabs;
	}

	@Nonnull
	public ImmutableSet<String> getVisibility() {
		return _visibility;
	}

	@Nonnull
	public ImmutableSet<String> getJoinOption() {
		return _joinOption;
	}

	@Nonnull
	public ImmutableSet<String> getJoinRequestOption() {
		return _joinRequestOption;
	}

	@Nonnull
	public ImmutableSet<String> getModifyTitleRoles() {
		return _modifyTitleRoles;
	}

	@Nonnull
	public ImmutableSet<String> getEntityEditRoles() {
		return _entityEditRoles;
	}
}
