package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBadgeWithRole;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityExtendedData;
import de.braretix.onx.container.shared.model.EntityInfoTabPrivacySettings;
import de.braretix.onx.container.shared.model.EntityStatistics;
import de.braretix.onx.container.shared.model.UpdateEntityResponse;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;
import de.braretix.onx.container.shared.model.MyMemberStatus;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLinkedEntityPrivacy;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;

import java.util.Date;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The entities (groups, pages, events, ...): their base data, parent links and privacy settings.
 * Every change checks the permission of the given user through the authorization context.
 */
@ParametersAreNonnullByDefault
public interface EntityService {

	/**
	 * How far up the parent links a search for parents goes.
	 */
	enum SearchDepth {
		/** The parents whose admins the entity inherits, and their such parents. */
		DIRECT_AND_INDIRECT_ADMIN_PARENTS,
		/** The parents whose members the entity inherits, and their such parents. */
		DIRECT_AND_INDIRECT_MEMBER_PARENTS
	}

	/**
	 * The stored entity (a copy: changes count once passed to {@link #updateEntity}).
	 *
	 * @throws com.ellebex.toro.common.shared.model.InvalidIdServiceException if there is none
	 */
	@Nonnull
	DBEntity getByIdNotNull(EntityId id);

	/**
	 * The stored entities of the given ids; ids without entity are left out.
	 */
	@Nonnull
	ImmutableMap<EntityId, DBEntity> getByIds(Iterable<EntityId> ids);

	/**
	 * Stores the changed base data and images of the entity as its next version; the tenant, author
	 * and creation date stay as stored.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY} on the entity
	 */
	void updateEntity(AuthorizationContext authCtx, DBEntity entity);

	/**
	 * Changes the name of the entity (a new version of it).
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY_TITLE} on the entity
	 * @throws com.ellebex.toro.common.shared.model.ValidationException for an empty name
	 */
	void updateTitle(EntityId entityId, String newTitle, AuthorizationContext authCtx);

	/**
	 * Deletes the entity with its members and versions; its children lose their link to it.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY} on the entity
	 */
	void deleteEntity(EntityId id, AuthorizationContext authCtx);

	/**
	 * Checks that an entity of the given type (new if the id is null) may have the given parents:
	 * the type of each parent must allow the child type, and the user must be allowed to select each
	 * parent that the entity does not have yet.
	 *
	 * @throws com.ellebex.toro.common.shared.model.InvalidIdServiceException for an unknown parent
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if a parent is not
	 *             allowed
	 */
	void checkParentEntityAssignmentAllowed(@Nullable EntityId childEntityId, EntityType childType, Set<EntityId> parentEntityIds,
			AuthorizationContext authCtx);

	/**
	 * The actions of the given place that the user may do now on each of the entities.
	 */
	@Nonnull
	ImmutableSetMultimap<EntityId, Action> getAllowedEntityActions(ImmutableSet<EntityId> entityIds, VisibleActionSet actionSet,
			AuthorizationContext authCtx);

	/**
	 * The authority names selected for the given privacy settings of the entity.
	 */
	@Nonnull
	ImmutableSetMultimap<DBPrivacyType, String> getPrivacySelectedAuthorityNames(EntityItem entity, ImmutableSet<DBPrivacyType> types);

	/**
	 * The authority names selected for one privacy setting of the entity.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             see the entity's details
	 */
	@Nonnull
	ImmutableSet<String> getPrivacySettings(EntityId id, DBPrivacyType type, AuthorizationContext authCtx);

	/**
	 * What lists show of the entity; {@link EntityInfo#isVisible()} tells whether the user may see
	 * its details.
	 *
	 * @return null if there is no such entity
	 */
	@CheckForNull
	EntityInfo getInfoById(EntityId id, AuthorizationCheckContextWithUserId authCtx);

	/**
	 * The infos of the entities of the given ids; ids without entity are left out.
	 */
	@Nonnull
	ImmutableMap<EntityId, EntityInfo> getInfoMapByIds(Iterable<EntityId> ids, AuthorizationCheckContextWithUserId authCtx);

	/**
	 * The infos of the entities of the given ids, in the order of the ids; ids without entity are
	 * left out.
	 */
	@Nonnull
	ImmutableList<EntityInfo> getInfosByIdsOrdered(Iterable<EntityId> ids, AuthorizationCheckContextWithUserId authCtx);

	/**
	 * One page of the infos of the entities of the given types that the user may see, sorted by
	 * name.
	 */
	@Nonnull
	ListAndCount<EntityInfo> getEntityInfoForTypes(ImmutableSet<EntityType> types, int offset, int limit, AuthorizationContext authCtx);

	/**
	 * The create button of the news menu: the activated entity types of the news app that the user
	 * may create, and the host's default entity.
	 */
	@Nonnull
	MenuCreateEntityInfo getNewsMenuCreateEntityInfo(AuthorizationCheckContextWithUserId authCtx);

	/**
	 * The infos of the parents of the entity whose admins (or members, by the depth) it inherits,
	 * directly or through other parents, sorted by name.
	 *
	 * @param includeOwnEntity whether the entity itself is part of the result
	 * @param onlyVisible whether parents the user may not see are left out
	 */
	@Nonnull
	ImmutableList<EntityInfo> getParentsEntityInfosSortedByName(EntityId id, boolean includeOwnEntity, boolean onlyVisible, SearchDepth depth,
			AuthorizationContext authCtx);

	/**
	 * The app whose pages show entities of the type.
	 */
	@Nonnull
	CoreApp getAppForEntityType(EntityType entityType);

	/**
	 * The app whose pages show the item: for an entity the app of its type.
	 */
	@Nonnull
	CoreApp getAppForGlobalId(GlobalId globalId);

	/**
	 * Whether nobody can join the entity any more: its closing date has passed.
	 */
	boolean isEntityClosed(DBEntity entity);

	/**
	 * Whether the entity (an event) is over: its end, or its start if it has no end, has passed.
	 */
	boolean isEntityInThePast(DBEntity entity);

	/**
	 * The user's answer to each of the given events; {@code NOT_YET_DECIDED} where he has none
	 * (and for entities that are no events).
	 */
	@Nonnull
	ImmutableMap<EntityId, MyMemberStatus> getMyMemberStatus(AuthorizationCheckContextWithUserId authCtx, ImmutableMap<EntityId, DBEntity> entities);

	/**
	 * Stores where the entity shows its components; components that the entity type does not
	 * offer are left out.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MOVE_COMPONENTS} on the entity
	 */
	void setEntityComponentPositions(EntityId entityId, ImmutableList<ComponentPositionConfig> positions, AuthorizationContext authCtx);

	/**
	 * The components the entity offers with their positions (the stored ones, else the defaults of
	 * the entity type), in their order.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             see the entity's details
	 */
	@Nonnull
	ImmutableMap<ComponentType, ComponentPositionConfig> getAllowedComponentsByEntity(EntityItem entity, AuthorizationContext authCtx);

	/**
	 * For each entity, per child type that its type allows, who may link children of that type to
	 * it (members, unless set otherwise).
	 */
	@Nonnull
	ImmutableListMultimap<EntityId, DBEntityLinkedEntityPrivacy> getEntityLinkedEntityPrivacies(ImmutableMap<EntityId, DBEntity> entities);

	/**
	 * The tabs of the edit dialog that the user sees: the base tab always, each other tab if he may
	 * modify it, the settings tab only for a type that offers components.
	 *
	 * @param tabPermissions the tab actions the user may do on the entity
	 * @param linkedPrivacy the linked entity privacy settings by child type, which the privacy tab
	 *            shows beside the entity's own settings
	 */
	@Nonnull
	ImmutableSet<EditEntityHistoryTokenTabName> getVisibleEntityEditTabs(EntityType entityType, ImmutableSet<Action> tabPermissions,
			ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> linkedPrivacy);

	/**
	 * The name of the tenant an entity belongs to; empty for an entity without tenant.
	 *
	 * @throws com.ellebex.toro.common.shared.model.InvalidIdServiceException for an unknown tenant
	 */
	@Nonnull
	String getTenantName(@Nullable TenantId tenantId);

	/**
	 * Creates an entity of the user's tenant from the dialog's data; the user becomes its admin. A
	 * given parent is linked so that the new entity inherits its admins and members.
	 *
	 * @return the id of the new entity
	 * @throws de.braretix.onx.validation.shared.model.JucoConstraintViolationException if the data
	 *             fail the checks of {@link #validateEntityBaseData}
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             create such an entity or link it to a parent
	 */
	@Nonnull
	EntityId createInheritingEntity(EntityBaseData entityBaseData, @Nullable EntityId parentId, AuthorizationCheckContextWithUserId authCtx);

	/**
	 * Stores the dialog's data of an existing entity: base data, privacy settings, further
	 * attributes (a new version).
	 *
	 * @param notifyMemberDataChange whether the members are to hear of the change
	 * @throws de.braretix.onx.validation.shared.model.JucoConstraintViolationException if the data
	 *             fail the checks
	 */
	@Nonnull
	UpdateEntityResponse updateEntityBaseData(AuthorizationContext authCtx, EntityBaseData entityBaseData, boolean notifyMemberDataChange);

	/**
	 * The checks of the dialog's data: a name of at most {@value #MAX_NAME_LENGTH} characters, a
	 * start before the end, and the mandatory further attributes.
	 */
	@Nonnull
	ImmutableSet<JucoConstraintViolation> validateEntityBaseData(EntityBaseData entityBaseData, AuthorizationContext authCtx);

	/** The longest name of an entity. */
	int MAX_NAME_LENGTH = 255;

	/**
	 * The presets of the create dialog of an entity of the type.
	 */
	@Nonnull
	DefaultEntityBaseData defaultNewEntity(@Nullable EntityId parentId, EntityType entityType, @Nullable String defaultName, @Nullable Date defaultDate,
			AuthorizationContext authCtx);

	/**
	 * Changes the description of the entity (a new version).
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY} on the entity
	 */
	@Nonnull
	UpdateEntityResponse updateEntityDescription(AuthorizationContext authCtx, EntityId entityId, String description,
			boolean sendSubscriberNotification);

	/**
	 * Stores the privacy tab's data. (The caller checks the permission.)
	 */
	void saveEntityExtendedData(EntityExtendedData extendedData);

	/**
	 * How often the entity's page was shown and how many persons take part in it.
	 */
	@Nonnull
	EntityStatistics getStatisticsById(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * The privacy settings the information tab of the entity shows.
	 */
	@Nonnull
	EntityInfoTabPrivacySettings getEntityInfoTabPrivacySettings(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * One page of the badges of the entities of the type in which the person holds roles (and that
	 * the user may see), with those roles, sorted by name.
	 */
	@Nonnull
	ListAndCount<EntityBadgeWithRole> getBadgesWithRoleByEntityTypeAndPerson(EntityType entityType, PersonId personId, int offset, int limit,
			AuthorizationContext authCtx);

	/**
	 * The span from the start to the end of the entity as text in the given language, with the
	 * patterns of its basic constants and the entity's time zone.
	 *
	 * @param locale the language code
	 * @return the text; null when the start or end is not set
	 */
	@CheckForNull
	String getLocalizedDurationString(DBEntity entity, @Nullable String locale);

	/**
	 * The create button of the page menu: the activated entity types outside the news app that the
	 * user may create, and the host's default entity.
	 */
	@Nonnull
	MenuCreateEntityInfo getPageMenuCreateEntityInfo(AuthorizationCheckContextWithUserId authCtx);
}
