package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.OptionsItem;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.like.shared.model.SubscriptionStatus;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the page of an entity shows: its info, its stored data (description, tags, ...), its parent
 * entities, the components the user sees and the actions he may do on it.
 */
public class EntityDetails extends SimpleEntityInfo implements EntityDetailsPublicData {

	private static final long serialVersionUID = 1L;

	/**
	 * The stored entity is kept, not copied. setDescription writes into it, so every holder of the
	 * same DBEntity sees the change.
	 */
	private DBEntity _dbEntity;
	private ImmutableList<EntityInfo> _linkedEntities;
	/**
	 * ImmutableMap keeps insertion order, which carries the order of the components on the page.
	 */
	private ImmutableMap<ComponentType, ComponentModel> _components;
	private ImmutableSet<Action> _may;
	/**
	 * Counts only the children the user may see, so it can be lower than the real number of
	 * children.
	 */
	private int _visibleHierarchyChildrenCount;
	private EntityVersionClientModel _version;
	private MyMemberStatus _myMemberStatus;
	private SubscriptionStatus _subscriptionStatus;
	private ImmutableList<OptionsItem> _optionsItems;

	/** For GWT serialization only. */
	protected EntityDetails() {
	}

	/**
	 * @param info the info of the entity (visible)
	 * @param dbEntity the stored entity
	 * @param linkedEntities the infos of the parent entities
	 * @param components the components of the page by type, in their order
	 * @param may the actions the user may do on the entity
	 * @param visibleHierarchyChildrenCount the number of child entities the user may see
	 * @param version the current version, null where the entity goes through no release process
	 * @param myMemberStatus the user's status as member or participant
	 * @param subscriptionStatus how the user follows the entity
	 * @param optionsItems what the components of the page hold for the content buttons
	 */
	public EntityDetails(@Nonnull final EntityInfo info, @Nonnull final DBEntity dbEntity, @Nonnull final ImmutableList<EntityInfo> linkedEntities,
			@Nonnull final ImmutableMap<ComponentType, ComponentModel> components, @Nonnull final ImmutableSet<Action> may,
			final int visibleHierarchyChildrenCount, @Nullable final EntityVersionClientModel version,
			@Nonnull final MyMemberStatus myMemberStatus, @Nonnull final SubscriptionStatus subscriptionStatus,
			@Nonnull final ImmutableList<OptionsItem> optionsItems) {
		// The info comes from info and the stored data from dbEntity; nothing here checks that
		// both describe the same entity.
		super(info);
		_optionsItems = optionsItems;
		_version = version;
		_myMemberStatus = myMemberStatus;
		_subscriptionStatus = subscriptionStatus;
		_dbEntity = dbEntity;
		_linkedEntities = linkedEntities;
		_components = components;
		_may = may;
		_visibleHierarchyChildrenCount = visibleHierarchyChildrenCount;
	}

	/** The stored entity. */
	@Nonnull
	public DBEntity getDBEntity() {
		return _dbEntity;
	}

	/** The description (HTML), empty for none. */
	@Nonnull
	public String getDescription() {
		// Turns a missing description into an empty one so callers can put it into the page
		// without a null check.
		return _dbEntity.getDescription() == null ? "" : _dbEntity.getDescription();
	}

	/** The tags, comma separated. */
	@CheckForNull
	public String getTags() {
		return _dbEntity.getTags();
	}

	/** The day after which nobody can join any more. */
	@CheckForNull
	public DateWithoutTimezone getClosingDate() {
		// Null when no closing date is set.
		return _dbEntity.getClosingDate();
	}

	/** The infos of the parent entities. */
	@Nonnull
	public ImmutableList<EntityInfo> getLinkedEntities() {
		return _linkedEntities;
	}

	/** The components of the page by type, in their order. */
	@Nonnull
	public ImmutableMap<ComponentType, ComponentModel> getComponents() {
		return _components;
	}

	/** The actions the user may do on the entity. */
	@Override
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}

	/** The number of child entities the user may see. */
	public int getVisibleHierarchyChildrenCount() {
		return _visibleHierarchyChildrenCount;
	}

	/** The current version, where the entity goes through the release process; else null. */
	@CheckForNull
	public EntityVersionClientModel getVersion() {
		return _version;
	}

	@Override
	@Nonnull
	public MyMemberStatus getMyMemberStatus() {
		return _myMemberStatus;
	}

	@Override
	@Nonnull
	public SubscriptionStatus getSubscriptionStatus() {
		return _subscriptionStatus;
	}

	@Override
	@CheckForNull
	public EntityTab getDefaultTab() {
		// Comes from the stored entity and may be null when it names no default tab.
		return _dbEntity.getDefaultTab();
	}

	/** Takes over a description that was saved (so the client's copy shows it without a reload). */
	public void setDescription(@Nullable final String description) {
		// Writes into the shared DBEntity, so getDBEntity and getDescription show the new text at
		// once.
		_dbEntity.setDescription(description);
	}

	/** Whether the entity takes over the admins of a parent it is linked to (the admin list then offers them). */
	public boolean isShowInheritedAdmins() {
		// Reads the links of the stored entity, not the infos in linkedEntities. Returns true as
		// soon as one link inherits admins, and false when there are no links.
		for (final DBEntityLink link : _dbEntity.getLinkedEntities()) {
			if (link.isInheritsAdmins()) {
				return true;
			}
		}
		return false;
	}

	/** Whether the entity takes over the members of a parent it is linked to (the member list then offers them). */
	public boolean isShowInheritedMembers() {
		// Same as isShowInheritedAdmins, for members.
		for (final DBEntityLink link : _dbEntity.getLinkedEntities()) {
			if (link.isInheritsMembers()) {
				return true;
			}
		}
		return false;
	}

	/** What the components of the page hold for the content buttons (child entities by type). */
	@Nonnull
	public ImmutableList<OptionsItem> getOptionsItems() {
		return _optionsItems;
	}
}
