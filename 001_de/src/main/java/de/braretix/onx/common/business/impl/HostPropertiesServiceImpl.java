/*
 * Builds the host properties bean the client gets from two sources: values fixed once in the
 * constructor from the host.* settings, and values read again on each call from the changeable
 * Settings, the filter configuration, the person service and the entity configuration service. The
 * constructor parses the settings into a private template bean. getHostPropertiesForLocale copies
 * that template field by field into a fresh bean and then adds the per-call values, so callers
 * never get the template itself. The setter-injected collaborators are null until Spring calls
 * their setters, and the per-call methods use them without checks.
 */
package de.braretix.onx.common.business.impl;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.onx.common.business.HostPropertiesService;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.searchnew.business.FilterConfiguration;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterListModel;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Takes the host properties from the changeable {@link Settings} (read anew per call, so changes
 * reach the next session) and from the {@code host.*} entries of the settings file.
 */
@Service
@ParametersAreNonnullByDefault
public class HostPropertiesServiceImpl implements HostPropertiesService {

	/**
	 * Not copied at startup but asked on every call, so an administrator's change shows in the
	 * next bean built.
	 */
	private final Settings _settings;
	/**
	 * Only the constructor writes this template and only getHostPropertiesForLocale reads it,
	 * copying each field into the bean it returns.
	 */
	private final HostPropertiesBean _fixed = new HostPropertiesBean();

	/**
	 * Each host.* setting is read once here; the editor toolbar default is a nested array of
	 * button-group names, kept as an unparsed string.
	 */
	@Autowired
	public HostPropertiesServiceImpl(final Settings settings,
			@Value("${host.defaultEntityId:}") final String defaultEntityId,
			@Value("${host.headerCalendarEntityType:}") final String headerCalendarEntityType,
			@Value("${host.editorToolbar:[[\"Format\"],[\"Bold\",\"Italic\",\"Underline\",\"Strike\"],[\"NumberedList\",\"BulletedList\"],[\"Link\",\"Unlink\"],[\"Image\",\"Table\"],[\"Undo\",\"Redo\"]]}") final String editorToolbar,
			@Value("${host.socialAppStartToken:}") final String socialAppStartToken,
			@Value("${host.googleAnalyticsAccount:}") final String googleAnalyticsAccount,
			@Value("${host.maxImageDimensions:4096}") final int maxImageDimensions,
			@Value("${host.commentsDisplayedLength:500}") final int commentsDisplayedLength,
			@Value("${host.maxDirectMessageLength:2000}") final int maxDirectMessageLength,
			@Value("${host.systemMinDateYear:1900}") final int systemMinDateYear,
			@Value("${host.systemMaxDateYear:2100}") final int systemMaxDateYear,
			@Value("${host.testingSystem:false}") final boolean testingSystem,
			@Value("${host.searchContextShown:true}") final boolean searchContextShown,
			@Value("${host.alwaysShowSearchContextFilter:false}") final boolean alwaysShowSearchContextFilter,
			@Value("${host.collapseToRestrictingFilters:false}") final boolean collapseToRestrictingFilters,
			@Value("${host.copyAddressIconActivated:true}") final boolean copyAddressIconActivated,
			@Value("${host.headerCalendarIconEnabled:false}") final boolean headerCalendarIconEnabled,
			@Value("${host.ordinaryUsersMayInviteMembers:true}") final boolean ordinaryUsersMayInviteMembers,
			@Value("${host.ordinaryUsersMayRecommendToMembers:true}") final boolean ordinaryUsersMayRecommendToMembers,
			@Value("${host.useExternalSearchProvider:false}") final boolean useExternalSearchProvider) {
		_settings = settings;
		// An empty or whitespace-only host.defaultEntityId yields null; any other value is handed
		// to EntityId.parse as given.
		_fixed.setDefaultEntityId(defaultEntityId.trim().isEmpty() ? null : EntityId.parse(defaultEntityId));
		_fixed.setHeaderCalendarEntityType(EntityType.getEntityTypeByName(headerCalendarEntityType));
		_fixed.setEditorToolbar(editorToolbar);
		// After trimming, a blank start token or analytics account becomes null, e.g. "  " gives
		// null and " abc " gives "abc".
		_fixed.setSocialAppStartToken(Strings.emptyToNull(socialAppStartToken.trim()));
		_fixed.setGoogleAnalyticsAccount(Strings.emptyToNull(googleAnalyticsAccount.trim()));
		_fixed.setMaxImageDimensions(maxImageDimensions);
		_fixed.setCommentsDisplayedLength(commentsDisplayedLength);
		_fixed.setMaxDirectMessageLength(maxDirectMessageLength);
		_fixed.setSystemMinDateYear(Integer.valueOf(systemMinDateYear));
		_fixed.setSystemMaxDateYear(Integer.valueOf(systemMaxDateYear));
		_fixed.setTestingSystem(testingSystem);
		_fixed.setSearchContextShown(searchContextShown);
		_fixed.setAlwaysShowSearchContextFilter(alwaysShowSearchContextFilter);
		_fixed.setCollapseToRestrictingFilters(collapseToRestrictingFilters);
		_fixed.setCopyAddressIconActivated(copyAddressIconActivated);
		_fixed.setHeaderCalendarIconEnabled(headerCalendarIconEnabled);
		_fixed.setOrdinaryUsersMayInviteMembers(ordinaryUsersMayInviteMembers);
		_fixed.setOrdinaryUsersMayRecommendToMembers(ordinaryUsersMayRecommendToMembers);
		_fixed.setUseExternalSearchProvider(useExternalSearchProvider);
	}

	@Override
	@Nonnull
	public HostPropertiesBean getHostPropertiesForLocale(final String locale) {
		// A new bean per call, because the per-call values, such as the role translations for the
		// locale, differ between callers.
		final HostPropertiesBean bean = new HostPropertiesBean();
		bean.setDefaultEntityId(_fixed.getDefaultEntityId());
		bean.setHeaderCalendarEntityType(_fixed.getHeaderCalendarEntityType());
		bean.setEditorToolbar(_fixed.getEditorToolbar());
		bean.setSocialAppStartToken(_fixed.getSocialAppStartToken());
		bean.setGoogleAnalyticsAccount(_fixed.getGoogleAnalyticsAccount());
		bean.setMaxImageDimensions(_fixed.getMaxImageDimensions());
		bean.setCommentsDisplayedLength(_fixed.getCommentsDisplayedLength());
		bean.setMaxDirectMessageLength(_fixed.getMaxDirectMessageLength());
		bean.setSystemMinDateYear(_fixed.getSystemMinDateYear());
		bean.setSystemMaxDateYear(_fixed.getSystemMaxDateYear());
		bean.setTestingSystem(_fixed.isTestingSystem());
		bean.setSearchContextShown(_fixed.isSearchContextShown());
		bean.setAlwaysShowSearchContextFilter(_fixed.isAlwaysShowSearchContextFilter());
		bean.setCollapseToRestrictingFilters(_fixed.isCollapseToRestrictingFilters());
		bean.setCopyAddressIconActivated(_fixed.isCopyAddressIconActivated());
		bean.setHeaderCalendarIconEnabled(_fixed.isHeaderCalendarIconEnabled());
		bean.setOrdinaryUsersMayInviteMembers(_fixed.isOrdinaryUsersMayInviteMembers());
		bean.setOrdinaryUsersMayRecommendToMembers(_fixed.isOrdinaryUsersMayRecommendToMembers());
		bean.setUseExternalSearchProvider(_fixed.isUseExternalSearchProvider());
		// the changeable settings are read per call
		bean.setHiddenPersonFields(ImmutableSet.copyOf(_settings.getHiddenPersonFields()));
		bean.setModificationRestrictedPersonFields(_settings.getModificationRestrictedPersonFields());
		bean.setMaxImageSize(_settings.getImageMaxFileSize());
		// Uses the same ordered list as getSearchTextBoxFilters, so the filter order and the
		// search box filters both follow the filter configuration.
		bean.setOrderedFilterTypes(_filterConfiguration.getOrderedFilterTypes());
		bean.setSearchTextBoxFilters(getSearchTextBoxFilters());
		// The only value that depends on the locale argument.
		bean.setPersonRolesTranslation(_personService.getRolesTranslation(locale));
		// These two were fixed when Spring called their setters, not read per call.
		bean.setTagsForDocumentsEnabled(_tagsForDocumentsEnabled);
		bean.setVisibleRoleNames(_visibleRoleNames);
		// A HashMap keeps no order, so the order of getOrderedEntityTypes doesn't carry into this
		// map; a type listed twice keeps the config of its last put.
		final Map<EntityType, ClientEntityConfig> entityConfigs = new HashMap<EntityType, ClientEntityConfig>();
		for (final EntityType type : _entityConfigService.getOrderedEntityTypes()) {
			entityConfigs.put(type, _entityConfigService.getClientEntityConfig(type));
		}
		bean.setClientEntityConfigs(entityConfigs);
		return bean;
	}

	/**
	 * @return one filter of the search box per filter type of the search, over the whole platform, each named
	 *         as its filter type; the first ("all") is the default
	 */
	@Nonnull
	private SearchTextBoxFilterListModel getSearchTextBoxFilters() {
		// A LinkedHashMap keeps the filter types' order, so the first key belongs to the first
		// filter type. Ids come from filter type names: two types with the same name share one
		// entry, which keeps the first position and takes the later model.
		final Map<SearchTextBoxFilterId, SearchTextBoxFilterModel> filters = new LinkedHashMap<SearchTextBoxFilterId, SearchTextBoxFilterModel>();
		for (final FilterType filterType : _filterConfiguration.getOrderedFilterTypes()) {
			final SearchTextBoxFilterId id = new SearchTextBoxFilterId(filterType.getName());
			filters.put(id, new SearchTextBoxFilterModel(id, filterType, SearchContext.ENTIRE_PLATFORM));
		}
		// With no filter types the map is empty and getFirst returns null, so the list has no
		// default filter.
		return new SearchTextBoxFilterListModel(filters, Iterables.getFirst(filters.keySet(), null));
	}

	/**
	 * Set through setFilterConfiguration; read by getHostPropertiesForLocale and
	 * getSearchTextBoxFilters.
	 */
	private FilterConfiguration _filterConfiguration;

	/** The filter types of the search, in the order of the filter configuration. */
	@Autowired
	public void setFilterConfiguration(final FilterConfiguration filterConfiguration) {
		_filterConfiguration = filterConfiguration;
	}

	private PersonService _personService;
	private boolean _tagsForDocumentsEnabled;
	/**
	 * Starts as an empty set and is replaced by setVisibleRoleNames.
	 */
	private ImmutableSet<String> _visibleRoleNames = ImmutableSet.of();

	/** The person roles' names in the user's language. */
	@Autowired
	public void setPersonService(final PersonService personService) {
		_personService = personService;
	}

	/** Whether documents carry tags (setting host.tagsForDocumentsEnabled). */
	@Autowired
	public void setTagsForDocumentsEnabled(@Value("${host.tagsForDocumentsEnabled:false}") final boolean tagsForDocumentsEnabled) {
		// The @Value on the parameter supplies the setting, false when it is not set.
		_tagsForDocumentsEnabled = tagsForDocumentsEnabled;
	}

	/** The person roles users see, comma-separated (setting host.visibleRoleNames, e.g. ADMIN,SUPERADMIN). */
	@Autowired
	public void setVisibleRoleNames(@Value("${host.visibleRoleNames:}") final String visibleRoleNames) {
		// Example: " ADMIN, ,SUPERADMIN,ADMIN " is split at commas, trimmed, stripped of the empty
		// piece and de-duplicated to ADMIN, SUPERADMIN in first-seen order; an empty setting gives
		// an empty set.
		_visibleRoleNames = ImmutableSet.copyOf(Splitter.on(',').trimResults().omitEmptyStrings().split(visibleRoleNames));
	}

	private EntityConfigService _entityConfigService;

	/** The configuration of the entity types for the client. */
	@Autowired
	public void setEntityConfigService(final EntityConfigService entityConfigService) {
		_entityConfigService = entityConfigService;
	}
}
