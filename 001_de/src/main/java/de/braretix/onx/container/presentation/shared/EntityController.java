/*
 * GWT RPC contract for the entity screens, mapped under the path in URL. It covers reading entity
 * info, details, teasers, statistics, anchors and breadcrumbs. It also covers creating, updating,
 * validating and deleting entities, and deleting their logo, icon and slideshow image. Further
 * methods browse parent suggestions and entity trees and look up allowed actions, privacy settings
 * and the app for an entity. Paged queries take an offset and a limit and return items plus a
 * total in ListAndCount. Batch variants take an ImmutableSet of ids and return a map keyed by id.
 */
package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.BreadCrumbViewData;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBadgeWithRole;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityExtendedData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityInfoTabPrivacySettings;
import de.braretix.onx.container.shared.model.EntityStatistics;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.UpdateEntityResponse;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(EntityController.URL)
public interface EntityController extends RemoteService {

	String URL = "/entity";

	/**
	 * Passes the whole list of component positions for one entity in a single call.
	 */
	void setEntityComponentPositions(@Nonnull EntityId entityId, @Nonnull ImmutableList<ComponentPositionConfig> componentPositions);

	@Nonnull
	ListAndCount<EntityBadgeWithRole> getBadgesByEntityTypeAndPerson(@Nonnull EntityType entityType, @Nonnull PersonId personId, int offset, int limit)
			throws ServiceException;

	/**
	 * Restricted to direct children whose type is in childEntityTypes.
	 */
	ImmutableList<EntityTreeItemData> getDirectChildEntityTree(EntityId entityId, @Nonnull ImmutableSet<EntityType> childEntityTypes) throws ServiceException;

	void deleteLogo(EntityId entityId) throws ServiceException;

	void deleteIcon(EntityId entityId) throws ServiceException;

	void deleteSlideshowImage(@Nonnull EntityId entityId) throws ServiceException;

	BreadCrumbViewData breadcrumb(GlobalId globalId, EntityId id, EntityId entityId) throws ServiceException;

	void saveEntityExtendedData(@Nonnull EntityExtendedData entityExtendedData) throws ServiceException;

	@Nonnull
	ListAndCount<EntityInfo> getInfoForTypes(@Nonnull ImmutableSet<EntityType> entityTypes, int offset, int limit) throws ServiceException;

	/**
	 * EntityId is optional, and exclude lists the ids to leave out of the suggestions.
	 */
	@Nonnull
	ListAndCount<EntityInfo> getParentSuggestionsForType(
			final @Nullable EntityId entityId,
			final @Nonnull ImmutableSet<EntityType> entityTypes,
			final @Nonnull ImmutableSet<EntityId> exclude,
			final int offset,
			final int limit) throws ServiceException;

	/**
	 * Returns nothing on success, so a disallowed assignment can only be reported by throwing
	 * ServiceException. A null parentId is accepted.
	 */
	void checkParentEntityAssigmentAllowed(
			@Nullable EntityId parentId,
			@Nonnull EntityType entityType,
			@Nonnull EntityId entityId) throws ServiceException;

	/**
	 * ParentId may be null, and the returned tree is limited to the given entity types.
	 */
	@Nonnull
	ImmutableList<EntityTreeItemData> getEntityTreeWithParentNodeByEntityId(
			@Nullable EntityId parentId,
			@Nonnull ImmutableSet<EntityType> entityTypes)
			throws ServiceException;

	@CheckForNull
	EntityInfo getInfoById(EntityId entityId) throws ServiceException;

	@Nonnull
	ImmutableMap<EntityId, EntityInfo> getInfoMapByIds(ImmutableSet<EntityId> entityIds) throws ServiceException;

	EntityDetails getDetailsById(EntityId entityId) throws ServiceException;

	void deleteEntity(EntityId entityId) throws ServiceException;

	/**
	 * Can fail with JucoConstraintViolationException as well as ServiceException, as createEntity
	 * can. By contrast, validateEntityBaseData returns violations as a set instead of throwing.
	 */
	UpdateEntityResponse updateEntityBaseData(
			@Nonnull EntityBaseData entityBaseData,
			boolean sendEmailNotifications) throws ServiceException, JucoConstraintViolationException;

	/**
	 * Both arguments are nullable, but the returned EntityId is declared non-null.
	 */
	@Nonnull
	EntityId createEntity(
			@Nullable EntityBaseData entityBaseData,
			@Nullable EntityId parentId) throws ServiceException, JucoConstraintViolationException;

	UpdateEntityResponse updateEntityDescription(
			EntityId id,
			String description,
			boolean sendEmailNotifications) throws ServiceException;

	@Nonnull
	ImmutableSet<String> getPrivacySelectedAuthorityNames(
			@Nonnull EntityId entityId,
			@Nonnull DBPrivacyType privacyType) throws ServiceException;

	/**
	 * Returns DefaultEntityBaseData for the given type; the parent, title and end date are
	 * optional inputs.
	 */
	@Nonnull
	DefaultEntityBaseData defaultNewEntity(
			@Nullable EntityId parentEntityId,
			@Nonnull EntityType entityType,
			@Nullable String title,
			@Nullable Date endDate
	) throws ServiceException;

	@Nonnull
	ImmutableSet<JucoConstraintViolation> validateEntityBaseData(
			@Nonnull EntityBaseData entityBaseData);

	@Nonnull
	@Deprecated
	Map<PersonId, PersonTeaserModel> getPersonTeaserModelsForDynamicAttributes(@Nonnull ImmutableSet<PersonId> personIds);

	@Nonnull
	ImmutableList<EntityInfo> getAdminInheritanceParentsByEntityId(
			@Nonnull EntityId entityId,
			boolean includeInheritanceSelf);

	@Nonnull
	ImmutableList<EntityInfo> getMemberInheritanceParentsByEntityId(
			@Nonnull EntityId entityId,
			boolean includeInheritanceSelf);

	/**
	 * Allowed actions come as a per-id overload and a per-set overload, and the set variant
	 * returns a HashMap keyed by id. GetTeaser and getEntityAnchors follow the same pattern.
	 */
	@Nonnull
	HashMap<EntityId, ImmutableSet<Action>> getAllowedEntitySearchActions(@Nonnull ImmutableSet<EntityId> entityIds);

	@Nonnull
	ImmutableSet<Action> getAllowedEntitySearchActions(@Nonnull EntityId entityId);

	void updateEntityTitle(@Nonnull EntityId entityId, @Nonnull String title) throws ServiceException;

	@Nonnull
	HashMap<EntityId, EntityTeaser> getTeaser(@Nonnull ImmutableSet<EntityId> entityIds);

	/**
	 * The single-id overload may return null, while the set overload returns a non-null HashMap.
	 */
	@CheckForNull
	EntityTeaser getTeaser(EntityId entityId);

	@Nonnull
	EntityStatistics getStatisticsById(@Nonnull EntityId entityId);

	EntityInfoTabPrivacySettings getEntityInfoTabPrivacySettings(
			EntityId entityId);

	@Nonnull
	ImmutableSet<String> getEntityAnchors(@Nonnull EntityId entityId);

	@Nonnull
	HashMap<EntityId, ImmutableSet<String>> getEntityAnchors(@Nonnull ImmutableSet<EntityId> entityIds);

	/**
	 * Looks up a tab of one entity by a hash string and may return null, so callers must check the
	 * result.
	 */
	@CheckForNull
	EntityTab getTabForHash(@Nonnull EntityId entityId, @Nonnull String hash);

	/**
	 * The app can be looked up by global id or by entity type, and both lookups are declared to
	 * return non-null.
	 */
	@Nonnull
	CoreApp getAppForGlobalId(@Nonnull GlobalId globalId);

	@Nonnull
	CoreApp getAppForEntityType(@Nonnull EntityType entityType);
}
