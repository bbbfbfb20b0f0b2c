package de.braretix.onx.common.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;
import de.braretix.onx.person.shared.model.ProductHintsOption;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.LearnToRankToggleValue;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterListModel;
import de.braretix.onx.searchnew.shared.model.TranslatedProfileAttributeFacet;
import de.braretix.onx.workstream.shared.model.WorkstreamFilterId;
import de.braretix.onx.workstream.shared.model.WorkstreamReadConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the installation that the web client needs, sent once per session
 * ({@code /host}), some of them in the user's language.
 */
public class HostPropertiesBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Collections start empty and enums start at fixed values, so a bean the server fills only in
	 * part still answers without null.
	 */
	private ImmutableSet<EntityType> _activeOrderedEntityTypes = ImmutableSet.of();
	private EntityId _defaultEntityId;
	private EntityType _headerCalendarEntityType;
	private String _editorToolbar = "";
	private String _socialAppStartToken;
	private String _googleAnalyticsAccount;
	private ImmutableSet<String> _hiddenPersonFields = ImmutableSet.of();
	private ImmutableList<String> _modificationRestrictedPersonFields = ImmutableList.of();
	private ImmutableMap<String, String> _profileBadgeFieldTranslation = ImmutableMap.of();
	/**
	 * This is boxed and starts at 0. The setter accepts null, and unboxing the getter's result
	 * then throws NullPointerException.
	 */
	private Long _maxImageSize = Long.valueOf(0);
	private int _maxImageDimensions;
	private int _commentsDisplayedLength;
	private int _maxDirectMessageLength;
	/**
	 * Boxed so that null can stand for no limit. Callers must check for null before unboxing.
	 */
	private Integer _systemMinDateYear;
	private Integer _systemMaxDateYear;
	/**
	 * All flags start false, so every feature stays off until the server sets it.
	 */
	private boolean _testingSystem;
	private boolean _searchContextShown;
	private boolean _alwaysShowSearchContextFilter;
	private boolean _collapseToRestrictingFilters;
	private boolean _copyAddressIconActivated;
	private boolean _headerCalendarIconEnabled;
	private boolean _ordinaryUsersMayInviteMembers;
	private boolean _ordinaryUsersMayRecommendToMembers;
	private boolean _useExternalSearchProvider;
	private ImmutableSet<WorkstreamFilterId> _allWorkstreamFilters = ImmutableSet.of();
	/**
	 * These are the defaults when the server does not set them: read tracking enabled, product
	 * hints hidden, learning to rank disabled.
	 */
	private WorkstreamReadConfig _workstreamReadConfig = WorkstreamReadConfig.ENABLED;
	private ProductHintsOption _showProductHints = ProductHintsOption.HIDDEN;
	private LearnToRankToggleValue _learnToRankEnabled = LearnToRankToggleValue.DISABLED;
	private PersonRolesClientTranslation _personRolesTranslation;
	/**
	 * A new instance per bean. The getter hands out this same instance, not a copy.
	 */
	private SearchTextBoxFilterListModel _searchTextBoxFilters = new SearchTextBoxFilterListModel();
	/**
	 * Replaced as a whole by setClientEntityConfigs. Entity types missing from the map give null
	 * on lookup.
	 */
	private HashMap<EntityType, ClientEntityConfig> _clientEntityConfigs = new HashMap<EntityType, ClientEntityConfig>();

	/**
	 * The server builds the bean empty and then fills it through the setters.
	 */
	public HostPropertiesBean() {
	}

	/** @return the activated entity types, in configured order */
	public ImmutableSet<EntityType> getActiveOrderedEntityTypes() {
		// ImmutableSet iterates in insertion order, and the configured order rests on that.
		return _activeOrderedEntityTypes;
	}

	/**
	 * Like the other setters, this accepts null, and the getter then returns null instead of the
	 * empty default.
	 */
	public void setActiveOrderedEntityTypes(final ImmutableSet<EntityType> activeOrderedEntityTypes) {
		_activeOrderedEntityTypes = activeOrderedEntityTypes;
	}

	/** @return the entity new content is created in when no other is chosen, null for none */
	public EntityId getDefaultEntityId() {
		return _defaultEntityId;
	}

	public void setDefaultEntityId(final EntityId defaultEntityId) {
		_defaultEntityId = defaultEntityId;
	}

	/** @return the entity type the calendar icon of the header creates, null for none */
	public EntityType getHeaderCalendarEntityType() {
		return _headerCalendarEntityType;
	}

	public void setHeaderCalendarEntityType(final EntityType headerCalendarEntityType) {
		_headerCalendarEntityType = headerCalendarEntityType;
	}

	/** @return the name of the toolbar configuration of the HTML editor */
	public String getEditorToolbar() {
		return _editorToolbar;
	}

	public void setEditorToolbar(final String editorToolbar) {
		_editorToolbar = editorToolbar;
	}

	/** @return the history token the social app starts with, null for the personal start page */
	public String getSocialAppStartToken() {
		return _socialAppStartToken;
	}

	public void setSocialAppStartToken(final String socialAppStartToken) {
		_socialAppStartToken = socialAppStartToken;
	}

	/** @return the web analytics account, null for no tracking */
	public String getGoogleAnalyticsAccount() {
		return _googleAnalyticsAccount;
	}

	public void setGoogleAnalyticsAccount(final String googleAnalyticsAccount) {
		_googleAnalyticsAccount = googleAnalyticsAccount;
	}

	/** @return the profile fields that are not shown */
	public ImmutableSet<String> getHiddenPersonFields() {
		return _hiddenPersonFields;
	}

	public void setHiddenPersonFields(final ImmutableSet<String> hiddenPersonFields) {
		_hiddenPersonFields = hiddenPersonFields;
	}

	/** @return the profile fields users cannot change */
	public ImmutableList<String> getModificationRestrictedPersonFields() {
		return _modificationRestrictedPersonFields;
	}

	public void setModificationRestrictedPersonFields(final ImmutableList<String> modificationRestrictedPersonFields) {
		_modificationRestrictedPersonFields = modificationRestrictedPersonFields;
	}

	/** @return the names of profile fields and option keys in the user's language */
	public ImmutableMap<String, String> getProfileBadgeFieldTranslation() {
		return _profileBadgeFieldTranslation;
	}

	public void setProfileBadgeFieldTranslation(final ImmutableMap<String, String> profileBadgeFieldTranslation) {
		_profileBadgeFieldTranslation = profileBadgeFieldTranslation;
	}

	/** @return the largest image upload in bytes */
	public Long getMaxImageSize() {
		// Stays 0 until the server sets it.
		return _maxImageSize;
	}

	public void setMaxImageSize(final Long maxImageSize) {
		_maxImageSize = maxImageSize;
	}

	/** @return the largest width and height of an uploaded image in pixels */
	public int getMaxImageDimensions() {
		return _maxImageDimensions;
	}

	public void setMaxImageDimensions(final int maxImageDimensions) {
		_maxImageDimensions = maxImageDimensions;
	}

	/** @return the number of characters of a comment shown before it is cut */
	public int getCommentsDisplayedLength() {
		return _commentsDisplayedLength;
	}

	public void setCommentsDisplayedLength(final int commentsDisplayedLength) {
		_commentsDisplayedLength = commentsDisplayedLength;
	}

	/** @return the longest direct message in characters */
	public int getMaxDirectMessageLength() {
		return _maxDirectMessageLength;
	}

	public void setMaxDirectMessageLength(final int maxDirectMessageLength) {
		_maxDirectMessageLength = maxDirectMessageLength;
	}

	/** @return the first year dates may be entered for, null for no limit */
	public Integer getSystemMinDateYear() {
		return _systemMinDateYear;
	}

	public void setSystemMinDateYear(final Integer systemMinDateYear) {
		_systemMinDateYear = systemMinDateYear;
	}

	/** @return the last year dates may be entered for, null for no limit */
	public Integer getSystemMaxDateYear() {
		return _systemMaxDateYear;
	}

	public void setSystemMaxDateYear(final Integer systemMaxDateYear) {
		_systemMaxDateYear = systemMaxDateYear;
	}

	/** @return whether this is a test installation (the client logs to the console) */
	public boolean isTestingSystem() {
		return _testingSystem;
	}

	public void setTestingSystem(final boolean testingSystem) {
		_testingSystem = testingSystem;
	}

	/** @return whether the search shows the context (entity) it searches in */
	public boolean isSearchContextShown() {
		return _searchContextShown;
	}

	public void setSearchContextShown(final boolean searchContextShown) {
		_searchContextShown = searchContextShown;
	}

	/** @return whether the search context filter is shown even without context */
	public boolean isAlwaysShowSearchContextFilter() {
		return _alwaysShowSearchContextFilter;
	}

	public void setAlwaysShowSearchContextFilter(final boolean alwaysShowSearchContextFilter) {
		_alwaysShowSearchContextFilter = alwaysShowSearchContextFilter;
	}

	/** @return whether search filter lists collapse to the filters that restrict */
	public boolean isCollapseToRestrictingFilters() {
		return _collapseToRestrictingFilters;
	}

	public void setCollapseToRestrictingFilters(final boolean collapseToRestrictingFilters) {
		_collapseToRestrictingFilters = collapseToRestrictingFilters;
	}

	/** @return whether pages show the icon that copies their address */
	public boolean isCopyAddressIconActivated() {
		return _copyAddressIconActivated;
	}

	public void setCopyAddressIconActivated(final boolean copyAddressIconActivated) {
		_copyAddressIconActivated = copyAddressIconActivated;
	}

	/** @return whether the header shows the calendar icon */
	public boolean isHeaderCalendarIconEnabled() {
		return _headerCalendarIconEnabled;
	}

	public void setHeaderCalendarIconEnabled(final boolean headerCalendarIconEnabled) {
		_headerCalendarIconEnabled = headerCalendarIconEnabled;
	}

	/** @return whether users who are not admins may invite members */
	public boolean isOrdinaryUsersMayInviteMembers() {
		return _ordinaryUsersMayInviteMembers;
	}

	public void setOrdinaryUsersMayInviteMembers(final boolean ordinaryUsersMayInviteMembers) {
		_ordinaryUsersMayInviteMembers = ordinaryUsersMayInviteMembers;
	}

	/** @return whether users who are not admins may recommend to members */
	public boolean isOrdinaryUsersMayRecommendToMembers() {
		return _ordinaryUsersMayRecommendToMembers;
	}

	public void setOrdinaryUsersMayRecommendToMembers(final boolean ordinaryUsersMayRecommendToMembers) {
		_ordinaryUsersMayRecommendToMembers = ordinaryUsersMayRecommendToMembers;
	}

	/** @return whether the search goes to the external search service */
	public boolean isUseExternalSearchProvider() {
		return _useExternalSearchProvider;
	}

	public void setUseExternalSearchProvider(final boolean useExternalSearchProvider) {
		_useExternalSearchProvider = useExternalSearchProvider;
	}

	/** @return the workstream filters that have texts of their own */
	public ImmutableSet<WorkstreamFilterId> getAllWorkstreamFilters() {
		return _allWorkstreamFilters;
	}

	public void setAllWorkstreamFilters(final ImmutableSet<WorkstreamFilterId> allWorkstreamFilters) {
		_allWorkstreamFilters = allWorkstreamFilters;
	}

	/** @return how the client tracks read workstream messages */
	public WorkstreamReadConfig getWorkstreamReadConfig() {
		return _workstreamReadConfig;
	}

	public void setWorkstreamReadConfig(final WorkstreamReadConfig workstreamReadConfig) {
		_workstreamReadConfig = workstreamReadConfig;
	}

	/** @return where the product hints are offered */
	public ProductHintsOption getShowProductHints() {
		return _showProductHints;
	}

	public void setShowProductHints(final ProductHintsOption showProductHints) {
		_showProductHints = showProductHints;
	}

	/** @return whether the search learns the order of its results */
	public LearnToRankToggleValue getLearnToRankEnabled() {
		return _learnToRankEnabled;
	}

	public void setLearnToRankEnabled(final LearnToRankToggleValue learnToRankEnabled) {
		_learnToRankEnabled = learnToRankEnabled;
	}

	/** @return the names of the person roles in the user's language, null until the server sets them */
	public PersonRolesClientTranslation getPersonRolesTranslation() {
		return _personRolesTranslation;
	}

	public void setPersonRolesTranslation(final PersonRolesClientTranslation personRolesTranslation) {
		_personRolesTranslation = personRolesTranslation;
	}

	/** @return the configuration of the given entity type, null if the server sent none for it */
	public ClientEntityConfig getClientEntityConfig(final EntityType entityType) {
		return _clientEntityConfigs.get(entityType);
	}

	public void setClientEntityConfigs(final Map<EntityType, ClientEntityConfig> clientEntityConfigs) {
		// Copies the given map, so later changes to the caller's map do not reach this bean. A
		// null map throws NullPointerException.
		_clientEntityConfigs = new HashMap<EntityType, ClientEntityConfig>(clientEntityConfigs);
	}

	/** @return the filters the search box offers */
	public SearchTextBoxFilterListModel getSearchTextBoxFilters() {
		// Returns the stored instance itself, so changes made through it show in this bean.
		return _searchTextBoxFilters;
	}

	public void setSearchTextBoxFilters(final SearchTextBoxFilterListModel searchTextBoxFilters) {
		_searchTextBoxFilters = searchTextBoxFilters;
	}

	private ImmutableSet<FilterType> _orderedFilterTypes = ImmutableSet.of();

	/** @return the filter types that the search offers, in the order the client shows them */
	public ImmutableSet<FilterType> getOrderedFilterTypes() {
		// The shown order is the insertion order of the set; a set built in another order changes
		// the order the client shows.
		return _orderedFilterTypes;
	}

	public void setOrderedFilterTypes(final ImmutableSet<FilterType> orderedFilterTypes) {
		_orderedFilterTypes = orderedFilterTypes;
	}

	private boolean _tagsForDocumentsEnabled;
	private ImmutableSet<String> _visibleRoleNames = ImmutableSet.of();

	/** @return whether documents carry tags (then the search offers the tag filter for documents) */
	public boolean isTagsForDocumentsEnabled() {
		return _tagsForDocumentsEnabled;
	}

	public void setTagsForDocumentsEnabled(final boolean tagsForDocumentsEnabled) {
		_tagsForDocumentsEnabled = tagsForDocumentsEnabled;
	}

	/** @return the person roles that users see (and that the search filters by), empty if none is shown */
	public ImmutableSet<String> getVisibleRoleNames() {
		return _visibleRoleNames;
	}

	public void setVisibleRoleNames(final ImmutableSet<String> visibleRoleNames) {
		_visibleRoleNames = visibleRoleNames;
	}

	/**
	 * Stays empty unless the server sets facets, which matches the empty case of the getter.
	 */
	private ImmutableList<TranslatedProfileAttributeFacet> _profileAttributeFacets = ImmutableList.of();

	/**
	 * @return the profile attributes the person search filters by, with their texts; empty while the search
	 *         index holds no profile attribute facets
	 */
	public ImmutableList<TranslatedProfileAttributeFacet> getProfileAttributeFacets() {
		return _profileAttributeFacets;
	}

	public void setProfileAttributeFacets(final ImmutableList<TranslatedProfileAttributeFacet> profileAttributeFacets) {
		_profileAttributeFacets = profileAttributeFacets;
	}
}
