package de.braretix.onx.common.shared.model;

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

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The configuration of one entity type as the web client needs it (which fields, teasers, tabs, release and
 * membership options the type has). The host properties carry one per type; a type without one gets
 * {@code FallbackClientEntityConfig}.
 */
@ParametersAreNonnullByDefault
public interface ClientEntityConfig {

	/** @return the teaser shown in the left column of the entity page */
	TeaserType getTeaserLeft();

	/** @return the teaser shown in the center column of the entity page */
	TeaserType getTeaserCenter();

	/** @return the teaser shown in the right column of the entity page */
	TeaserType getTeaserRight();

	/** @return whether joining an entity offers to join its child entities too */
	boolean isDisplayJoinChildPopupOnJoinEntity();

	/** @return whether entities of the type have a start and end (events) and how they are entered */
	EntityDurationTimeOption getDurationTimeOption();

	/** @return whether logo activated */
	boolean isLogoActivated();

	/** @return whether icon activated */
	boolean isIconActivated();

	/** @return whether closing date activated */
	boolean isClosingDateActivated();

	/** @return whether freetext location activated */
	boolean isFreetextLocationActivated();

	/** @return whether parent entity required */
	boolean isParentEntityRequired();

	/** @return whether notify member on location change activated */
	boolean isNotifyMemberOnLocationChangeActivated();

	/** @return whether notify member on duration time change activated */
	boolean isNotifyMemberOnDurationTimeChangeActivated();

	/** @return whether show number of subscribers */
	boolean isShowNumberOfSubscribers();

	/** @return the authorities that may be chosen per privacy rule */
	ImmutableListMultimap<DBPrivacyType, AuthorityModel> getAvailableRuleAuthNames();

	/** @return the config of the type as child of the given parent type, null if it may not be one */
	@CheckForNull
	ParentEntityConfig getParentEntityConfig(final EntityType parentEntityType);

	/** @return the icon of the type */
	IconType getIcon();

	/** @return whether reviewers mandatory for release */
	boolean areReviewersMandatoryForRelease();

	/** @return whether to use type ahead for reviewer selection */
	boolean useTypeAheadForReviewerSelection();

	/** @return whether tags enabled */
	boolean isTagsEnabled();

	/** @return whether enable browser search */
	boolean isEnableBrowserSearch();

	/** @return the configured attributes of the type */
	ImmutableList<DynamicAttributeConfig> getDynamicAttributesConfig();

	/** @return the suggest parents for types */
	ImmutableSet<EntityType> getSuggestParentsForTypes();

	/** @return whether author changeable on release */
	boolean isAuthorChangeableOnRelease();

	/** @return the release activation date visibility */
	EntityVersionReleaseDataOption getReleaseActivationDateVisibility();

	/** @return the release expiration date visibility */
	EntityVersionReleaseDataOption getReleaseExpirationDateVisibility();

	/** @return the release version type visibility */
	EntityVersionReleaseDataOption getReleaseVersionTypeVisibility();

	/** @return the release change message visibility */
	EntityVersionReleaseDataOption getReleaseChangeMessageVisibility();

	/** @return the release comment for reviewer visibility */
	EntityVersionReleaseDataOption getReleaseCommentForReviewerVisibility();

	/** @return the visible parent assignment types */
	ImmutableSet<EntityType> getVisibleParentAssignmentTypes();

	/** @return whether check entity duplicate name */
	boolean isCheckEntityDuplicateName();

	/** @return how many reviewers a release needs at least and may have at most */
	Range getVersionReviewerRange();

	/** @return whether show archive search filter */
	boolean isShowArchiveSearchFilter();

	/** @return the entity member workflow */
	EntityMemberWorkflow getEntityMemberWorkflow();

	/** @return the statuses counted as archived (true) and as current (false) */
	ImmutableSetMultimap<Boolean, EntityStatusId> getEntityStatusByArchiveFlag();

	/** @return the search filters the hierarchy of the type offers */
	ImmutableSet<FilterType> getHierarchyFilterTypes();

	/** @return whether show entity status search filter */
	boolean isShowEntityStatusSearchFilter();

	/** @return the tabs of the entity page, in order */
	ImmutableList<EntityTab> getEntityTabOrder();

	/** @return the order of the entity navigator */
	SortType getNavigatorSortType();

	/** @return whether navigator searchable */
	boolean isNavigatorSearchable();

	/** @return whether redirect to survey on new member enabled */
	boolean isRedirectToSurveyOnNewMemberEnabled();

	/** @return whether tenant subscription visible */
	boolean isTenantSubscriptionVisible();
}
