/*
 * Holds the entity-type settings that the constructor receives (icon, tags flag, member workflow,
 * duration option, dynamic attributes, tab order and rule authorities) and hands them back
 * unchanged. Every other ClientEntityConfig method forwards to the shared
 * FallbackClientEntityConfig instance through fallback(), so those answers are the same for every
 * instance of this class, whatever it was built with. The only derived value is
 * getAvailableRuleAuthNames, which spreads the one stored authority list over all privacy types on
 * each call. The class keeps no other state and needs no call order.
 */
package de.braretix.onx.common.shared.model;

import com.ellebex.toro.util.client.FallbackClientEntityConfig;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.Range;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityStatusId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionReleaseDataOption;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.model.teasers.TeaserType;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SortType;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The configuration of one entity type as the client gets it with the host properties: what the entity type
 * configuration of the server sets (icon, tags, member workflow, duration, further attributes, page tabs) and the
 * authorities that each of its privacy settings offers; everything else as the client's {@link FallbackClientEntityConfig}.
 */
@ParametersAreNonnullByDefault
public class SimpleClientEntityConfig implements ClientEntityConfig, Serializable {

	/**
	 * Part of the serialized form, so objects written with one layout of fields are read back only
	 * by the same layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The field initializers are the values that an object made by the protected no-arg
	 * constructor holds until its fields are set.
	 */
	private IconType _icon = IconType.SITEMAP;
	private boolean _tagsEnabled;
	/**
	 * Default workflow taken from the enum's own getDefault(), not fixed here.
	 */
	private EntityMemberWorkflow _entityMemberWorkflow = EntityMemberWorkflow.getDefault();
	private EntityDurationTimeOption _durationTimeOption = EntityDurationTimeOption.OFF;
	/**
	 * The three lists start as empty Guava lists rather than null, so a default instance returns
	 * empty lists from its getters.
	 */
	private ImmutableList<DynamicAttributeConfig> _dynamicAttributesConfig = ImmutableList.of();
	private ImmutableList<EntityTab> _entityTabOrder = ImmutableList.of();
	/**
	 * Authorities for rule-based privacy; getAvailableRuleAuthNames repeats this one list under
	 * every privacy type.
	 */
	private ImmutableList<AuthorityModel> _ruleAuthorities = ImmutableList.of();

	/** For GWT serialization only. */
	protected SimpleClientEntityConfig() {
	}

	public SimpleClientEntityConfig(final IconType icon, final boolean tagsEnabled,
			final EntityMemberWorkflow entityMemberWorkflow, final EntityDurationTimeOption durationTimeOption,
			final ImmutableList<DynamicAttributeConfig> dynamicAttributesConfig,
			final ImmutableList<EntityTab> entityTabOrder,
			final ImmutableList<AuthorityModel> ruleAuthorities) {
		_icon = icon;
		_tagsEnabled = tagsEnabled;
		_entityMemberWorkflow = entityMemberWorkflow;
		_durationTimeOption = durationTimeOption;
		_dynamicAttributesConfig = dynamicAttributesConfig;
		_entityTabOrder = entityTabOrder;
		_ruleAuthorities = ruleAuthorities;
	}

	/**
	 * Single point through which all settings not sent by the server are answered; changing
	 * FallbackClientEntityConfig changes them for every entity type built with this class.
	 */
	private static ClientEntityConfig fallback() {
		return FallbackClientEntityConfig.INSTANCE;
	}

	@Override
	public IconType getIcon() {
		return _icon;
	}

	@Override
	public boolean isTagsEnabled() {
		return _tagsEnabled;
	}

	@Override
	public EntityMemberWorkflow getEntityMemberWorkflow() {
		return _entityMemberWorkflow;
	}

	@Override
	public EntityDurationTimeOption getDurationTimeOption() {
		return _durationTimeOption;
	}

	@Override
	public ImmutableList<DynamicAttributeConfig> getDynamicAttributesConfig() {
		return _dynamicAttributesConfig;
	}

	@Override
	public ImmutableList<EntityTab> getEntityTabOrder() {
		return _entityTabOrder;
	}

	@Override
	public ImmutableSet<EntityType> getVisibleParentAssignmentTypes() {
		// Parent assignment types are not configurable per entity type here.
		return fallback().getVisibleParentAssignmentTypes();
	}

	@Override
	public TeaserType getTeaserLeft() {
		return fallback().getTeaserLeft();
	}

	@Override
	public TeaserType getTeaserCenter() {
		return fallback().getTeaserCenter();
	}

	@Override
	public TeaserType getTeaserRight() {
		return fallback().getTeaserRight();
	}

	@Override
	public boolean isDisplayJoinChildPopupOnJoinEntity() {
		return fallback().isDisplayJoinChildPopupOnJoinEntity();
	}

	@Override
	public boolean isLogoActivated() {
		return fallback().isLogoActivated();
	}

	@Override
	public boolean isIconActivated() {
		return fallback().isIconActivated();
	}

	@Override
	public boolean isClosingDateActivated() {
		return fallback().isClosingDateActivated();
	}

	/**
	 * All activation flags from here down come from the fallback.
	 */
	@Override
	public boolean isFreetextLocationActivated() {
		return fallback().isFreetextLocationActivated();
	}

	@Override
	public boolean isParentEntityRequired() {
		return fallback().isParentEntityRequired();
	}

	@Override
	public boolean isNotifyMemberOnLocationChangeActivated() {
		return fallback().isNotifyMemberOnLocationChangeActivated();
	}

	@Override
	public boolean isNotifyMemberOnDurationTimeChangeActivated() {
		return fallback().isNotifyMemberOnDurationTimeChangeActivated();
	}

	@Override
	public boolean isShowNumberOfSubscribers() {
		return fallback().isShowNumberOfSubscribers();
	}

	@Override
	public ImmutableListMultimap<DBPrivacyType, AuthorityModel> getAvailableRuleAuthNames() {
		// every privacy setting offers the same authorities
		final ImmutableListMultimap.Builder<DBPrivacyType, AuthorityModel> authorities = ImmutableListMultimap.builder();
		// Each constant of DBPrivacyType gets every stored authority, in list order. For example,
		// two privacy types and three authorities give six entries, three under each key. With an
		// empty authority list nothing is put, so the multimap is empty and get(type) returns an
		// empty list for every type.
		for (final DBPrivacyType privacyType : DBPrivacyType.values()) {
			authorities.putAll(privacyType, _ruleAuthorities);
		}
		// A new multimap is built on every call; nothing is cached, so a caller that calls this
		// often pays the build each time.
		return authorities.build();
	}

	@Override
	public ParentEntityConfig getParentEntityConfig(final EntityType parentEntityType) {
		// The parent type is passed on unchanged; the min and max counts and inheritance flags for
		// it come entirely from the fallback.
		return fallback().getParentEntityConfig(parentEntityType);
	}

	@Override
	public boolean areReviewersMandatoryForRelease() {
		return fallback().areReviewersMandatoryForRelease();
	}

	@Override
	public boolean useTypeAheadForReviewerSelection() {
		return fallback().useTypeAheadForReviewerSelection();
	}

	@Override
	public boolean isEnableBrowserSearch() {
		return fallback().isEnableBrowserSearch();
	}

	@Override
	public ImmutableSet<EntityType> getSuggestParentsForTypes() {
		return fallback().getSuggestParentsForTypes();
	}

	@Override
	public boolean isAuthorChangeableOnRelease() {
		return fallback().isAuthorChangeableOnRelease();
	}

	@Override
	public EntityVersionReleaseDataOption getReleaseActivationDateVisibility() {
		// The five release-data visibility options below all come from the fallback, so the
		// release dialog looks the same for every entity type configured this way.
		return fallback().getReleaseActivationDateVisibility();
	}

	@Override
	public EntityVersionReleaseDataOption getReleaseExpirationDateVisibility() {
		return fallback().getReleaseExpirationDateVisibility();
	}

	@Override
	public EntityVersionReleaseDataOption getReleaseVersionTypeVisibility() {
		return fallback().getReleaseVersionTypeVisibility();
	}

	@Override
	public EntityVersionReleaseDataOption getReleaseChangeMessageVisibility() {
		return fallback().getReleaseChangeMessageVisibility();
	}

	@Override
	public EntityVersionReleaseDataOption getReleaseCommentForReviewerVisibility() {
		return fallback().getReleaseCommentForReviewerVisibility();
	}

	@Override
	public boolean isCheckEntityDuplicateName() {
		return fallback().isCheckEntityDuplicateName();
	}

	@Override
	public Range getVersionReviewerRange() {
		// The allowed number of reviewers is likewise the fallback's range, not set by the server
		// here.
		return fallback().getVersionReviewerRange();
	}

	@Override
	public boolean isShowArchiveSearchFilter() {
		return fallback().isShowArchiveSearchFilter();
	}

	@Override
	public ImmutableSetMultimap<Boolean, EntityStatusId> getEntityStatusByArchiveFlag() {
		// The mapping from the archive flag to entity statuses is taken whole from the fallback.
		return fallback().getEntityStatusByArchiveFlag();
	}

	@Override
	public ImmutableSet<FilterType> getHierarchyFilterTypes() {
		return fallback().getHierarchyFilterTypes();
	}

	@Override
	public boolean isShowEntityStatusSearchFilter() {
		return fallback().isShowEntityStatusSearchFilter();
	}

	@Override
	public SortType getNavigatorSortType() {
		return fallback().getNavigatorSortType();
	}

	@Override
	public boolean isNavigatorSearchable() {
		return fallback().isNavigatorSearchable();
	}

	@Override
	public boolean isRedirectToSurveyOnNewMemberEnabled() {
		return fallback().isRedirectToSurveyOnNewMemberEnabled();
	}

	@Override
	public boolean isTenantSubscriptionVisible() {
		// Last of the forwarded settings; a new ClientEntityConfig method must be added here,
		// either as a field or as another call to fallback().
		return fallback().isTenantSubscriptionVisible();
	}
}
