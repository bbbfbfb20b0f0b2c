/*
 * Manages entities and answers questions about them. It creates, updates and deletes entities and
 * keeps their privacy settings, member roles and version history in their separate stores. Most
 * public methods first load the entity through getByIdNotNull and check the caller's right on it.
 * Writes that change an entity also append a version. Action availability combines the
 * authorization context's answer with the user's membership state and the entity's privacy
 * authorities. Parent links are checked by type rules and by per-child-type linking rights. App
 * resolution walks from an item to its parent until it reaches an entity, profile or feed.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.impl.ServerDateFormatter;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.common.shared.model.SaveCKResult;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeEditModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.action.TabNameForConfiguration;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.integration.persistence.EntityVersionDAO;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.container.shared.model.ComponentPosition;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.SimpleEntityBadge;
import de.braretix.onx.container.shared.model.EntityBadgeWithRole;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityExtendedData;
import de.braretix.onx.container.shared.model.EntityInfoTabPrivacySettings;
import de.braretix.onx.container.shared.model.EntityStatistics;
import de.braretix.onx.container.shared.model.UpdateEntityResponse;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.SimpleEntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.MyMemberStatus;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.MyMemberStatus.PublicEventStatus;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.db.DBEntityLinkedEntityPrivacy;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.tenant.business.TenantService;
import de.braretix.onx.survey.business.SurveyService;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.workstream.business.WorkstreamService;
import de.braretix.onx.workstream.shared.model.FeedId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;
import de.braretix.onx.validation.shared.model.JucoValidationPath;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * {@link EntityService} over the in-memory stores.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityServiceImpl implements EntityService {

	/** The privacy settings of a new entity: everybody sees it and may join, its admins edit it. */
	static final ImmutableSetMultimap<DBPrivacyType, String> DEFAULT_PRIVACY = ImmutableSetMultimap.<DBPrivacyType, String>builder()
			.put(DBPrivacyType.VISIBILITY, EntityItemRelationResolver.ALL_USERS)
			.put(DBPrivacyType.JOINING, EntityItemRelationResolver.ALL_USERS)
			.put(DBPrivacyType.MODIFY_TITLE, EntityMemberRole.ADMIN.getName())
			.put(DBPrivacyType.ENTITY_EDIT, EntityMemberRole.ADMIN.getName())
			.put(DBPrivacyType.NEWSLETTER, EntityMemberRole.ADMIN.getName())
			.put(DBPrivacyType.INVITING, EntityMemberRole.MEMBER.getName())
			.build();

	/** The authorities that the privacy settings of an entity offer. */
	public static final ImmutableList<AuthorityModel> AVAILABLE_AUTHORITIES = ImmutableList.of(
			new AuthorityModel(EntityItemRelationResolver.ALL_USERS, AuthorityModel.Modifier.DEFAULT),
			new AuthorityModel(EntityMemberRole.MEMBER.getName(), AuthorityModel.Modifier.DEFAULT),
			new AuthorityModel(EntityMemberRole.ADMIN.getName(), AuthorityModel.Modifier.FORCED));

	/** Who may link children to an entity unless set otherwise. */
	static final ImmutableSet<String> DEFAULT_LINKED_PRIVACY = ImmutableSet.of(EntityMemberRole.MEMBER.getName(),
			EntityMemberRole.ADMIN.getName());

	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final EntityConfigService _entityConfigService;
	/**
	 * Gives the effective roles of a person on an entity, as used for action and linking
	 * decisions.
	 */
	private final EntityItemRelationResolver _relationResolver;
	private final TenantService _tenantService;
	private final EntityVersionDAO _versionDAO;
	/** The host's default entity ({@code host.defaultEntityId}), null if none is set. */
	@Nullable
	private final EntityId _defaultEntityId;
	private final I18nService _i18nService;

	@Autowired
	public EntityServiceImpl(final EntityDAO entityDAO, final EntityMemberDAO memberDAO, final EntityConfigService entityConfigService,
			final EntityItemRelationResolver relationResolver, final TenantService tenantService, final EntityVersionDAO versionDAO,
			@Value("${host.defaultEntityId:}") final String defaultEntityId, final I18nService i18nService) {
		// An empty or blank property, which is the default, leaves no default entity. Otherwise
		// the trimmed value is parsed.
		_defaultEntityId = defaultEntityId.trim().isEmpty() ? null : EntityId.parse(defaultEntityId.trim());
		_i18nService = i18nService;
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_entityConfigService = entityConfigService;
		_relationResolver = relationResolver;
		_tenantService = tenantService;
		_versionDAO = versionDAO;
	}

	@Override
	@Nonnull
	public DBEntity getByIdNotNull(final EntityId id) {
		// Nearly every method goes through here first, so an unknown id fails before any
		// authorization or write.
		final DBEntity entity = _entityDAO.findById(id);
		if (entity == null) {
			throw new InvalidIdServiceException("no entity " + id);
		}
		return entity;
	}

	@Override
	@CheckForNull
	public String getLocalizedDurationString(final DBEntity entity, @Nullable final String locale) {
		// Needs both start and end. An entity with only a start gets no duration text.
		if (entity.getStartAt() == null || entity.getEndAt() == null) {
			return null;
		}
		// The formatter uses the messages of the requested locale, and a null locale is passed on
		// as is.
		return Dates.formatDuration(new ServerDateFormatter(_i18nService.getLocalizedMessages(locale), null),
				entity.getStartAt(), entity.getEndAt(), entity.getTimeZone());
	}

	@Override
	@Nonnull
	public ImmutableMap<EntityId, DBEntity> getByIds(final Iterable<EntityId> ids) {
		return _entityDAO.findByIds(ids);
	}

	/**
	 * Stores a new entity of the user's tenant with the given parents; the user becomes its admin.
	 *
	 * @param entity the base data; its id is set
	 * @param parentId a parent whose admins and members the new entity inherits, or null; the entity the user came
	 *        from, left out when its type can't have children of the entity's type
	 * @return the id of the new entity
	 */
	@Nonnull
	EntityId create(final DBEntity entity, @Nullable final EntityId parentId, final AuthorizationContext authCtx) {
		final EntityType type = entity.getType();
		// Rejects a missing or deactivated type before the create right is even checked.
		if (type == null || !_entityConfigService.entityTypeActivated(type)) {
			throw new ValidationException("entity type " + type + " is not activated");
		}
		// The create right is per entity type.
		authCtx.check(Actions.entityCreate(type));
		checkName(entity.getName());
		// Because of short-circuiting, the parent is loaded only when it is not already linked. It
		// is added only when its type allows this child type, and otherwise it is silently left
		// out. An unknown parent id still throws.
		if (parentId != null && !entity.getLinkedEntityIds().contains(parentId)
				&& _entityConfigService.getAllowedChildrenType(getByIdNotNull(parentId).getType()).contains(type)) {
			entity.getLinkedEntities().add(new DBEntityLink(parentId, true, true));
		}
		// A null child id means there are no existing parents. Every linked id, including the one
		// just added, then needs the select-parent right and linking permission.
		checkParentEntityAssignmentAllowed(null, type, entity.getLinkedEntityIds(), authCtx);
		final Date now = new Date();
		// The id is cleared so the insert assigns a fresh one. Tenant, author and dates come from
		// the context and the clock, not from the input.
		entity.setId(null);
		entity.setTenantId(authCtx.getOptionalTenantId().orElse(null));
		entity.setAuthorId(authCtx.getUserId());
		entity.setCreateDate(now);
		entity.setModifyDate(now);
		// The insert must come before the privacy, role and version writes, which all use the new
		// id.
		final EntityId id = _entityDAO.insert(entity);
		for (final DBPrivacyType privacyType : DEFAULT_PRIVACY.keySet()) {
			_entityDAO.setPrivacySetting(id, privacyType, DEFAULT_PRIVACY.get(privacyType));
		}
		// Makes the creator the sole admin, which mayLinkChild, applies and isLastAdmin later rely
		// on.
		_memberDAO.setRoles(id, authCtx.getUserId(), ImmutableSet.of(EntityMemberRole.ADMIN));
		_versionDAO.add(entity, authCtx.getUserId(), null);
		return id;
	}

	@Override
	public void updateEntity(final AuthorizationContext authCtx, final DBEntity entity) {
		// The right is checked on the stored entity, not on the incoming copy.
		final DBEntity stored = getByIdNotNull(entity.getId());
		authCtx.check(new EntityItem(stored), StaticEntityAction.ENTITY_MODIFY);
		checkName(entity.getName());
		final DBEntity changed = new DBEntity(entity);
		// Type, tenant, author and creation date are kept from the stored entity, so an update
		// cannot change them. Unlike updateTitle, the name is stored untrimmed.
		changed.setType(stored.getType());
		changed.setTenantId(stored.getTenantId());
		changed.setAuthorId(stored.getAuthorId());
		changed.setCreateDate(stored.getCreateDate());
		changed.setModifyDate(new Date());
		_entityDAO.update(changed);
		// The version records the updating user, after the write.
		_versionDAO.add(changed, authCtx.getUserId(), null);
	}

	@Override
	public void updateTitle(final EntityId entityId, final String newTitle, final AuthorizationContext authCtx) {
		final DBEntity entity = getByIdNotNull(entityId);
		// A separate right from ENTITY_MODIFY, so a user allowed only to retitle can still do
		// this.
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY_TITLE);
		checkName(newTitle);
		// Stored trimmed: " Plan " becomes "Plan"; checkName above already rejected a blank title.
		entity.setName(newTitle.trim());
		entity.setModifyDate(new Date());
		_entityDAO.update(entity);
		_versionDAO.add(entity, authCtx.getUserId(), null);
	}

	@Override
	public void deleteEntity(final EntityId id, final AuthorizationContext authCtx) {
		final DBEntity entity = getByIdNotNull(id);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
		// Removes the entity, then its memberships, then its versions. Each store is cleared
		// independently.
		_entityDAO.delete(id);
		_memberDAO.deleteEntity(id);
		_versionDAO.deleteEntity(id);
	}

	@Override
	public void checkParentEntityAssignmentAllowed(@Nullable final EntityId childEntityId, final EntityType childType,
			final Set<EntityId> parentEntityIds, final AuthorizationContext authCtx) {
		// For a new entity (null id) there are no existing parents, so every requested parent
		// counts as new.
		final Set<EntityId> existingParents = childEntityId == null ? ImmutableSet.<EntityId>of()
				: getByIdNotNull(childEntityId).getLinkedEntityIds();
		for (final EntityId parentId : parentEntityIds) {
			// Checked before loading the parent, so linking an entity to itself fails at once.
			if (parentId.equals(childEntityId)) {
				throw new PermissionDeniedException("entity " + parentId + " cannot be its own parent");
			}
			final DBEntity parent = getByIdNotNull(parentId);
			// The type rule holds for every parent, already linked ones included. Any failure
			// throws and ends the whole check.
			if (!_entityConfigService.getAllowedChildrenType(parent.getType()).contains(childType)) {
				throw new PermissionDeniedException("a " + parent.getType() + " cannot have a " + childType + " as child");
			}
			// Only newly added parents need the select-parent right and linking permission.
			// Example: if child C has parent P1 and the request is {P1, P2}, only P2 is checked
			// for rights.
			if (!existingParents.contains(parentId)) {
				authCtx.check(parentId, Actions.entitySelectParent(childType));
				if (!mayLinkChild(parent, childType, authCtx.getUserId())) {
					throw new PermissionDeniedException("user " + authCtx.getUserId() + " may not link a " + childType + " to " + parentId);
				}
			}
		}
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityId, Action> getAllowedEntityActions(final ImmutableSet<EntityId> entityIds,
			final VisibleActionSet actionSet, final AuthorizationContext authCtx) {
		final ImmutableSetMultimap.Builder<EntityId, Action> result = ImmutableSetMultimap.builder();
		// Ids without a stored entity yield nothing, and an entity with no remaining action has no
		// key in the result.
		for (final DBEntity entity : _entityDAO.findByIds(entityIds).values()) {
			// Roles and privacy are read once per entity and shared by all of its candidate
			// actions.
			final ImmutableSet<EntityMemberRole> roles = _relationResolver.getEffectiveRoles(entity, authCtx.getUserId());
			final ImmutableSetMultimap<DBPrivacyType, String> privacy = _entityDAO.getPrivacySettings(entity.getId());
			// Only actions the authorization context allows are tested further, for whether they
			// fit the membership state.
			for (final Action action : authCtx.may(new EntityItem(entity), actionSet.getActions())) {
				if (applies(action, entity, roles, privacy, authCtx.getUserId())) {
					result.put(entity.getId(), action);
				}
			}
		}
		return result.build();
	}

	/**
	 * Whether an allowed action makes sense in the user's membership state: one can only join when
	 * not a member, leave when a member who is not the last admin, and so on.
	 */
	private boolean applies(final Action action, final DBEntity entity, final ImmutableSet<EntityMemberRole> roles,
			final ImmutableSetMultimap<DBPrivacyType, String> privacy, final PersonId userId) {
		// Admins count as members here, whatever role set they have.
		final boolean member = roles.stream().anyMatch(EntityItemRelationResolver::isMemberRole)
				|| roles.stream().anyMatch(EntityItemRelationResolver::isAdminRole);
		// Event entities replace join and leave with attendance answers.
		final boolean event = _entityConfigService.getMemberWorkflow(entity.getType()) == EntityMemberWorkflow.EVENT;
		if (action == StaticEntityAction.EVENT_ATTEND) {
			// Attending is offered only to someone neither attending nor on the waiting list.
			return event && !roles.contains(EntityMemberRole.EVENT_IS_ATTENDING) && !roles.contains(EntityMemberRole.EVENT_IS_ON_WAITINGLIST);
		} else if (action == StaticEntityAction.EVENT_MAYBE_ATTEND) {
			return event && !roles.contains(EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);
		} else if (action == StaticEntityAction.EVENT_DONT_ATTEND) {
			return event && !roles.contains(EntityMemberRole.EVENT_IS_NOT_ATTENDING);
		} else if (event && (action == StaticEntityAction.ENTITY_JOIN || action == StaticEntityAction.ENTITY_JOIN_REQUEST
				|| action == StaticEntityAction.ENTITY_LEAVE)) {
			return false;
		} else if (action == StaticEntityAction.ENTITY_JOIN) {
			// Direct joining is for non-members whose roles the JOINING authorities allow.
			// ALL_USERS lets anyone join.
			return !member && allows(privacy.get(DBPrivacyType.JOINING), roles);
		} else if (action == StaticEntityAction.ENTITY_JOIN_REQUEST) {
			// A request is offered only when direct joining is not allowed and no request is
			// pending. Example: JOINING={admin} and JOIN_REQUEST={all users} offer a non-member a
			// request but no join.
			return !member && !roles.contains(EntityMemberRole.HAS_SENT_JOINREQUEST)
					&& !allows(privacy.get(DBPrivacyType.JOINING), roles) && allows(privacy.get(DBPrivacyType.JOIN_REQUEST), roles);
		} else if (action == StaticEntityAction.ENTITY_REMOVE_JOIN_REQUEST) {
			return roles.contains(EntityMemberRole.HAS_SENT_JOINREQUEST);
		} else if (action == StaticEntityAction.ENTITY_ACCEPT_INVITE) {
			return roles.contains(EntityMemberRole.HAS_INVITATION);
		} else if (action == StaticEntityAction.ENTITY_LEAVE) {
			// Uses the person's stored direct roles rather than the effective ones, so a member
			// only through inheritance gets no leave action. The last admin cannot leave either.
			return _memberDAO.getRoles(entity.getId(), userId).stream()
					.anyMatch(r -> EntityItemRelationResolver.isMemberRole(r) || EntityItemRelationResolver.isAdminRole(r))
					&& !isLastAdmin(entity.getId(), userId);
		}
		// Actions without a rule here pass when authorization allowed them.
		return true;
	}

	private static boolean allows(final ImmutableSet<String> authorities, final ImmutableSet<EntityMemberRole> roles) {
		// ALL_USERS matches even a person with no roles at all.
		if (authorities.contains(EntityItemRelationResolver.ALL_USERS)) {
			return true;
		}
		// Otherwise some role's name must be among the authorities, and an empty authority set
		// allows nobody.
		return roles.stream().anyMatch(role -> authorities.contains(role.getName()));
	}

	/**
	 * Whether the person is the only admin of the entity.
	 */
	boolean isLastAdmin(final EntityId entityId, final PersonId personId) {
		final ImmutableMap<PersonId, ImmutableSet<EntityMemberRole>> members = _memberDAO.getMembers(entityId);
		final ImmutableSet<EntityMemberRole> own = members.get(personId);
		// A person who is not an admin, or not a member at all, is never the last admin.
		if (own == null || !own.contains(EntityMemberRole.ADMIN)) {
			return false;
		}
		// True only when the person is the single admin. With admins A and B, neither is last.
		return members.values().stream().filter(r -> r.contains(EntityMemberRole.ADMIN)).count() == 1;
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<DBPrivacyType, String> getPrivacySelectedAuthorityNames(final EntityItem entity,
			final ImmutableSet<DBPrivacyType> types) {
		// Types without a stored setting add no entries to the result.
		final ImmutableSetMultimap<DBPrivacyType, String> all = _entityDAO.getPrivacySettings(entity.getId());
		final ImmutableSetMultimap.Builder<DBPrivacyType, String> result = ImmutableSetMultimap.builder();
		for (final DBPrivacyType type : types) {
			result.putAll(type, all.get(type));
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableSet<String> getPrivacySettings(final EntityId id, final DBPrivacyType type, final AuthorizationContext authCtx) {
		final DBEntity entity = getByIdNotNull(id);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_READ_DETAILS);
		// Guava's multimap gives an empty set for a type with nothing stored.
		return _entityDAO.getPrivacySettings(id).get(type);
	}

	@Override
	@CheckForNull
	public EntityInfo getInfoById(final EntityId id, final AuthorizationCheckContextWithUserId authCtx) {
		// Unlike getByIdNotNull, an unknown id gives null. A known entity always gets an info, and
		// the info's visibility flag tells whether the user may read it.
		final DBEntity entity = _entityDAO.findById(id);
		return entity == null ? null : toInfo(entity, authCtx);
	}

	@Override
	@Nonnull
	public ImmutableMap<EntityId, EntityInfo> getInfoMapByIds(final Iterable<EntityId> ids, final AuthorizationCheckContextWithUserId authCtx) {
		final ImmutableMap.Builder<EntityId, EntityInfo> result = ImmutableMap.builder();
		for (final DBEntity entity : _entityDAO.findByIds(ids).values()) {
			result.put(entity.getId(), toInfo(entity, authCtx));
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableList<EntityInfo> getInfosByIdsOrdered(final Iterable<EntityId> ids, final AuthorizationCheckContextWithUserId authCtx) {
		// The map holds only found entities, and the ordering below follows the ids as given.
		final ImmutableMap<EntityId, EntityInfo> infos = getInfoMapByIds(ids, authCtx);
		final ImmutableList.Builder<EntityInfo> result = ImmutableList.builder();
		// The copy keeps first occurrences in order and drops repeats. Unknown ids are skipped, so
		// [B, A, B, X] with X unknown gives [B, A].
		for (final EntityId id : ImmutableSet.copyOf(ids)) {
			final EntityInfo info = infos.get(id);
			if (info != null) {
				result.add(info);
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ListAndCount<EntityInfo> getEntityInfoForTypes(final ImmutableSet<EntityType> types, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		final List<EntityInfo> visible = new ArrayList<>();
		// Every entity of the types is loaded and then filtered down to those whose details the
		// user may read.
		for (final EntityItem entity : authCtx.filterAllowedItems(
				ImmutableList.copyOf(_entityDAO.findByTypes(types).stream().map(EntityItem::new).iterator()),
				StaticEntityAction.ENTITY_READ_DETAILS)) {
			visible.add(toInfo(entity.getEntity(), authCtx));
		}
		// Sorted before ListAndCount receives offset and limit, so the same call sees the same
		// order.
		visible.sort(BY_NAME);
		return new ListAndCount<>(visible, offset, limit);
	}

	@Override
	@Nonnull
	public MenuCreateEntityInfo getNewsMenuCreateEntityInfo(final AuthorizationCheckContextWithUserId authCtx) {
		final ImmutableSet.Builder<EntityType> allowed = ImmutableSet.builder();
		for (final EntityType type : _entityConfigService.getOrderedActivatedEntityTypes()) {
			// The news menu lists only types of the ARCHIVED_NEWS app that the user may create, in
			// configured order.
			if (_entityConfigService.getApp(type) == CoreApp.ARCHIVED_NEWS && authCtx.may(Actions.entityCreate(type))) {
				allowed.add(type);
			}
		}
		return new MenuCreateEntityInfo(allowed.build(), _defaultEntityId);
	}

	@Override
	@Nonnull
	public MenuCreateEntityInfo getPageMenuCreateEntityInfo(final AuthorizationCheckContextWithUserId authCtx) {
		final ImmutableSet.Builder<EntityType> allowed = ImmutableSet.builder();
		for (final EntityType type : _entityConfigService.getOrderedActivatedEntityTypes()) {
			// The page menu is the complement: every other activated type the user may create.
			if (_entityConfigService.getApp(type) != CoreApp.ARCHIVED_NEWS && authCtx.may(Actions.entityCreate(type))) {
				allowed.add(type);
			}
		}
		return new MenuCreateEntityInfo(allowed.build(), _defaultEntityId);
	}

	@Override
	@Nonnull
	public ImmutableList<EntityInfo> getParentsEntityInfosSortedByName(final EntityId id, final boolean includeOwnEntity,
			final boolean onlyVisible, final SearchDepth depth, final AuthorizationContext authCtx) {
		final DBEntity entity = getByIdNotNull(id);
		final Set<EntityId> found = new HashSet<>();
		final List<DBEntity> result = new ArrayList<>();
		if (includeOwnEntity) {
			// Seeding the found set with the own id keeps a link cycle from adding the entity a
			// second time.
			found.add(id);
			result.add(entity);
		}
		// Parents are collected depth first over links whose inheritance flag fits the depth.
		collectInheritedParents(entity, depth, found, result);
		final List<EntityInfo> infos = new ArrayList<>();
		for (final DBEntity parent : result) {
			final EntityInfo info = toInfo(parent, authCtx);
			// With onlyVisible, parents whose details the user may not read are dropped. The final
			// sort discards the traversal order.
			if (!onlyVisible || info.isVisible()) {
				infos.add(info);
			}
		}
		infos.sort(BY_NAME);
		return ImmutableList.copyOf(infos);
	}

	private void collectInheritedParents(final DBEntity entity, final SearchDepth depth, final Set<EntityId> found,
			final List<DBEntity> result) {
		for (final DBEntityLink link : entity.getLinkedEntities()) {
			// The admin depth follows links that inherit admins, and any other depth follows links
			// that inherit members.
			final boolean inherits = depth == SearchDepth.DIRECT_AND_INDIRECT_ADMIN_PARENTS ? link.isInheritsAdmins()
					: link.isInheritsMembers();
			// A link is skipped when its flag is off or its target was already seen. The seen
			// check also ends cycles.
			if (!inherits || !found.add(link.getLinkedEntityId())) {
				continue;
			}
			final DBEntity parent = _entityDAO.findById(link.getLinkedEntityId());
			// A link to a missing entity adds nothing, but its id stays marked as found.
			if (parent != null) {
				result.add(parent);
				collectInheritedParents(parent, depth, found, result);
			}
		}
	}

	@Override
	@Nonnull
	public CoreApp getAppForEntityType(final EntityType entityType) {
		return _entityConfigService.getApp(entityType);
	}

	@Override
	@Nonnull
	public CoreApp getAppForGlobalId(final GlobalId globalId) {
		// Profiles always belong to the people app.
		if (globalId.getType() == ItemType.PROFILE) {
			return CoreApp.PEOPLE;
		}
		if (globalId instanceof WorkstreamMessageId) {
			// A message belongs to the app of the feed it was posted to, and the provider looks up
			// the workstream service on use.
			return getAppOfFeed(_workstreamService.getObject().getFeedId((WorkstreamMessageId) globalId));
		}
		if (globalId instanceof SurveyId) {
			final DBSurvey survey = _surveyService.getObject().getBySurveyId((SurveyId) globalId);
			// A survey takes the app of its parent item, resolved recursively. An unknown survey
			// falls back to the default app.
			return survey != null ? getAppForGlobalId(survey.getParentId()) : CoreApp.ENTITY_DEFAULT;
		}
		if (globalId instanceof EntityId) {
			final DBEntity entity = _entityDAO.findById((EntityId) globalId);
			// A missing entity falls through to the child-item lookup below.
			if (entity != null) {
				return getAppForEntityType(entity.getType());
			}
		}
		// Other items take their parent's app, recursively, until an entity, profile or feed
		// answers. Items of no known kind get the default app.
		final ItemId parentId = getParentOfChildItem(globalId);
		if (parentId instanceof GlobalId) {
			return getAppForGlobalId((GlobalId) parentId);
		}
		return CoreApp.ENTITY_DEFAULT;
	}

	/**
	 * The info of a stored entity as the user sees it.
	 */
	@Nonnull
	EntityInfo toInfo(final DBEntity entity, final AuthorizationCheckContextWithUserId authCtx) {
		// The visibility flag is the read-details right, and callers filter on it rather than
		// getting null.
		final SimpleEntityInfo info = new SimpleEntityInfo(entity.getId(), entity.getType(), entity.getName(),
				authCtx.may(new EntityItem(entity), StaticEntityAction.ENTITY_READ_DETAILS), getAppForEntityType(entity.getType()),
				_entityConfigService.getMemberWorkflow(entity.getType()));
		info.setIcon(entity.getIcon());
		info.setLogo(entity.getLogo());
		info.setSlideshowImage(entity.getSlideshowImage());
		info.setStartAt(entity.getStartAt());
		info.setEndAt(entity.getEndAt());
		info.setTimeZone(entity.getTimeZone());
		info.setLocation(entity.getLocation());
		return info;
	}

	/**
	 * Names are compared ignoring case, so "alpha" sorts before "Beta". Equal names are ordered by
	 * id so the sort is stable.
	 */
	private static final Comparator<EntityInfo> BY_NAME = Comparator.comparing(EntityInfo::getName, String.CASE_INSENSITIVE_ORDER)
			.thenComparing(info -> info.getId().getId());

	@Override
	public boolean isEntityClosed(final DBEntity entity) {
		final Date closingDate = entity.getClosingDate();
		// An entity with no closing date is never closed, and one closing exactly now is not yet
		// closed.
		return closingDate != null && closingDate.before(new Date());
	}

	@Override
	public boolean isEntityInThePast(final DBEntity entity) {
		// An entity without an end is judged by its start, and one with neither is never in the
		// past.
		final Date end = entity.getEndAt() != null ? entity.getEndAt() : entity.getStartAt();
		return end != null && end.before(new Date());
	}

	@Override
	@Nonnull
	public ImmutableMap<EntityId, MyMemberStatus> getMyMemberStatus(final AuthorizationCheckContextWithUserId authCtx,
			final ImmutableMap<EntityId, DBEntity> entities) {
		final ImmutableMap.Builder<EntityId, MyMemberStatus> result = ImmutableMap.builder();
		for (final DBEntity entity : entities.values()) {
			// Only the user's stored direct roles count.
			final ImmutableSet<EntityMemberRole> roles = _memberDAO.getRoles(entity.getId(), authCtx.getUserId());
			final PublicEventStatus status;
			// The order of these checks is the precedence: attending, then waiting list, then not
			// attending, then maybe. Roles {maybe, not attending} give NOT_ATTENDING, and none of
			// them gives NOT_YET_DECIDED.
			if (roles.contains(EntityMemberRole.EVENT_IS_ATTENDING)) {
				status = PublicEventStatus.ATTENDING;
			} else if (roles.contains(EntityMemberRole.EVENT_IS_ON_WAITINGLIST)) {
				status = PublicEventStatus.ON_WAITINGLIST;
			} else if (roles.contains(EntityMemberRole.EVENT_IS_NOT_ATTENDING)) {
				status = PublicEventStatus.NOT_ATTENDING;
			} else if (roles.contains(EntityMemberRole.EVENT_IS_MAYBE_ATTENDING)) {
				status = PublicEventStatus.MAYBE_ATTENDING;
			} else {
				status = PublicEventStatus.NOT_YET_DECIDED;
			}
			result.put(entity.getId(), new MyMemberStatus(status));
		}
		return result.build();
	}

	/**
	 * Whether the linked entity privacy of the parent lets the person link a child of the type.
	 */
	private boolean mayLinkChild(final DBEntity parent, final EntityType childType, final PersonId personId) {
		// Without a stored setting for the child type, members and admins may link.
		final ImmutableSet<String> allowed = _entityDAO.getLinkedEntityPrivacy(parent.getId()).getOrDefault(childType, DEFAULT_LINKED_PRIVACY);
		final ImmutableSet<EntityMemberRole> roles = _relationResolver.getEffectiveRoles(parent, personId);
		// && binds tighter than ||. Linking is allowed when the authorities allow the roles, or
		// when an admin faces authorities that include members. Example: allowed={member} and
		// roles={admin} give true.
		return allows(allowed, roles) || roles.stream().anyMatch(EntityItemRelationResolver::isAdminRole)
				&& allowed.contains(EntityMemberRole.MEMBER.getName());
	}

	@Override
	public void setEntityComponentPositions(final EntityId entityId, final ImmutableList<ComponentPositionConfig> positions,
			final AuthorizationContext authCtx) {
		final DBEntity entity = getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MOVE_COMPONENTS);
		// Positions for component types the entity type doesn't offer are dropped. The stored list
		// replaces the previous one in the given order.
		final Set<ComponentType> offered = _entityConfigService.getComponents(entity.getType()).keySet();
		final ImmutableList.Builder<ComponentPositionConfig> stored = ImmutableList.builder();
		for (final ComponentPositionConfig position : positions) {
			if (offered.contains(position.getType())) {
				stored.add(position);
			}
		}
		_entityDAO.setComponentPositions(entityId, stored.build());
	}

	@Override
	@Nonnull
	public ImmutableMap<ComponentType, ComponentPositionConfig> getAllowedComponentsByEntity(final EntityItem entity,
			final AuthorizationContext authCtx) {
		authCtx.check(entity, StaticEntityAction.ENTITY_READ_DETAILS);
		final ImmutableMap<ComponentType, ComponentPosition> offered = _entityConfigService.getComponents(entity.getEntity().getType());
		final Map<ComponentType, ComponentPositionConfig> result = new LinkedHashMap<>();
		// Null means no positions were ever saved.
		final ImmutableList<ComponentPositionConfig> stored = _entityDAO.getComponentPositions(entity.getId());
		if (stored != null) {
			for (final ComponentPositionConfig position : stored) {
				if (offered.containsKey(position.getType())) {
					// Saved positions come first, in saved order, limited to components the type
					// still offers.
					result.put(position.getType(), position);
				}
			}
		}
		// Missing components are appended and numbered on from the saved ones. Saved [A, B] with
		// offered {A, B, C, D} give C order 2 and D order 3, visible to all users with all
		// authorities.
		int order = result.size();
		for (final Map.Entry<ComponentType, ComponentPosition> component : offered.entrySet()) {
			if (!result.containsKey(component.getKey())) {
				result.put(component.getKey(), new ComponentPositionConfig(component.getKey(), component.getValue(), order++, true,
						ImmutableSet.of(EntityItemRelationResolver.ALL_USERS), ImmutableSet.copyOf(AVAILABLE_AUTHORITIES), null));
			}
		}
		// The copy keeps the insertion order of the linked map.
		return ImmutableMap.copyOf(result);
	}

	@Override
	@Nonnull
	public ImmutableListMultimap<EntityId, DBEntityLinkedEntityPrivacy> getEntityLinkedEntityPrivacies(
			final ImmutableMap<EntityId, DBEntity> entities) {
		final ImmutableListMultimap.Builder<EntityId, DBEntityLinkedEntityPrivacy> result = ImmutableListMultimap.builder();
		for (final DBEntity entity : entities.values()) {
			final ImmutableMap<EntityType, ImmutableSet<String>> stored = _entityDAO.getLinkedEntityPrivacy(entity.getId());
			// One entry per child type that the entity's type allows, whether or not a setting was
			// stored.
			for (final EntityType childType : _entityConfigService.getAllowedChildrenType(entity.getType())) {
				final DBEntityLinkedEntityPrivacy privacy = new DBEntityLinkedEntityPrivacy();
				privacy.setEntityId(entity.getId());
				privacy.setEntityType(childType);
				// Falls back to members and admins, the same default mayLinkChild applies.
				privacy.setSelectedAuthorityNames(stored.getOrDefault(childType, DEFAULT_LINKED_PRIVACY));
				privacy.setAvailableAuthorities(AVAILABLE_AUTHORITIES);
				result.put(entity.getId(), privacy);
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableSet<EditEntityHistoryTokenTabName> getVisibleEntityEditTabs(final EntityType entityType, final ImmutableSet<Action> tabPermissions,
			final ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> linkedPrivacy) {
		final ImmutableSet.Builder<EditEntityHistoryTokenTabName> tabs = ImmutableSet.builder();
		// The base tab is always shown.
		tabs.add(EditEntityHistoryTokenTabName.BASE);
		// Settings needs both the tab right and at least one component configured for the type.
		if (tabPermissions.contains(Actions.entityModifyTab(TabNameForConfiguration.SETTINGS))
				&& !_entityConfigService.getComponents(entityType).isEmpty()) {
			tabs.add(EditEntityHistoryTokenTabName.SETTINGS);
		}
		if (tabPermissions.contains(Actions.entityModifyTab(TabNameForConfiguration.MEMBERS))) {
			tabs.add(EditEntityHistoryTokenTabName.MEMBERS);
		}
		if (tabPermissions.contains(Actions.entityModifyTab(TabNameForConfiguration.IMAGE))) {
			tabs.add(EditEntityHistoryTokenTabName.IMAGE);
		}
		if (tabPermissions.contains(Actions.entityModifyTab(TabNameForConfiguration.PRIVACY))) {
			tabs.add(EditEntityHistoryTokenTabName.PRIVACY);
		}
		return tabs.build();
	}

	@Override
	@Nonnull
	public String getTenantName(@Nullable final TenantId tenantId) {
		if (tenantId == null) {
			// No tenant gives an empty name, but an unknown tenant id throws.
			return "";
		}
		final Tenant tenant = _tenantService.getTenant(tenantId);
		if (tenant == null) {
			throw new InvalidIdServiceException("no tenant " + tenantId);
		}
		return tenant.getName();
	}

	@Override
	@Nonnull
	public EntityId createInheritingEntity(final EntityBaseData entityBaseData, @Nullable final EntityId parentId,
			final AuthorizationCheckContextWithUserId authCtx) {
		final AuthorizationContext context = authCtx.asAuthorizationContext();
		// All validation problems are reported together, before anything is stored.
		checkValid(entityBaseData, context);
		final DBEntity entity = new DBEntity(entityBaseData.getEntity());
		// The dynamic attributes come from the edit models, not from the entity inside the base
		// data.
		entity.setDynamicAttributes(toAttributeValues(entityBaseData));
		final EntityId id = create(entity, parentId, context);
		// Written after create's defaults, so the five types in storePrivacy take the submitted
		// values. INVITING and NEWSLETTER keep their defaults.
		storePrivacy(id, entityBaseData);
		return id;
	}

	@Override
	@Nonnull
	public UpdateEntityResponse updateEntityBaseData(final AuthorizationContext authCtx, final EntityBaseData entityBaseData,
			final boolean notifyMemberDataChange) {
		// Validation runs before the existence check, so invalid data fails even for an unknown
		// id.
		checkValid(entityBaseData, authCtx);
		final DBEntity stored = getByIdNotNull(entityBaseData.getEntity().getId());
		final DBEntity changed = new DBEntity(entityBaseData.getEntity());
		// Description and images are kept from the stored entity because this form does not edit
		// them.
		changed.setDescription(stored.getDescription());
		changed.setIcon(stored.getIcon());
		changed.setLogo(stored.getLogo());
		changed.setSlideshowImage(stored.getSlideshowImage());
		changed.setDynamicAttributes(toAttributeValues(entityBaseData));
		// updateEntity performs the right check, keeps type, tenant, author and creation date, and
		// records a version.
		updateEntity(authCtx, changed);
		// Privacy is written only after the update went through.
		storePrivacy(changed.getId(), entityBaseData);
		return new UpdateEntityResponse(new SaveCKResult(false));
	}

	private void checkValid(final EntityBaseData entityBaseData, final AuthorizationContext authCtx) {
		// Violations are collected in full and thrown as one exception.
		final ImmutableSet<JucoConstraintViolation> violations = validateEntityBaseData(entityBaseData, authCtx);
		if (!violations.isEmpty()) {
			throw new JucoConstraintViolationException(violations);
		}
	}

	private void storePrivacy(final EntityId id, final EntityBaseData data) {
		// Covers the settings of the base data form. INVITING and NEWSLETTER are written by
		// saveEntityExtendedData.
		_entityDAO.setPrivacySetting(id, DBPrivacyType.VISIBILITY, data.getVisibility());
		_entityDAO.setPrivacySetting(id, DBPrivacyType.JOINING, data.getJoining());
		_entityDAO.setPrivacySetting(id, DBPrivacyType.JOIN_REQUEST, data.getJoinRequest());
		_entityDAO.setPrivacySetting(id, DBPrivacyType.MODIFY_TITLE, data.getModifyTitle());
		_entityDAO.setPrivacySetting(id, DBPrivacyType.ENTITY_EDIT, data.getEntityEdit());
	}

	@Nonnull
	private static ImmutableList<EntityDynamicAttributeClientModel> toAttributeValues(final EntityBaseData data) {
		final ImmutableList.Builder<EntityDynamicAttributeClientModel> values = ImmutableList.builder();
		for (final DynamicAttributeEditModel attribute : data.getDynamicAttributes()) {
			// One value per edit model, in the given order.
			values.add(new EntityDynamicAttributeClientModel(attribute.getId(), attribute.getValues()));
		}
		return values.build();
	}

	@Override
	@Nonnull
	public ImmutableSet<JucoConstraintViolation> validateEntityBaseData(final EntityBaseData entityBaseData, final AuthorizationContext authCtx) {
		final ImmutableSet.Builder<JucoConstraintViolation> violations = ImmutableSet.builder();
		final DBEntity entity = entityBaseData.getEntity();
		final String name = entity.getName();
		// A blank name such as "  " gets one violation, and the length check is skipped for it.
		if (name == null || name.trim().isEmpty()) {
			violations.add(new JucoConstraintViolation(JucoValidationPath.property("name"), "The name must not be empty."));
		} else if (name.trim().length() > MAX_NAME_LENGTH) {
			violations.add(new JucoConstraintViolation(JucoValidationPath.property("name"),
					"The name must not be longer than " + MAX_NAME_LENGTH + " characters."));
		}
		// An end equal to the start is allowed.
		if (entity.getStartAt() != null && entity.getEndAt() != null && entity.getEndAt().before(entity.getStartAt())) {
			violations.add(new JucoConstraintViolation(JucoValidationPath.property("endAt"), "The end must not be before the start."));
		}
		// Without a type, no dynamic attribute is checked.
		if (entity.getType() != null) {
			for (final DynamicAttributeConfig config : _entityConfigService.getDynamicAttributesForType(entity.getType())) {
				// A mandatory attribute needs an entry with its id and at least one non-blank
				// value, so [" "] still gives a violation.
				if (config.isMandatory() && entityBaseData.getDynamicAttributes().stream()
						.noneMatch(value -> value.getId().equals(config.getId()) && value.getValues().stream().anyMatch(v -> !v.trim().isEmpty()))) {
					violations.add(new JucoConstraintViolation(JucoValidationPath.property(config.getId().getId()), "A value is needed."));
				}
			}
		}
		return violations.build();
	}

	@Override
	@Nonnull
	public DefaultEntityBaseData defaultNewEntity(@Nullable final EntityId parentId, final EntityType entityType, @Nullable final String defaultName,
			@Nullable final Date defaultDate, final AuthorizationContext authCtx) {
		// Only the create right for the type is needed to get the form defaults.
		authCtx.check(Actions.entityCreate(entityType));
		final DBEntity entity = new DBEntity();
		entity.setType(entityType);
		entity.setName(defaultName);
		entity.setTenantId(authCtx.getOptionalTenantId().orElse(null));
		// The default duration is one hour: 60 × 60 × 1000 = 3,600,000 ms, so 10:00 gives 10:00 to
		// 11:00. No dates are set when the type turns duration off.
		if (defaultDate != null && _entityConfigService.getDurationTimeOption(entityType) != EntityDurationTimeOption.OFF) {
			entity.setStartAt(new DateWithoutTimezone(defaultDate));
			entity.setEndAt(new DateWithoutTimezone(defaultDate.getTime() + 60L * 60L * 1000L));
		}
		// the entity the user came from is the default parent where it may have the type as child
		final EntityInfo parent = parentId == null
				|| !_entityConfigService.getAllowedChildrenType(getByIdNotNull(parentId).getType()).contains(entityType) ? null
						: getInfoById(parentId, authCtx);
		// the creator becomes the admin, so he may do what an admin may do on the new entity
		final ImmutableSet<Action> permissions = ImmutableSet.of(StaticEntityAction.ENTITY_MODIFY_TITLE,
				StaticEntityAction.ENTITY_MODIFY_TAB_SETTINGS);
		// DEFAULT_PRIVACY has no JOIN_REQUEST entry, so that default is an empty set. The tabs are
		// computed as if every edit tab right were granted.
		return new DefaultEntityBaseData(entity, parent, getTenantName(entity.getTenantId()), permissions,
				getVisibleEntityEditTabs(entityType, Actions.ENTITY_EDIT_TAB_ACTIONS, ImmutableMap.<EntityType, DBEntityLinkedEntityPrivacy>of()),
				DEFAULT_PRIVACY.get(DBPrivacyType.VISIBILITY), DEFAULT_PRIVACY.get(DBPrivacyType.JOINING), DEFAULT_PRIVACY.get(DBPrivacyType.JOIN_REQUEST),
				DEFAULT_PRIVACY.get(DBPrivacyType.MODIFY_TITLE), DEFAULT_PRIVACY.get(DBPrivacyType.ENTITY_EDIT));
	}

	@Override
	@Nonnull
	public UpdateEntityResponse updateEntityDescription(final AuthorizationContext authCtx, final EntityId entityId, final String description,
			final boolean sendSubscriberNotification) {
		final DBEntity entity = getByIdNotNull(entityId);
		// The description is set on the loaded entity, and the saving, the right check and the
		// version are left to updateEntity.
		entity.setDescription(description);
		updateEntity(authCtx, entity);
		return new UpdateEntityResponse(new SaveCKResult(false));
	}

	@Override
	public void saveEntityExtendedData(final EntityExtendedData extendedData) {
		final EntityId id = extendedData.getEntityId();
		// Called only to fail for an unknown id.
		getByIdNotNull(id);
		for (final DBEntityLinkedEntityPrivacy privacy : extendedData.getLinkedEntityPrivacies()) {
			// One setting per child type given, and types not given are left as stored.
			_entityDAO.setLinkedEntityPrivacy(id, privacy.getEntityType(), privacy.getSelectedAuthorityNames());
		}
		// Inviting and newsletter authorities are replaced by the given sets.
		_entityDAO.setPrivacySetting(id, DBPrivacyType.INVITING, ImmutableSet.copyOf(extendedData.getInviting()));
		_entityDAO.setPrivacySetting(id, DBPrivacyType.NEWSLETTER, ImmutableSet.copyOf(extendedData.getNewsletter()));
	}

	@Override
	@Nonnull
	public EntityStatistics getStatisticsById(final EntityId entityId, final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(getByIdNotNull(entityId)), StaticEntityAction.ENTITY_READ_DETAILS);
		// Counts persons with a member or admin role, so someone with only an invitation or a join
		// request is not counted.
		final long members = _memberDAO.getMembers(entityId).values().stream()
				.filter(roles -> roles.stream().anyMatch(r -> EntityItemRelationResolver.isMemberRole(r) || EntityItemRelationResolver.isAdminRole(r)))
				.count();
		// Views are capped before the cast so a large count can't wrap: 3,000,000,000 becomes
		// 2,147,483,647.
		return new EntityStatistics((int) Math.min(Integer.MAX_VALUE, _entityDAO.getViews(entityId)), (int) members);
	}

	@Override
	@Nonnull
	public EntityInfoTabPrivacySettings getEntityInfoTabPrivacySettings(final EntityId entityId, final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(getByIdNotNull(entityId)), StaticEntityAction.ENTITY_READ_DETAILS);
		final ImmutableSetMultimap<DBPrivacyType, String> privacy = _entityDAO.getPrivacySettings(entityId);
		// The last two flags are always false here.
		return new EntityInfoTabPrivacySettings(privacy.get(DBPrivacyType.VISIBILITY), privacy.get(DBPrivacyType.JOINING),
				privacy.get(DBPrivacyType.JOIN_REQUEST), privacy.get(DBPrivacyType.INVITING), false, false);
	}

	@Override
	@Nonnull
	public ListAndCount<EntityBadgeWithRole> getBadgesWithRoleByEntityTypeAndPerson(final EntityType entityType, final PersonId personId,
			final int offset, final int limit, final AuthorizationContext authCtx) {
		final List<EntityBadgeWithRole> badges = new ArrayList<>();
		// Covers every entity the person has any role in, including invitations and requests.
		for (final Map.Entry<EntityId, ImmutableSet<EntityMemberRole>> membership : _memberDAO.getEntitiesOfPerson(personId).entrySet()) {
			final DBEntity entity = _entityDAO.findById(membership.getKey());
			// Entries whose entity is gone, or whose type differs, are skipped.
			if (entity == null || !entityType.equals(entity.getType())) {
				continue;
			}
			final EntityInfo info = toInfo(entity, authCtx);
			// Only entities whose details the caller may read become badges. The person's roles
			// come along with each badge.
			if (info.isVisible()) {
				// A badge carries the infos of the linked entities and the newest published
				// version, if there is one.
				badges.add(new EntityBadgeWithRole(new SimpleEntityBadge(info, getInfosByIdsOrdered(entity.getLinkedEntityIds(), authCtx),
						lastPublicVersion(entity.getId())),
						membership.getValue()));
			}
		}
		// Badges are ordered like entity infos, by name ignoring case and then by id.
		badges.sort((a, b) -> BY_NAME.compare(a.getBadge(), b.getBadge()));
		return new ListAndCount<>(badges, offset, limit);
	}

	private static void checkName(@Nullable final String name) {
		// Only emptiness is checked here, and the length limit is applied by
		// validateEntityBaseData.
		if (name == null || name.trim().isEmpty()) {
			throw new ValidationException("the name of an entity must not be empty");
		}
	}

	/** The newest published version of the entity for its badge, null if none was published. */
	@CheckForNull
	private EntityVersionClientModel lastPublicVersion(final EntityId entityId) {
		final DBEntityVersion version = _versionDAO.getLastPublicVersion(entityId);
		return version == null ? null : new EntityVersionClientModel(new EntityVersion(version));
	}

	@Autowired
	private ObjectProvider<WorkstreamService> _workstreamService;

	/**
	 * The app of the item that a workstream message was posted to: an app's feed belongs to its app.
	 */
	@Nonnull
	private CoreApp getAppOfFeed(@Nullable final ItemId feedId) {
		// An app's own feed maps to that app, and an unknown app id falls back to the default app.
		if (feedId instanceof FeedId) {
			final CoreApp app = CoreApp.byAppId(((FeedId) feedId).getAppId());
			return app != null ? app : CoreApp.ENTITY_DEFAULT;
		}
		// A feed that is an item resolves through that item's app, and a null feed gets the
		// default app.
		return feedId instanceof GlobalId ? getAppForGlobalId((GlobalId) feedId) : CoreApp.ENTITY_DEFAULT;
	}

	/** The surveys, whose app is the app of the item they are in. */
	@Autowired
	private ObjectProvider<SurveyService> _surveyService;

	/** The stores of the items that lie in another item (albums and their images, videos, wikis, ...). */
	@Autowired
	private ObjectProvider<ChildItemRelationResolver> _childItemResolvers;

	/**
	 * The item that the item lies in (an album's entity, an image's album, ...), null for an item of no such store.
	 */
	@CheckForNull
	private ItemId getParentOfChildItem(final ItemId itemId) {
		// The first resolver whose item types include the item's type answers. When none does, the
		// result is null.
		for (final ChildItemRelationResolver resolver : _childItemResolvers) {
			if (resolver.getItemTypes().contains(itemId.getType())) {
				return resolver.getParentId(itemId);
			}
		}
		return null;
	}
}
