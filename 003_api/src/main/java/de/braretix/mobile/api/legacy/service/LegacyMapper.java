/*
 * Converts platform entity, search-result and entity-detail models into the mobile API's legacy
 * models, adding per-user data along the way. toEntities and toEntityDetails fetch subscription
 * status in one batch call and then hand each entity to toEntity. toEntity merges the subscription
 * state, the caller's membership roles, join/leave permissions and optional event data. For
 * details, dynamic attributes are matched to their configured definitions by name, then resolved
 * either into profiles or into (optionally translated) strings. Wiki articles and raw-editor HTML
 * are gathered from the entity's components and reported as null when none exist.
 */
package de.braretix.mobile.api.legacy.service;

import static com.ellebex.toro.common.shared.server.util.DateUtil.normalizeDateWithoutTimezone;
import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.common.collect.ImmutableSet.toImmutableSet;
import static com.google.common.collect.Maps.uniqueIndex;
import static de.braretix.onx.common.shared.i18n.EntityTranslationUtil.getDynamicOptionTranslationKey;
import static de.braretix.onx.common.shared.i18n.EntityTranslationUtil.getEntityTypeAttributesKeyPart;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.legacy.model.Entity;
import de.braretix.mobile.api.legacy.model.EntityAttribute;
import de.braretix.mobile.api.legacy.model.EntityAttributeType;
import de.braretix.mobile.api.legacy.model.EntityDetails;
import de.braretix.mobile.api.legacy.model.EntityEventData;
import de.braretix.mobile.api.legacy.model.EntityHtmlContent;
import de.braretix.mobile.api.legacy.model.EntityType;
import de.braretix.mobile.api.legacy.model.EntityWiki;
import de.braretix.mobile.api.legacy.model.EntityWiki.Article;
import de.braretix.mobile.api.legacy.model.EventAttendanceStatus;
import de.braretix.mobile.api.people.model.Profile;
import de.braretix.mobile.api.people.service.PeopleMapper;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.PersonSuggestInput;
import de.braretix.onx.common.shared.model.attributes.SelectOptionMessage;
import de.braretix.onx.common.shared.model.attributes.SelectionInput;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.business.EntityMemberService;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;
import de.braretix.onx.container.shared.model.Identifiable;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.raweditor.shared.model.RawEditorVersion;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;

import java.util.Date;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("MobileApiLegacyMapper")
@ParametersAreNonnullByDefault
public class LegacyMapper {
  /**
   * The four raw-editor component slots scanned by getEntityHtmlContent; this list order decides
   * the order of the resulting HTML items.
   */
  private static final ImmutableList<StaticComponentType> RAW_EDITORS =
      ImmutableList.of(
          StaticComponentType.RAW_EDITOR1,
          StaticComponentType.RAW_EDITOR2,
          StaticComponentType.RAW_EDITOR3,
          StaticComponentType.RAW_EDITOR4);

  private final EntityMemberService _entityMemberService;
  private final EntityConfigService _entityConfigService;
  private final ProfileTeaserService _profileTeaserService;

  private final LikeService _likeService;
  private final I18nService _i18nService;
  private final PeopleMapper _peopleMapper;

  @Autowired
  public LegacyMapper(
      EntityMemberService entityMemberService,
      EntityConfigService entityConfigService,
      ProfileTeaserService profileTeaserService,
      LikeService likeService,
      I18nService i18nService,
      PeopleMapper peopleMapper) {
    _entityMemberService = entityMemberService;
    _entityConfigService = entityConfigService;
    _profileTeaserService = profileTeaserService;
    _likeService = likeService;
    _i18nService = i18nService;
    _peopleMapper = peopleMapper;
  }

  /**
   * Only results that are entity badges are kept; other federated entries are silently dropped.
   * Collecting into an ImmutableSet removes equal duplicates while keeping first-seen order.
   * Subscription status comes from one batched call, but toEntity still queries members once per
   * entity.
   */
  @Nonnull
  public ImmutableList<Entity> toEntities(
      SearchResult<FederatedSearchResultEntry> searchResult, AuthorizationContext authContext) {
    final ImmutableSet<EntitySearchResultBadgeModel> resultEntities =
        searchResult
            .getResults()
            .stream()
            .filter(EntitySearchResultBadgeModel.class::isInstance)
            .map(EntitySearchResultBadgeModel.class::cast)
            .collect(toImmutableSet());
    final ImmutableSet<EntityId> entityIds =
        resultEntities.stream().map(Identifiable::getId).collect(toImmutableSet());
    // Entities missing from this map get a null status, which toEntity treats as unsubscribed.
    final ImmutableMap<ItemId, SubscriptionStatus> subscriptions =
        _likeService.getExplicitSubscriptionStatus(entityIds, authContext);
    return resultEntities
        .stream()
        .map(
            entityInfo -> toEntity(entityInfo, subscriptions.get(entityInfo.getId()), authContext))
        .collect(toImmutableList());
  }

  /**
   * Builds the full detail view from one entity, with a single-id subscription lookup. The feed
   * flag is true only when a workstream component is present. The wiki and HTML content can be
   * null when the entity has neither.
   */
  @Nonnull
  public EntityDetails toEntityDetails(
      de.braretix.onx.container.shared.model.EntityDetails legacyEntityDetails,
      AuthorizationContext authContext) {
    final EntityId id = legacyEntityDetails.getId();
    final ImmutableMap<ItemId, SubscriptionStatus> subscriptions =
        _likeService.getExplicitSubscriptionStatus(ImmutableSet.of(id), authContext);
    final boolean hasFeed =
        legacyEntityDetails.getComponents().containsKey(StaticComponentType.WORKSTREAM);
    final ImmutableList<EntityAttribute<?>> attributes =
        getEntityAttributes(legacyEntityDetails, authContext);
    final EntityWiki wiki = getEntityWiki(legacyEntityDetails);
    final EntityHtmlContent htmlContent = getEntityHtmlContent(legacyEntityDetails);
    return new EntityDetails(
        toEntity(legacyEntityDetails, subscriptions.get(id), authContext),
        hasFeed,
        attributes,
        wiki,
        htmlContent);
  }

  /**
   * Used when full details are unavailable; passing a null subscription status makes the entity
   * report as unsubscribed, with notifications off. No attributes, wiki or HTML are included.
   */
  @Nonnull
  public EntityDetails toFallbackEntityDetails(
      EntityInfo legacyEntityInfo, AuthorizationContext authContext) {
    return new EntityDetails(toEntity(legacyEntityInfo, null, authContext));
  }

  /**
   * Maps between the two entity type models by name only, so toLegacyEntityType reverses this
   * mapping as long as the names match.
   */
  @Nonnull
  public EntityType toEntityType(
      de.braretix.onx.container.shared.model.EntityType legacyEntityType) {
    return new EntityType(legacyEntityType.getName());
  }

  @Nonnull
  public de.braretix.onx.container.shared.model.EntityType toLegacyEntityType(
      EntityType entityType) {
    return de.braretix.onx.container.shared.model.EntityType.valueOf(entityType.getName());
  }

  @Nonnull
  private ImmutableList<EntityAttribute<?>> getEntityAttributes(
      de.braretix.onx.container.shared.model.EntityDetails legacyEntityDetails,
      AuthorizationContext authContext) {
    // Indexes the type's attribute definitions by name. Guava's uniqueIndex throws if two
    // definitions share a name, which would fail the whole details call.
    final ImmutableMap<String, DynamicAttributeConfig> attributeConfigs =
        uniqueIndex(
            _entityConfigService.getDynamicAttributesForType(legacyEntityDetails.getType()),
            DynamicAttributeConfig.GET_NAME);
    // Keeps the entity's stored attribute order. Stored attributes without a matching definition
    // map to null and are filtered out.
    return legacyEntityDetails
        .getDBEntity()
        .getDynamicAttributes()
        .stream()
        .map(
            legacyAttribute ->
                toEntityAttribute(
                    legacyAttribute,
                    attributeConfigs.get(legacyAttribute.getAttributeId().getId()),
                    legacyEntityDetails.getType(),
                    authContext))
        .filter(Objects::nonNull)
        .collect(toImmutableList());
  }

  @CheckForNull
  private EntityAttribute<?> toEntityAttribute(
      EntityDynamicAttributeClientModel legacyAttribute,
      @Nullable DynamicAttributeConfig config,
      de.braretix.onx.container.shared.model.EntityType legacyEntityType,
      AuthorizationContext authContext) {
    // A missing definition means the attribute can't be typed or labelled, so it is skipped by the
    // caller's nonNull filter.
    if (config == null) {
      return null;
    }
    final DynamicAttributeId attributeId = legacyAttribute.getAttributeId();
    final ImmutableList<String> legacyValues = legacyAttribute.getValues();
    // The label proxy is scoped to this entity type and attribute, so identical attribute ids on
    // different types can carry different labels.
    final DynamicEntityAttributesMessages labelTranslations =
        _i18nService.createProxy(
            DynamicEntityAttributesMessages.class,
            getEntityTypeAttributesKeyPart(legacyEntityType, attributeId),
            authContext.getLocale());
    final String label = labelTranslations.name(attributeId);
    // Both flags come from the definition's input kind: selection inputs get translated values,
    // person-suggest inputs become profiles.
    final boolean translateValues = shouldTranslateValues(config);
    final EntityAttributeType attributeType = getAttributeType(config);
    final ImmutableList<?> values =
        getEntityValues(
            legacyValues, attributeId, attributeType, legacyEntityType, translateValues, authContext);
    return new EntityAttribute<>(attributeId.getId(), label, values, attributeType);
  }

  @Nonnull
  private ImmutableList<?> getEntityValues(
      ImmutableList<String> legacyValues,
      DynamicAttributeId attributeId,
      EntityAttributeType attributeType,
      de.braretix.onx.container.shared.model.EntityType legacyEntityType,
      boolean translateValues,
      AuthorizationContext authContext) {
    // The profile check wins over translateValues; only non-profile attributes are ever translated
    // or passed through as raw strings.
    if (attributeType != EntityAttributeType.PROFILE) {
      return translateValues
          ? toTranslatedValues(legacyValues, attributeId, legacyEntityType, authContext)
          : legacyValues;
    }
    return toProfileValues(legacyValues, authContext);
  }

  @Nonnull
  private ImmutableList<Profile> toProfileValues(
      ImmutableList<String> legacyValues, AuthorizationContext authContext) {
    // Values for which parse returns null are dropped, and duplicates collapse in the set; for
    // example ["p1", "p1", "x"] with "x" unparseable yields at most one profile.
    final ImmutableSet<PersonId> personIds =
        legacyValues
            .stream()
            .map(PersonId::parse)
            .filter(Objects::nonNull)
            .collect(toImmutableSet());
    // One batched teaser lookup for all ids; ids with no teaser in the result are dropped rather
    // than failing, so the output can be shorter than the input.
    final ImmutableMap<PersonId, PersonTeaserModel> personTeasers =
        _profileTeaserService.getPersonTeaserForUserWithFullNames(personIds, authContext);
    return personIds
        .stream()
        .map(personTeasers::get)
        .filter(Objects::nonNull)
        .map(_peopleMapper::toProfile)
        .collect(toImmutableList());
  }

  @Nonnull
  private ImmutableList<String> toTranslatedValues(
      ImmutableList<String> legacyValues,
      DynamicAttributeId attributeId,
      de.braretix.onx.container.shared.model.EntityType legacyEntityType,
      AuthorizationContext authContext) {
    // Each value gets its own proxy, keyed by entity type, attribute and the value itself. Output
    // order and size match the input, one translated name per value.
    return legacyValues
        .stream()
        .map(
            value -> {
              final SelectOptionMessage translations =
                  _i18nService.createProxy(
                      SelectOptionMessage.class,
                      getDynamicOptionTranslationKey(legacyEntityType, attributeId, value),
                      authContext.getLocale());
              return translations.name(value);
            })
        .collect(toImmutableList());
  }

  @Nonnull
  private static EntityAttributeType getAttributeType(DynamicAttributeConfig config) {
    return config.getInput() instanceof PersonSuggestInput
        ? EntityAttributeType.PROFILE
        : EntityAttributeType.HTML;
  }

  private static boolean shouldTranslateValues(DynamicAttributeConfig config) {
    return config.getInput() instanceof SelectionInput;
  }

  @Nonnull
  private Entity toEntity(
      EntityInfo legacyEntityInfo,
      @Nullable SubscriptionStatus subscriptionStatus,
      AuthorizationContext authContext) {
    // With no explicit status the state defaults to UNSUBSCRIBED. Notifications require being
    // subscribed without a mail block, so a subscribed but mail-blocked user reports
    // subscribed=true and notificationsEnabled=false.
    final SubscriptionState state =
        subscriptionStatus != null ? subscriptionStatus.getState() : SubscriptionState.UNSUBSCRIBED;
    final boolean notificationsEnabled = state.isSubscribed() && !state.isBlockMail();
    final EntityId legacyEntityId = legacyEntityInfo.getId();
    // Loads the whole member map of the entity and picks the current user; a non-member gets an
    // empty role set, which yields isMember=false, no invitation and attendance NONE.
    final EntityMemberWithPerson memberInfo =
        _entityMemberService
            .getEntityMembersMappedByEntityId(legacyEntityId)
            .get(authContext.getUserId());
    final ImmutableSet<EntityMemberRole> memberRoles =
        memberInfo != null ? memberInfo.getRoles() : ImmutableSet.of();
    final boolean isMember = EntityMemberRoles.isMember(memberRoles);
    final boolean hasInvitation = EntityMemberRoles.hasInvitation(memberRoles);
    // Join and leave flags are evaluated separately against the caller's authorization,
    // independent of the membership flags derived from roles.
    return new Entity(
        legacyEntityId,
        legacyEntityInfo.getName(),
        toEntityType(legacyEntityInfo.getType()),
        state.isSubscribed(),
        notificationsEnabled,
        authContext.may(legacyEntityId, StaticEntityAction.ENTITY_JOIN),
        authContext.may(legacyEntityId, StaticEntityAction.ENTITY_LEAVE),
        isMember,
        hasInvitation,
        getEventData(legacyEntityInfo, memberRoles, authContext));
  }

  @Nonnull
  private EventAttendanceStatus toEventAttendanceStatus(ImmutableSet<EntityMemberRole> roles) {
    if (EntityMemberRoles.isAttendingEvent(roles)) {
      return EventAttendanceStatus.ATTENDING;
    }
    if (EntityMemberRoles.isNotAttendingEvent(roles)) {
      return EventAttendanceStatus.NOT_ATTENDING;
    }
    if (EntityMemberRoles.isMaybeAttendingEvent(roles)) {
      return EventAttendanceStatus.MAYBE_ATTENDING;
    }
    return EventAttendanceStatus.NONE;
  }

  @CheckForNull
  private EntityEventData getEventData(
      EntityInfo legacyEntityInfo,
      ImmutableSet<EntityMemberRole> roles,
      AuthorizationContext authContext) {
    // Start and end are normalized with the entity's own time zone before being returned.
    final Date startAt =
        normalizeDateWithoutTimezone(legacyEntityInfo.getStartAt(), legacyEntityInfo.getTimeZone());
    final Date endAt =
        normalizeDateWithoutTimezone(legacyEntityInfo.getEndAt(), legacyEntityInfo.getTimeZone());
    final EventAttendanceStatus attendanceStatus = toEventAttendanceStatus(roles);
    // The authorization call returns the permitted subset of the three attendance actions; any
    // non-empty result means the user may change attendance.
    final boolean mayChangeAttendance =
        authContext
                .may(
                    legacyEntityInfo.getId(),
                    ImmutableSet.of(
                        StaticEntityAction.EVENT_ATTEND,
                        StaticEntityAction.EVENT_DONT_ATTEND,
                        StaticEntityAction.EVENT_MAYBE_ATTEND))
                .size()
            > 0;
    // Event data exists only when both normalized dates are non-null; otherwise the entity is
    // reported with no event data at all.
    return startAt != null && endAt != null
        ? new EntityEventData(
            startAt, endAt, legacyEntityInfo.getLocation(), mayChangeAttendance, attendanceStatus)
        : null;
  }

  @CheckForNull
  private static EntityWiki getEntityWiki(
      de.braretix.onx.container.shared.model.EntityDetails legacyEntityDetails) {
    // Multi-wiki sections come first, then the wiki-editor article. An entity with neither gets a
    // null wiki rather than an empty one.
    final ImmutableList<Article> articles =
        new ImmutableList.Builder<Article>()
            .addAll(getArticlesFromMultiWiki(legacyEntityDetails))
            .addAll(getArticlesFromWikiEditor(legacyEntityDetails))
            .build();
    return articles.isEmpty() ? null : new EntityWiki(articles);
  }

  @CheckForNull
  private static EntityHtmlContent getEntityHtmlContent(
      de.braretix.onx.container.shared.model.EntityDetails legacyEntityDetails) {
    // Slots without a component or without module data are skipped. The module data is cast to
    // RawEditorVersion and its text is used as one HTML item per filled slot.
    final ImmutableList<String> items =
        RAW_EDITORS
            .stream()
            .map(type -> legacyEntityDetails.getComponents().get(type))
            .filter(Objects::nonNull)
            .map(rawEditorComponent -> (RawEditorVersion) rawEditorComponent.getModuleData())
            .filter(Objects::nonNull)
            .map(RawEditorVersion::getText)
            .collect(toImmutableList());
    // Null instead of an empty list when no raw-editor slot has content, matching getEntityWiki.
    return items.isEmpty() ? null : new EntityHtmlContent(items);
  }

  @Nonnull
  private static ImmutableList<Article> getArticlesFromMultiWiki(
      de.braretix.onx.container.shared.model.EntityDetails legacyEntityDetails) {
    final ComponentModel multiWikiComponent =
        legacyEntityDetails.getComponents().get(StaticComponentType.MULTI_WIKI);

    // Entities without a multi-wiki component contribute no articles; the same holds when the
    // component carries no data.
    if (multiWikiComponent == null) {
      return ImmutableList.of();
    }

    final MultiWikiClientModel multiWikiData = multiWikiComponent.getModuleData();

    if (multiWikiData == null) {
      return ImmutableList.of();
    }

    // Produces one article per section, carrying both headline and text, in section order.
    return multiWikiData
        .getSections()
        .stream()
        .map(section -> new Article(section.getHeadline(), section.getText()))
        .collect(toImmutableList());
  }

  @Nonnull
  private static ImmutableList<Article> getArticlesFromWikiEditor(
      de.braretix.onx.container.shared.model.EntityDetails legacyEntityDetails) {
    // Same guards as the multi-wiki path: no component or no module data gives an empty list.
    final ComponentModel wikiEditorComponent =
        legacyEntityDetails.getComponents().get(StaticComponentType.WIKI_EDITOR);

    if (wikiEditorComponent == null) {
      return ImmutableList.of();
    }

    final WikiEditor wikiEditorData = wikiEditorComponent.getModuleData();

    if (wikiEditorData == null) {
      return ImmutableList.of();
    }

    // Only the current version's text is used, giving a single article without a headline.
    return ImmutableList.of(new Article(wikiEditorData.getCurrentVersion().getText()));
  }
}
