/*
 * Declares the asynchronous client calls for reading and changing entities, covering info,
 * details, teasers, trees, breadcrumbs, privacy, permitted actions, anchors and the app that an
 * entity or id belongs to. Every method returns void and hands its result, or a failure, to the
 * AsyncCallback given as its last argument. A Void callback signals only success or failure. Three
 * lookups come as a single-id form and a set form that answers with a map keyed by EntityId, and
 * each such pair shares one CacheRequestCollect name constant. Paged lookups take offset and limit
 * and answer with a ListAndCount.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.requestcollect.shared.CacheRequestCollect;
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

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface EntityControllerAsync {

	/**
	 * Single-id lookup; getInfoMapByIds below is the batch form and answers with an immutable map
	 * keyed by EntityId.
	 */
	void getInfoById(EntityId id, AsyncCallback<EntityInfo> callback);

	void getInfoMapByIds(ImmutableSet<EntityId> ids, AsyncCallback<ImmutableMap<EntityId, EntityInfo>> callback);

	void getDetailsById(EntityId id, AsyncCallback<EntityDetails> callback);

	void deleteEntity(EntityId entityId, AsyncCallback<Void> callback);

	/**
	 * Shares the updateLazyVersion flag and the UpdateEntityResponse result with
	 * updateEntityDescription, so callers of either edit handle the same response type.
	 */
	void updateEntityBaseData(EntityBaseData entityBaseData, boolean updateLazyVersion,
			AsyncCallback<UpdateEntityResponse> callback);

	void createEntity(EntityBaseData entityBaseData, EntityId parentId, AsyncCallback<EntityId> callback);

	void breadcrumb(GlobalId targetId, EntityId entityId, EntityId orgEntityId, AsyncCallback<BreadCrumbViewData> callback);

	void deleteLogo(EntityId entityId, AsyncCallback<Void> callback);

	void deleteIcon(EntityId entityId, AsyncCallback<Void> callback);

	void deleteSlideshowImage(@Nonnull EntityId entityId, @Nonnull AsyncCallback<Void> callback);

	void setEntityComponentPositions(@Nonnull EntityId entityId, @Nonnull ImmutableList<ComponentPositionConfig> data,
			@Nonnull AsyncCallback<Void> callback);

	String GET_ENTITY_ANCHORS = "getEntityAnchors";

	/**
	 * Annotation name used only by the deprecated getPersonTeaserModelsForDynamicAttributes.
	 */
	String PERSON_TEASER_WITH_FULL_NAMES = "personTeaserWithFullNames";

	/**
	 * Paged with offset and limit; the answer is a ListAndCount of badges for the given type and
	 * person.
	 */
	void getBadgesByEntityTypeAndPerson(@Nonnull EntityType entityType, @Nonnull PersonId personId, int offset, int limit,
			@Nonnull AsyncCallback<ListAndCount<EntityBadgeWithRole>> callback);

	/**
	 * The first parameter is named entityType1 but is typed EntityId. With a Void callback the
	 * caller learns the outcome only from whether onSuccess or onFailure runs.
	 */
	void checkParentEntityAssigmentAllowed(EntityId entityType1, EntityType entityType2, EntityId entityId2,
			AsyncCallback<Void> callback);

	void getDirectChildEntityTree(@Nonnull EntityId entityId, @Nonnull ImmutableSet<EntityType> entityTypes,
			AsyncCallback<ImmutableList<EntityTreeItemData>> callback);

	void getEntityTreeWithParentNodeByEntityId(@Nonnull EntityId entityId, @Nonnull ImmutableSet<EntityType> entityTypes,
			@Nonnull AsyncCallback<ImmutableList<EntityTreeItemData>> callback);

	void getInfoForTypes(@Nonnull ImmutableSet<EntityType> entityTypesToGet, int offset, int limit,
			@Nonnull AsyncCallback<ListAndCount<EntityInfo>> callback);

	/**
	 * entityId may be null, while the type set and excludedEntityIds are required; results are
	 * paged by offset and limit.
	 */
	void getParentSuggestionsForType(@Nullable EntityId entityId, @Nonnull ImmutableSet<EntityType> entityTypes,
								 @Nonnull ImmutableSet<EntityId> excludedEntityIds, int offset, int limit,
								 @Nonnull AsyncCallback<ListAndCount<EntityInfo>> callback);

	void saveEntityExtendedData(@Nonnull EntityExtendedData extendedData, AsyncCallback<Void> callback);

	void updateEntityDescription(EntityId entityId, String newDescription, boolean updateLazyVersion,
			AsyncCallback<UpdateEntityResponse> callback);

	/**
	 * The final modifiers on these parameters have no effect in an interface method declaration
	 * and bind neither callers nor implementations.
	 */
	void getPrivacySelectedAuthorityNames(final EntityId entityId, final DBPrivacyType entityPrivacy,
			final AsyncCallback<ImmutableSet<String>> callback);

	void defaultNewEntity(@Nullable EntityId id, EntityType type, @Nullable String parentName, @Nullable Date startDate,
            @Nonnull AsyncCallback<DefaultEntityBaseData> callback);

	void validateEntityBaseData(EntityBaseData entityBaseData, AsyncCallback<ImmutableSet<JucoConstraintViolation>> callback);

	/**
	 * @param personIds to fetch
	 * @param callback to return stuff
	 */
	@Deprecated
	@CacheRequestCollect(name=PERSON_TEASER_WITH_FULL_NAMES)
	void getPersonTeaserModelsForDynamicAttributes(@Nonnull final ImmutableSet<PersonId> personIds,
			@Nonnull final AsyncCallback<Map<PersonId, PersonTeaserModel>> callback);

	/**
	 * Takes the same arguments and result type as getMemberInheritanceParentsByEntityId;
	 * onlyDirect is passed through as given.
	 */
	void getAdminInheritanceParentsByEntityId(final EntityId entityId, final boolean onlyDirect,
			final AsyncCallback<ImmutableList<EntityInfo>> callback);

	void getMemberInheritanceParentsByEntityId(final EntityId entityId, final boolean onlyDirect,
			final AsyncCallback<ImmutableList<EntityInfo>> callback);

	/**
	 * Shared by both getAllowedEntitySearchActions overloads, each annotated with timeToLiveMillis
	 * -1, unlike the 60000 used for teasers.
	 */
	final static String GET_ALLOWED_ENTITY_SEARCH_ACTIONS = "getAllowedEntitySearchActions";


	/**
	 *
	 * @param entityIds to check.
	 * @param callback will be called with the map of entity ids and actions.
	 */
	@CacheRequestCollect(name=GET_ALLOWED_ENTITY_SEARCH_ACTIONS, timeToLiveMillis = -1)
	void getAllowedEntitySearchActions(@Nonnull ImmutableSet<EntityId> entityIds,
									   @Nonnull AsyncCallback<HashMap<EntityId, ImmutableSet<Action>>> callback);

	/**
	 * Same as {@link #getAllowedEntitySearchActions(ImmutableSet, AsyncCallback)}
	 *
	 * @param entityId to check
	 * @param callback will be called with the actions
	 */
	@CacheRequestCollect(name=GET_ALLOWED_ENTITY_SEARCH_ACTIONS, timeToLiveMillis = -1)
	void getAllowedEntitySearchActions(@Nonnull EntityId entityId, @Nonnull AsyncCallback<ImmutableSet<Action>> callback);

	void updateEntityTitle(@Nonnull EntityId entityId, @Nonnull String newTitle, @Nonnull AsyncCallback<Void> callback);

	/**
	 * Shared by both getTeaser overloads; their timeToLiveMillis of 60000 equals 60 seconds.
	 */
	final static String GET_TEASERS = "getTeasers";

	/**
	 * see {@link #getTeaser(EntityId, AsyncCallback)}
	 * @param entityIds to be fetched
	 * @param callback to be called
	 */
	@CacheRequestCollect(name=GET_TEASERS, timeToLiveMillis = 60000)
	void getTeaser(@Nonnull ImmutableSet<EntityId> entityIds, @Nonnull AsyncCallback<HashMap<EntityId, EntityTeaser>> callback);

	/**
	 * Teaser info for the entity with the given id.
	 * @param entityId to be fetched
	 * @param callback to be called
	 */
	@CacheRequestCollect(name=GET_TEASERS, timeToLiveMillis = 60000)
	void getTeaser(@Nonnull EntityId entityId, @Nonnull AsyncCallback<EntityTeaser> callback);

	void getStatisticsById(@Nonnull EntityId entityId, @Nonnull AsyncCallback<EntityStatistics> callback);

	void getEntityInfoTabPrivacySettings(EntityId entityId, @Nonnull AsyncCallback<EntityInfoTabPrivacySettings> callback);

	/**
	 * Neither anchors overload sets timeToLiveMillis, so the annotation's default value applies to
	 * both.
	 */
	@CacheRequestCollect(name=GET_ENTITY_ANCHORS)
	void getEntityAnchors(@Nonnull EntityId entityId, @Nonnull AsyncCallback<ImmutableSet<String>> callback);

	/**
	 * Batch form: the parameter named entityId is a set, and the answer is a HashMap from each
	 * EntityId to its anchor strings.
	 */
	@CacheRequestCollect(name=GET_ENTITY_ANCHORS)
	void getEntityAnchors(@Nonnull ImmutableSet<EntityId> entityId, @Nonnull AsyncCallback<HashMap<EntityId, ImmutableSet<String>>> callback);
	void getTabForHash(@Nonnull EntityId entityId, @Nonnull String lowerCaseHash, @Nonnull AsyncCallback<EntityTab> callback);

	/**
	 * Resolves the CoreApp from a GlobalId; getAppForEntityType below resolves it from an
	 * EntityType instead.
	 */
	void getAppForGlobalId(@Nonnull GlobalId globalId, @Nonnull AsyncCallback<CoreApp> callback);
	void getAppForEntityType(@Nonnull EntityType entityType, @Nonnull AsyncCallback<CoreApp> callback);

}
