package com.ellebex.toro.client.mediator;

import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.i18n.AlbumMessages;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.common.shared.i18n.DateAndTimeConstants;
import com.ellebex.toro.common.shared.i18n.DocumentConstants;
import com.ellebex.toro.common.shared.i18n.DocumentMessages;
import com.ellebex.toro.common.shared.i18n.ExceptionConstants;
import com.ellebex.toro.common.shared.i18n.ExceptionMessages;
import com.ellebex.toro.common.shared.i18n.FooterpagesConstants;
import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.ellebex.toro.common.shared.i18n.SearchFilterMessages;
import com.ellebex.toro.common.shared.i18n.SearchMessages;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.ellebex.toro.common.shared.i18n.VideolinkMessages;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DefaultDateTimeFormatInfo;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONException;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.regexp.shared.RegExp;

import de.braretix.gwt.i18n.dynamic.client.AbstractDynamicI18n;
import de.braretix.gwt.i18n.dynamic.client.I18nMessageUtil;
import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;
import de.braretix.gwt.user.client.util.LocaleComparator;
import de.braretix.onx.administration.shared.i18n.AdministrationMessages;
import de.braretix.onx.chat.shared.i18n.ChatConstants;
import de.braretix.onx.comments.shared.i18n.CommentConstants;
import de.braretix.onx.comments.shared.i18n.CommentMessages;
import de.braretix.onx.common.shared.i18n.CalendarConstants;
import de.braretix.onx.common.shared.i18n.EntityTranslationUtil;
import de.braretix.onx.common.shared.i18n.LocalizedMessages;
import de.braretix.onx.common.shared.util.ValueOfMap;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.i18n.EntityStatusMessages;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.design.shared.model.ThemeI18nMessages;
import de.braretix.onx.license.shared.i18n.LicenseMessages;
import de.braretix.onx.like.shared.i18n.LikeMessages;
import de.braretix.onx.migration.shared.i18n.ImportMessages;
import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.i18n.ProfileMessages;
import de.braretix.onx.raweditor.shared.i18n.RawEditorConstants;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterListModel;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.i18n.SurveyMessages;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorConstants;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorMessages;
import de.braretix.onx.workstream.shared.i18n.WorkstreamConstants;
import de.braretix.onx.workstream.shared.i18n.WorkstreamFilterMessages;
import de.braretix.onx.workstream.shared.i18n.WorkstreamMessages;
import de.braretix.onx.workstream.shared.model.WorkstreamFilterId;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Central access point for the client's i18n constants and messages, including the dynamically registered entity,
 * workstream filter and search filter messages.
 * 
 * keyword: i18n messages constants
 */
public final class I18nMediator {

    /**
     * Key-Value constants for the web-site.
     * 
     * File with default values: BasicConstants.properties
     * 
     * keyword: basic
     */
    @Deprecated
    public static final BasicConstants BASIC = GWT.create(BasicConstants.class);

    public static final BasicMessages BASIC_MESSAGES = GWT.create(BasicMessages.class);

    /**
     * i18n-Key-Konfigurationen für die Albums.
     * 
     * File with default values: AlbumConstants.properties
     * 
     * keyword: album
     */
    public static final AlbumConstants ALBUM = GWT.create(AlbumConstants.class);

    /**
     * Album message
     * 
     * File with default values: AlbumMessages.properties
     * 
     * keyword: album
     */
    public static final AlbumMessages ALBUM_MESSAGES = GWT.create(AlbumMessages.class);

    /**
     * i18n-Key-Konfigurationen für die Search.
     * 
     * File with default values: SearchConstants.properties
     * 
     * keyword: search
     */
    public static final SearchConstants SEARCH = GWT.create(SearchConstants.class);

    /**
     * Search message
     * 
     * File with default values: SearchMessages.properties
     * 
     * keyword: search
     */
    public static final SearchMessages SEARCH_MESSAGES = GWT.create(SearchMessages.class);

    /**
     * A constant interface to handle i18n/l10 of footerpages.
     * 
     * File with default values: FooterpagesConstants.properties
     * 
     * keyword: footerpages
     */
    public static final FooterpagesConstants FOOTERPAGES = GWT.create(FooterpagesConstants.class);

    /**
     * Exception on the client (not server exceptions)
     * 
     * File with default values: ExceptionConstants.properties
     * 
     * keyword: exception
     */
    public static final ExceptionConstants EXCEPTION = GWT.create(ExceptionConstants.class);

    /**
     * Exception message
     * 
     * File with default values: ExceptionMessages.properties
     * 
     * keyword: exception
     */
    public static final ExceptionMessages EXCEPTION_MSG = GWT.create(ExceptionMessages.class);

    /**
     * Localized Date and Time Strings
     * 
     * File with default values: DateAndTimeConstants.properties
     * 
     * keyword: datetime
     */
    public static final DateAndTimeConstants DATETIME = GWT.create(DateAndTimeConstants.class);

    /**
     * The toro videolink i18n interface
     * 
     * File with default values: VideolinkConstants.properties
     * 
     * keyword: videolink
     */
    public static final VideolinkConstants VIDEO = GWT.create(VideolinkConstants.class);

    /**
     * Videolink message
     * 
     * File with default values: VideolinkMessages.properties
     * 
     * keyword: videolink
     */
    public static final VideolinkMessages VIDEO_MSG = GWT.create(VideolinkMessages.class);

    /**
     * The toro document i18n interface
     * 
     * File with default values: DocumentConstants.properties
     * 
     * keyword: document
     */
    public static final DocumentConstants DOCUMENT = GWT.create(DocumentConstants.class);

    /**
     * Document message
     * 
     * File with default values: DocumentMessages.properties
     * 
     * keyword: document
     */
    public static final DocumentMessages DOCUMENT_MSG = GWT.create(DocumentMessages.class);

    /**
     * The toro WikiEditor i18n interface
     * 
     * File with default values: WikiEditorConstants.properties
     * 
     * keyword: wiki, edit, wikiEditor
     */
    public static final WikiEditorConstants WIKI_EDITOR = GWT.create(WikiEditorConstants.class);

    /**
     * WikiEditor message
     * 
     * File with default values: WikiEditorMessages.properties
     * 
     * keyword: wiki, edit, wikiEditor
     */
    public static final WikiEditorMessages WIKI_EDITOR_MSG = GWT.create(WikiEditorMessages.class);

    /**
     * The toro Workstream i18n interface
     * 
     * File with default values: WorkstreamConstants.properties
     * 
     * keyword: workstream
     */
    public static final WorkstreamConstants WORKSTREAM = GWT.create(WorkstreamConstants.class);

    /**
     * Workstream message
     * 
     * File with default values: WorkstreamMessages.properties
     * 
     * keyword: workstream
     */
    public static final WorkstreamMessages WORKSTREAM_MSG = GWT.create(WorkstreamMessages.class);

    /**
     * The toro RawEditor i18n interface
     * 
     * File with default values: RawEditorConstants.properties
     * 
     * keyword: raw, edit, rawEditor
     */
    public static final RawEditorConstants RAW_EDITOR = GWT.create(RawEditorConstants.class);

    /**
     * The toro Profile i18n interface
     * 
     * File with default values: ProfileConstants.properties
     * 
     * keyword: profile
     */
    public static final ProfileConstants PROFILE = GWT.create(ProfileConstants.class);

    /**
     * Profile message
     * 
     * File with default values: ProfileMessages.properties
     * 
     * keyword: profile
     */
    public static final ProfileMessages PROFILE_MSG = GWT.create(ProfileMessages.class);

    /**
     * i18n for common
     * 
     * File with default values: BasicConstants.properties
     * 
     * keyword: basis
     */
    public static final de.braretix.onx.common.shared.i18n.BasicConstants BASIC_CONSTANTS = GWT
            .create(de.braretix.onx.common.shared.i18n.BasicConstants.class);

    /**
     * i18n for comment
     * 
     * File with default values: CommentConstants.properties
     * 
     * keyword: comment
     */
    public static final CommentConstants COMMENTS = GWT.create(CommentConstants.class);

    /**
     * Comment Message
     * 
     * File with default values: CommentMessages.properties
     * 
     * keyword: comment
     */
    public static final CommentMessages COMMENTS_MESSAGES = GWT.create(CommentMessages.class);

    /**
     * The toro survey i18n interface
     * 
     * File with default values: SurveyConstants.properties
     * 
     * keyword: survey
     */
    public static final SurveyConstants SURVEY = GWT.create(SurveyConstants.class);

    /**
     * Survey message
     * 
     * File with default values: SurveyMessages.properties
     * 
     * keyword: survey
     */
    public static final SurveyMessages SURVEY_MSG = GWT.create(SurveyMessages.class);

    /**
     * The toro calendar i18n interface
     * 
     * File with default values: CalendarConstants.properties
     * 
     * keyword: calendar
     */
    public static final CalendarConstants CALENDAR = GWT.create(CalendarConstants.class);

    /**
     * I18n messages for Like
     * 
     * File with default values: LikeMessages.properties
     * 
     * keyword: like
     */
    public static final LikeMessages LIKE = GWT.create(LikeMessages.class);

    /**
     * The toro chat i18n interface
     * 
     * File with default values: ChatConstants.properties
     * 
     * keyword: chat
     */
    public static final ChatConstants CHAT = GWT.create(ChatConstants.class);

    /**
     * The toro multi-wiki i18n interface
     * 
     * File with default values: MultiWikiMessages.properties
     * 
     * keyword: multi-wiki
     */
    public static final MultiWikiMessages MULTI_WIKI = GWT.create(MultiWikiMessages.class);

    /**
     * The administration interface
     * 
     * File with default values: AdministrationMessages.properties
     * 
     * keyword: administration
     */
    public static final AdministrationMessages ADMINISTRATION = GWT.create(AdministrationMessages.class);

    /**
     * Version label translations
     * 
     * File with default values: EntityVersionConstants.properties
     * 
     * keyword: version
     */
    public static final EntityVersionConstants ENTITY_VERSION_CONSTANTS = GWT.create(EntityVersionConstants.class);

    /**
     * License translations
     * 
     * File with default values: LicenseMessages.properties
     * 
     * keyword: license
     */
    public static final LicenseMessages LICENSE = GWT.create(LicenseMessages.class);

    /**
     * Theme translations
     * 
     * File with default values: ThemeI18nMessages.properties
     * 
     * keyword: theme
     */
    public static final ThemeI18nMessages THEME_CONSTANTS = GWT.create(ThemeI18nMessages.class);

    /**
     * import translations
     * 
     * File with default values: ImportMessages.properties
     * 
     * keyword: import
     */
    public static final ImportMessages IMPORT = GWT.create(ImportMessages.class);

    /**
     * keyword: entity, status
     */
    public static final ValueOfMap<String, EntityStatusMessages> ENTITY_STATUS_MSG = new ValueOfMap<String, EntityStatusMessages>() {

        @Override
        protected EntityStatusMessages create(String key) {
            // A new instance is built for each key the first time it is requested, and the key
            // becomes its key prefix. ValueOfMap.get is what hands out these instances. The double
            // cast through Object is needed because EntityStatusMessages is an interface that is
            // not declared as a subtype of AbstractDynamicI18n; the generated instance is expected
            // to extend it.
            EntityStatusMessages entityStatusMessage = GWT.create(EntityStatusMessages.class);
            ((AbstractDynamicI18n) (Object) entityStatusMessage).setKeyPrefix(key);
            return entityStatusMessage;
        }
    };

    /**
     * Provides the locale specific constants and messages through the {@link LocalizedMessages} interface.
     * 
     * keyword: messages, localized
     */
    public static final LocalizedMessages LOCALIZED_MESSAGES = new LocalizedMessages() {

        // The comparator is created once and the same instance is returned on every call.
        private final Comparator<String> _localizedComparator = new LocaleComparator();

        @Override
        public Comparator<String> localizedComparator() {
            return _localizedComparator;
        }

        // Several of these methods carry no @Override but are implementations of LocalizedMessages
        // all the same. Each returns the shared static instance, so every caller gets the same
        // object.
        public WorkstreamMessages workstreamMessages() {
            return WORKSTREAM_MSG;
        }

        public WorkstreamConstants workstreamConstants() {
            return WORKSTREAM;
        }

        public VideolinkMessages videolinkMessages() {
            return VIDEO_MSG;
        }

        public VideolinkConstants videolinkConstants() {
            return VIDEO;
        }

        @Override
        public ProfileMessages profileMessages() {
            return PROFILE_MSG;
        }

        @Override
        public ProfileConstants profileConstants() {
            return PROFILE;
        }

        public DocumentMessages documentMessages() {
            return DOCUMENT_MSG;
        }

        public DocumentConstants documentConstants() {
            return DOCUMENT;
        }

        public CalendarConstants calendarConstants() {
            return CALENDAR;
        }

        @Override
        public de.braretix.onx.common.shared.i18n.BasicConstants basicConstants() {
            return BASIC_CONSTANTS;
        }

        public AlbumMessages albumMessages() {
            return ALBUM_MESSAGES;
        }

        public AlbumConstants albumConstants() {
            return ALBUM;
        }

        @Override
        public EntityVersionConstants entityVersionConstants() {
            return ENTITY_VERSION_CONSTANTS;

        }

        public BasicMessages basicMessages() {
            return BASIC_MESSAGES;
        }

        @Override
        public EntityConstants entityConstants(final EntityType entityType) {
            return getEntityConstantsByEntityType(entityType);
        }

        public EntityMessages entityMessages(final EntityType entityType) {
            return getEntityMessagesByEntityType(entityType);
        }

        @Override
        public BasicConstants basicConstantsOld() {
            return BASIC;
        }

        @Override
        public DateAndTimeConstants dateAndTimeConstants() {
            return DATETIME;
        }

        public LikeMessages likeMessages() {
            return LIKE;
        }

        public SurveyMessages surveyMessages() {
            return SURVEY_MSG;
        }

        @Override
        public CommentConstants commentConstants() {
            return COMMENTS;
        }

        public CommentMessages commentMessages() {
            return COMMENTS_MESSAGES;
        }

        public WikiEditorConstants wikiEditorConstants() {
            return WIKI_EDITOR;
        }

        public WikiEditorMessages wikiEditorMessages() {
            return WIKI_EDITOR_MSG;
        }

        public MultiWikiMessages multiWikiMessages() {
            return MULTI_WIKI;
        }

        public RawEditorConstants rawEditorConstants() {
            return RAW_EDITOR;
        }

        // Each distinct key yields its own EntityStatusMessages instance, with that key as its
        // prefix.
        public EntityStatusMessages entityStatusMessages(final String i18nKey) {
            return ENTITY_STATUS_MSG.get(i18nKey);
        }

        @Override
        public SearchConstants searchConstants() {
            return SEARCH;
        }

        @Override
        public AdministrationMessages administration() {
            return ADMINISTRATION;
        }

        @Override
        public ThemeI18nMessages themeI18nMessages() {
            return THEME_CONSTANTS;
        }

        public ImportMessages importMessages() {
            return IMPORT;
        }

        @Override
        public WorkstreamFilterMessages workstreamFilterMessages(final @Nonnull WorkstreamFilterId filterId) {
            return getWorkstreamFilterMessagesByWorkstreamFilter(filterId);
        }

    };

    /**
     * Default constants for entities. These are only returned if there is no entity constants class configured for a
     * certain <code>EntityType</code>.
     * 
     * keyword: entity, constants
     */
    private static final EntityConstants DEFAULT_ENTITY_CONSTANTS = GWT.create(EntityConstants.class);

    /**
     * Default messages for entities. These are only returned if there is no entity messages class configured for a
     * certain <code>EntityType</code>.
     */
    private static final EntityMessages DEFAULT_ENTITY_MESSAGES = GWT.create(EntityMessages.class);

    /**
     * keyword: entity, constants, map
     */
    private static final Map<EntityType, EntityConstants> ENTITY_CONSTANTS_MAP = Maps.newHashMap();

    /**
     * keyword: entity, messages, map
     */
    private static final Map<EntityType, EntityMessages> ENTITY_MESSAGES_MAP = Maps.newHashMap();

    /**
     * keyword: workstream, filter, map
     */
    private static final Map<WorkstreamFilterId, WorkstreamFilterMessages> WORKSTREAM_FILTER_MESSAGES_MAP = Maps
            .newHashMap();

    /**
     * keyword: workstream, filter, default, message
     */
    private static final WorkstreamFilterMessages DEFAULT_WORKSTREAM_FILTER_MESSAGES = GWT
            .create(WorkstreamFilterMessages.class);

    /**
     * keyword: search, filter, map
     */
    private static final Map<SearchTextBoxFilterId, SearchFilterMessages> SEARCH_TEXT_BOX_FILTER_MESSAGES_MAP = Maps
            .newHashMap();

    /**
     * keyword: search, filter, default, message
     */
    private static final SearchFilterMessages DEFAULT_SEARCH_TEXT_BOX_FILTER_MESSAGES = GWT
            .create(SearchFilterMessages.class);

    /**
     * Keeps the rules in their configured order.
     * 
     * keyword: genitive, rule, regexp
     */
    private static final Map<RegExp, String> GENITIVE_RULE_CACHE = new LinkedHashMap<RegExp, String>();

    private I18nMediator() {
    }

    // initially fill the genitive rule cache
    static {
        // This runs during class initialization, after the static field initializers above it,
        // because Java runs static initializers in textual order. BASIC_CONSTANTS and
        // GENITIVE_RULE_CACHE are declared earlier, so both are already set when this executes.
        // Moving this block above those declarations would make it see null.
        fillGenitiveRuleCache();
    }

    /**
     * Registers the dynamic entity constants and messages, workstream filter messages and search text box filter
     * messages.
     */
    public static void registerDynamicI18NMessages() {
        // This must be called once, after the host properties bean is available and before any
        // per-type or per-filter lookup. Until then the getters fall back to the shared default
        // instances. A second call throws IllegalStateException on the first key that is already
        // registered, because the register methods reject duplicates and nothing clears the maps.
        registerEntityConstantsAndMessages();
        registerWorkstreamFilterMessages();
        registerSearchTextBoxFilterMessages();
    }

    /**
     * One constants and one messages instance are created for each active entity type. Each
     * instance resolves its keys with the entity type's key part as a suffix, so one interface
     * serves every type.
     */
    private static void registerEntityConstantsAndMessages() {
        // The types come from getActiveOrderedEntityTypes, so inactive types are not registered
        // and resolve to DEFAULT_ENTITY_CONSTANTS and DEFAULT_ENTITY_MESSAGES. Since the set is an
        // ImmutableSet it holds no duplicates, so the loop itself never triggers the duplicate
        // check.
        final ImmutableSet<EntityType> entityTypes = HostPropertiesMediator.getHostPropertiesBean()
                .getActiveOrderedEntityTypes();

        for (final EntityType entityType : entityTypes) {
            final String entityKey = EntityTranslationUtil.getEntityTypeKeyPart(entityType);

            // Each type needs its own GWT.create instance because the key suffix is stored on the
            // instance. Reusing one instance for several types would leave all of them using the
            // last suffix that was set.
            final EntityConstants dynamicConstants = GWT.create(EntityConstants.class);
            ((AbstractDynamicI18n) dynamicConstants).setKeySuffix(entityKey);
            I18nMediator.registerEntityConstants(entityType, dynamicConstants);

            final EntityMessages dynamicMessages = GWT.create(EntityMessages.class);
            ((AbstractDynamicI18n) dynamicMessages).setKeySuffix(entityKey);
            I18nMediator.registerEntityMessages(entityType, dynamicMessages);

        }
    }

    private static void registerWorkstreamFilterMessages() {

        final ImmutableSet<WorkstreamFilterId> filters = HostPropertiesMediator.getHostPropertiesBean()
                .getAllWorkstreamFilters();

        for (final WorkstreamFilterId f : filters) {
            // Unlike entity types, workstream filters use the filter id as a key prefix rather
            // than a suffix.
            final WorkstreamFilterMessages messages = GWT.create(WorkstreamFilterMessages.class);
            ((AbstractDynamicI18n) messages).setKeyPrefix(f.getId());

            I18nMediator.registerWorkstreamFilterMessages(f, messages);
        }
    }

    private static void registerSearchTextBoxFilterMessages() {

        final SearchTextBoxFilterListModel searchTextBoxFilters = HostPropertiesMediator.getHostPropertiesBean()
                .getSearchTextBoxFilters();
        // Only the keys of the filter map are used; the filter values themselves play no part in
        // message lookup.
        final ImmutableSet<SearchTextBoxFilterId> ids = searchTextBoxFilters.getFilters().keySet();

        for (final SearchTextBoxFilterId id : ids) {
            // A fresh instance is needed for each filter id, because the key prefix is set on the
            // instance.
            final SearchFilterMessages messages = GWT.create(SearchFilterMessages.class);
            ((AbstractDynamicI18n) messages).setKeyPrefix(id.getId());

            I18nMediator.registerSearchTextBoxFilterMessages(id, messages);
        }
    }

    /**
     * Takes the configured genitive rule string, parses it and fills the internal cache mapping the {@link RegExp}'s to
     * the configured replacement. If the rules are not parseable as JSON, only a warning is logged.
     */
    private static void fillGenitiveRuleCache() {
        // Only JSONException is caught. If the top-level value is not an array, isArray() returns
        // null and rules.size() throws a NullPointerException instead. The same happens when an
        // element is not an object, or when "pattern" or "replacement" is missing or is not a
        // string. Such an exception escapes the static initializer and fails class initialization.
        try {
            final JSONArray rules = JSONParser.parseStrict(BASIC_CONSTANTS.genitiveRules()).isArray();
            for (int i = 0; i < rules.size(); i++) {
                final JSONObject rule = rules.get(i).isObject();
                final JSONString pattern = rule.get("pattern").isString();
                final JSONString replacement = rule.get("replacement").isString();
                // An invalid regular expression in "pattern" makes RegExp.compile throw, and that
                // is not caught here either. Rules that were already added before the failing one
                // stay in the cache.
                GENITIVE_RULE_CACHE.put(RegExp.compile(pattern.stringValue()), replacement.stringValue());
            }
        } catch (final JSONException ex) {
            // After a parse failure the cache keeps whatever entries were added so far. For
            // parseStrict that is normally none, so makeGenitive then always returns "no
            // genitive".
            LoggingUtil.warn(null, "error parsing genitive rules '" + BASIC_CONSTANTS.genitiveRules() + "', "
                    + ex.getMessage());
        }
    }

    /**
     * Register the given {@link EntityMessages} object for a certain {@link EntityType} object.
     * 
     * @param type {@link EntityType}
     * @param entityMessages {@link EntityMessages}
     * @throws IllegalStateException if there was already registered an EntityMessages for the given type
     * @throws NullPointerException if the given entityMessages object is <code>null</code>
     */
    private static void registerEntityMessages(final EntityType type, final EntityMessages entityMessages) {
        // The duplicate check runs before the null check. A repeated type therefore fails with
        // IllegalStateException even when the new value is null.
        if (ENTITY_MESSAGES_MAP.containsKey(type)) {
            throw new IllegalStateException("An EntityMessages is already registered for the type " + type.getName());
        }

        if (entityMessages == null) {
            throw new NullPointerException("EntityMessages must not be null");
        }

        ENTITY_MESSAGES_MAP.put(type, entityMessages);
    }

    /**
     * Register the given {@link EntityConstants} object for a certain {@link EntityType} object.
     * 
     * @param type {@link EntityType}
     * @param entityConstants {@link EntityConstants}
     * @throws IllegalStateException if there was already registered an entity constant for the given type
     * @throws NullPointerException if the given entityConstants object is <code>null</code>
     */
    private static void registerEntityConstants(final EntityType type, final EntityConstants entityConstants) {
        // The duplicate check comes first here as well, so an already registered type reports
        // IllegalStateException rather than NullPointerException.
        if (ENTITY_CONSTANTS_MAP.containsKey(type)) {
            throw new IllegalStateException("An EntityConstant is already registered for the type " + type.getName());
        }

        if (entityConstants == null) {
            throw new NullPointerException("EntityConstant must not be null");
        }

        ENTITY_CONSTANTS_MAP.put(type, entityConstants);
    }

    private static void registerWorkstreamFilterMessages(final WorkstreamFilterId filterId,
            final WorkstreamFilterMessages workstreamFilterMessages) {
        // Registration of a filter id is allowed only once, and the existing entry is never
        // replaced.
        if (WORKSTREAM_FILTER_MESSAGES_MAP.containsKey(filterId)) {
            throw new IllegalStateException("A WorkstreamFilterMessages is already registered for the filter "
                    + filterId);
        }

        if (workstreamFilterMessages == null) {
            throw new NullPointerException("WorkstreamFilterMessages must not be null");
        }

        WORKSTREAM_FILTER_MESSAGES_MAP.put(filterId, workstreamFilterMessages);
    }

    private static void registerSearchTextBoxFilterMessages(final @Nonnull SearchTextBoxFilterId filterId,
            final @Nonnull SearchFilterMessages searchFilterMessages) {
        // The @Nonnull annotations are not enforced, so null is still checked at runtime below. An
        // id that is already present is rejected before that.
        if (SEARCH_TEXT_BOX_FILTER_MESSAGES_MAP.containsKey(filterId)) {
            throw new IllegalStateException("A SearchFilterMessages is already registered for the filter " + filterId);
        }

        if (searchFilterMessages == null) {
            throw new NullPointerException("SearchFilterMessages must not be null");
        }

        SEARCH_TEXT_BOX_FILTER_MESSAGES_MAP.put(filterId, searchFilterMessages);
    }

    /**
     * Returns the {@link EntityConstants} for a given {@link EntityType}
     * 
     * @param type {@link EntityType}
     * @return {@link EntityConstants}
     */
    public static @Nonnull
    EntityConstants getEntityConstantsByEntityType(final @Nullable EntityType type) {
        // A null type or an unregistered type both yield null from the HashMap, so the shared
        // default is returned. This method therefore never returns null.
        final EntityConstants entityConstants = ENTITY_CONSTANTS_MAP.get(type);
        return entityConstants != null ? entityConstants : DEFAULT_ENTITY_CONSTANTS;
    }

    /**
     * Returns the {@link EntityMessages} for a given {@link EntityType}
     * 
     * @param type {@link EntityType}
     * @return {@link EntityMessages}
     */
    public static EntityMessages getEntityMessagesByEntityType(final @Nullable EntityType type) {
        // The fallback to DEFAULT_ENTITY_MESSAGES applies both to a null type and to a type
        // missing from the map.
        final EntityMessages entityMessages = ENTITY_MESSAGES_MAP.get(type);
        return entityMessages != null ? entityMessages : DEFAULT_ENTITY_MESSAGES;
    }

    private static WorkstreamFilterMessages getWorkstreamFilterMessagesByWorkstreamFilter(
            final @Nullable WorkstreamFilterId filterId) {
        // Any unregistered or null filter id gets the single shared default instance, which has no
        // key prefix set.
        final WorkstreamFilterMessages messages = WORKSTREAM_FILTER_MESSAGES_MAP.get(filterId);
        return messages != null ? messages : DEFAULT_WORKSTREAM_FILTER_MESSAGES;
    }

    public static @Nonnull
    SearchFilterMessages getSearchFilterMessagesByFilterId(final @Nullable SearchTextBoxFilterId filterId) {
        // Ids are matched with the HashMap, which uses equals and hashCode of
        // SearchTextBoxFilterId. A different instance with an equal id still finds its messages.
        final SearchFilterMessages messages = SEARCH_TEXT_BOX_FILTER_MESSAGES_MAP.get(filterId);
        return messages != null ? messages : DEFAULT_SEARCH_TEXT_BOX_FILTER_MESSAGES;
    }

    /**
     * Returns the localized short month names, starting with January.
     * 
     * @return the short month names
     */
    public static String[] getMonthShortNameArray() {
        // The array is rebuilt on each call, so callers may modify it freely. Index 0 is January
        // and index 11 is December.
        final String[] monthShortNameArray = { CALENDAR.januarShort(), CALENDAR.februarShort(), CALENDAR.marchShort(),
                CALENDAR.aprilShort(), CALENDAR.mayShort(), CALENDAR.juneShort(), CALENDAR.julyShort(),
                CALENDAR.augustShort(), CALENDAR.septemberShort(), CALENDAR.octoberShort(), CALENDAR.novemberShort(),
                CALENDAR.decemberShort() };
        return monthShortNameArray;
    }

    /**
     * Returns the localized short weekday names, starting with Sunday.
     * 
     * @return the short weekday names
     */
    public static String[] getWeekdayShortNameArray() {
        // The result is ordered starting with Sunday: index 0 is Sunday and index 6 is Saturday.
        return getDynamicI18nDateTimeFormatInfo().weekdaysShort();
    }

    public static String getMonthShortName(final int month) {
        // The month is 1-based: 1 is January and 12 is December. For example, month 3 reads index
        // 2, which is March.
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("Month must be between 1 and 12");
        }
        return getMonthShortNameArray()[month - 1];
    }

    public static DefaultDateTimeFormatInfo getDynamicI18nDateTimeFormatInfo() {
        return DynamicI18nDateTimeFormatInfo.getInstance();
    }

    private static final class DynamicI18nDateTimeFormatInfo extends DefaultDateTimeFormatInfo {
        /**
         * The instance is created lazily without synchronization, which relies on the
         * single-threaded client environment. Because every getter reads the constants on each
         * call, the cached instance never holds stale values.
         */
        private static DynamicI18nDateTimeFormatInfo _instance = null;

        public static DynamicI18nDateTimeFormatInfo getInstance() {
            if (_instance == null) {
                _instance = new DynamicI18nDateTimeFormatInfo();
            }
            return _instance;
        }

        /**
         * The full and long date formats share the same pattern as the default one. The medium and
         * short formats use the fixed-width variant instead.
         */
        public String dateFormat() {
            return BASIC_CONSTANTS.dateFormat();
        }

        public String dateFormatFull() {
            return BASIC_CONSTANTS.dateFormat();
        }

        public String dateFormatLong() {
            return BASIC_CONSTANTS.dateFormat();
        }

        public String dateFormatMedium() {
            return BASIC_CONSTANTS.dateFormatFixedWidth();
        }

        public String dateFormatShort() {
            return BASIC_CONSTANTS.dateFormatFixedWidth();
        }

        public String[] ampms() {
            // The order is fixed: index 0 is the AM marker and index 1 is the PM marker.
            return new String[] { DATETIME.am(), DATETIME.pm() };
        }

        public String[] monthsFull() {
            return new String[] { DATETIME.january(), DATETIME.february(), DATETIME.march(), DATETIME.april(),
                    DATETIME.may(), DATETIME.june(), DATETIME.july(), DATETIME.august(), DATETIME.september(),
                    DATETIME.october(), DATETIME.november(), DATETIME.december() };
        }

        public String[] monthsFullStandalone() {
            // The standalone variants return the same names as the formatting variants, so no
            // separate standalone forms are provided.
            return monthsFull();
        }

        public String[] monthsNarrow() {
            return new String[] { DATETIME.januaryNarrow(), DATETIME.februaryNarrow(), DATETIME.marchNarrow(),
                    DATETIME.aprilNarrow(), DATETIME.mayNarrow(), DATETIME.juneNarrow(), DATETIME.julyNarrow(),
                    DATETIME.augustNarrow(), DATETIME.septemberNarrow(), DATETIME.octoberNarrow(),
                    DATETIME.novemberNarrow(), DATETIME.decemberNarrow() };
        }

        public String[] monthsNarrowStandalone() {
            return monthsNarrow();
        }

        @Override
        public String[] weekdaysNarrow() {
            return new String[] { DATETIME.sundayNarrow(), DATETIME.mondayNarrow(), DATETIME.tuesdayNarrow(),
                    DATETIME.wednesdayNarrow(), DATETIME.thursdayNarrow(), DATETIME.fridayNarrow(),
                    DATETIME.saturdayNarrow() };
        }

        public String[] weekdaysNarrowStandalone() {
            return weekdaysNarrow();
        }

        @Override
        public String[] weekdaysShort() {
            return new String[] { DATETIME.sundayShort(), DATETIME.mondayShort(), DATETIME.tuesdayShort(),
                    DATETIME.wednesdayShort(), DATETIME.thursdayShort(), DATETIME.fridayShort(),
                    DATETIME.saturdayShort() };
        }

        public String[] weekdaysShortStandalone() {
            return weekdaysShort();
        }

        /**
         * The default and full time formats include seconds. Long and medium use the fixed-width
         * pattern without seconds, and short uses the plain time format.
         */
        public String timeFormat() {
            return BASIC_CONSTANTS.timeFormatFixedWidthWithSeconds();
        }

        public String timeFormatFull() {
            return BASIC_CONSTANTS.timeFormatFixedWidthWithSeconds();
        }

        public String timeFormatLong() {
            return BASIC_CONSTANTS.timeFormatFixedWidth();
        }

        public String timeFormatMedium() {
            return BASIC_CONSTANTS.timeFormatFixedWidth();
        }

        public String timeFormatShort() {
            return BASIC_CONSTANTS.timeFormat();
        }

    }

    /**
     * Resolves the given message via {@link I18nMessageUtil}
     * 
     * @param message - message to resolve
     * @return resolved String
     */
    public static String resolveMessage(final I18nMessage message) {
        // This is a plain pass-through to I18nMessageUtil with no extra handling here.
        return I18nMessageUtil.resolveMessage(message);
    }

    /**
     * Returns the given name in genitive case. It takes the configured genitive rule set and applies each rule to the
     * given name. The first rule matching the name determines the genitive transformation.
     * 
     * @param name the name to create the genitive version for
     * 
     * @return the genitive version of name as a String; if no rule matches the name no genitive version can be created
     *         and "no genitive" is returned
     */
    public static String makeGenitive(final String name) {
        // Rules are tried in the order they were read from the configured JSON array, because
        // GENITIVE_RULE_CACHE is a LinkedHashMap. The first rule whose pattern tests true wins and
        // later rules are never consulted, so more specific patterns must come before general ones
        // in the configuration. If the cache is empty, either because the rules could not be
        // parsed or because the array was empty, every name falls through to "no genitive".
        for (final Map.Entry<RegExp, String> rule : GENITIVE_RULE_CACHE.entrySet()) {
            if (rule.getKey().test(name)) {
                // The same compiled RegExp is used for both test and replace, so the replacement
                // string may refer to groups captured by the pattern. Whether all matches or only
                // the first are replaced depends on the flags of the compiled pattern, and
                // fillGenitiveRuleCache compiles without any flags.
                return rule.getKey().replace(name, rule.getValue());
            }
        }
        // This is a fixed literal, not a localized string. Callers cannot tell it apart from a
        // real result except by comparing against this exact text.
        return "no genitive";
    }
}
