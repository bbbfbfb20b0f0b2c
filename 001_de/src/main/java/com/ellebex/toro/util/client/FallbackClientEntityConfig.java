/*
 * Supplies one fixed set of entity settings used when the host properties hold no configuration
 * for an entity type. The single enum constant answers every setting with a constant: a teaser
 * type, false or true flags, empty immutable collections, or a fixed option value. Nothing is read
 * or stored, so each call returns the same answer and the instance can be shared freely.
 */
package com.ellebex.toro.util.client;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ParentEntityConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.Range;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityStatusId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionReleaseDataOption;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.model.teasers.StaticTeaser;
import de.braretix.onx.container.shared.model.teasers.TeaserType;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageImagePresentationType;

import java.util.Set;

public enum FallbackClientEntityConfig implements ClientEntityConfig {
   /**
    * The only constant; HostPropertiesMediator.getClientEntityConfig returns it when the bean has
    * no entry for the requested type.
    */
   INSTANCE
   ;

   /**
    * The left, center and right teasers all use the same icon-plus-text teaser, so every position
    * looks alike.
    */
   @Override
   public TeaserType getTeaserLeft() {
      return StaticTeaser.ICON_WITH_TEASER_TEXT;
   }

   @Override
   public TeaserType getTeaserCenter() {
      return StaticTeaser.ICON_WITH_TEASER_TEXT;
   }

   @Override
   public TeaserType getTeaserRight() {
      return StaticTeaser.ICON_WITH_TEASER_TEXT;
   }

   /**
    * Most feature flags answer false, so optional behaviour such as logos, icons, closing dates,
    * free-text locations and member notifications stays off.
    */
   @Override
   public boolean isDisplayJoinChildPopupOnJoinEntity() {
      return false;
   }

   /**
    * OFF keeps the duration-time setting switched off for entities using these defaults.
    */
   @Override
   public EntityDurationTimeOption getDurationTimeOption() {
      return EntityDurationTimeOption.OFF;
   }

   public boolean isShowDescriptionInSearchBadge() {
      return false;
   }

   @Override
   public boolean isLogoActivated() {
      return false;
   }

   @Override
   public boolean isIconActivated() {
      return false;
   }

   public boolean isEntityTypeActivated() {
      return false;
   }

   @Override
   public boolean isClosingDateActivated() {
      return false;
   }

   @Override
   public boolean isFreetextLocationActivated() {
      return false;
   }

   @Override
   public boolean isParentEntityRequired() {
      return false;
   }

   @Override
   public boolean isNotifyMemberOnLocationChangeActivated() {
      return false;
   }

   @Override
   public boolean isNotifyMemberOnDurationTimeChangeActivated() {
      return false;
   }

   public boolean isShowOptionAggregateWorkstream() {
      return false;
   }

   public boolean isDefaultAggregateWorkstream() {
      return false;
   }

   public boolean isShowOptionStreamWorkstreamToParents() {
      return false;
   }

   public boolean isDefaultStreamWorkstreamToParents() {
      return false;
   }

   @Override
   public boolean isShowNumberOfSubscribers() {
      return false;
   }

   /**
    * An empty multimap means no authority is offered for any privacy type.
    */
   @Override
   public ImmutableListMultimap<DBPrivacyType, AuthorityModel> getAvailableRuleAuthNames() {
      return ImmutableListMultimap.of();
   }

   /**
    * Builds a new ParentEntityConfig on every call for whichever parent type is asked about,
    * passing zero for both numbers and false for all four flags.
    */
   @Override
   public ParentEntityConfig getParentEntityConfig(EntityType parentEntityType) {
      return new ParentEntityConfig(parentEntityType, 0, 0, false, false, false, false);
   }

   /**
    * An empty set means no child entity type is allowed under entities using these defaults.
    */
   public Set<EntityType> getAllowedEntityChildTypes() {
      return ImmutableSet.of();
   }

   @Override
   public IconType getIcon() {
      return IconType.SITEMAP;
   }

   @Override
   public boolean areReviewersMandatoryForRelease() {
      return false;
   }

   /**
    * One of the few flags answering true, together with tags, the add-content button, the
    * duplicate-name check and the save button.
    */
   @Override
   public boolean useTypeAheadForReviewerSelection() {
      return true;
   }

   public boolean isReleaseProcessMandatory() {
      return false;
   }

   @Override
   public boolean isTagsEnabled() {
      return true;
   }

   @Override
   public boolean isEnableBrowserSearch() {
      return false;
   }

   @Override
   public ImmutableList<DynamicAttributeConfig> getDynamicAttributesConfig() {
      return ImmutableList.of();
   }

   @Override
   public ImmutableSet<EntityType> getSuggestParentsForTypes() {
      return ImmutableSet.of();
   }

   @Override
   public boolean isAuthorChangeableOnRelease() {
      return false;
   }

   public boolean isAddContentButtonEnabled() {
      return true;
   }

   /**
    * Activation and expiration dates and the reviewer comment are VISIBLE, while the version type
    * and change message are MANDATORY.
    */
   @Override
   public EntityVersionReleaseDataOption getReleaseActivationDateVisibility() {
      return EntityVersionReleaseDataOption.VISIBLE;
   }

   @Override
   public EntityVersionReleaseDataOption getReleaseExpirationDateVisibility() {
      return EntityVersionReleaseDataOption.VISIBLE;
   }

   @Override
   public EntityVersionReleaseDataOption getReleaseVersionTypeVisibility() {
      return EntityVersionReleaseDataOption.MANDATORY;
   }

   @Override
   public EntityVersionReleaseDataOption getReleaseChangeMessageVisibility() {
      return EntityVersionReleaseDataOption.MANDATORY;
   }

   @Override
   public EntityVersionReleaseDataOption getReleaseCommentForReviewerVisibility() {
      return EntityVersionReleaseDataOption.VISIBLE;
   }

   @Override
   public ImmutableSet<EntityType> getVisibleParentAssignmentTypes() {
      return ImmutableSet.of();
   }

   /**
    * True, so entity names are still checked for duplicates even without a specific configuration.
    */
   @Override
   public boolean isCheckEntityDuplicateName() {
      return true;
   }

   /**
    * UNRESTRICTED_NON_ZERO is the range these defaults give for the number of version reviewers.
    */
   @Override
   public Range getVersionReviewerRange() {
      return Range.UNRESTRICTED_NON_ZERO;
   }

   public boolean isEntityNamePreset() {
      return false;
   }

   @Override
   public boolean isShowArchiveSearchFilter() {
      return false;
   }

   public WorkstreamMessageImagePresentationType getWorkstreamMessageImagePresentationType() {
      return WorkstreamMessageImagePresentationType.AUTHOR;
   }

   public boolean isShowSaveButton() {
      return true;
   }

   /**
    * Defers to the workflow enum's own default instead of naming a value here.
    */
   @Override
   public EntityMemberWorkflow getEntityMemberWorkflow() {
      return EntityMemberWorkflow.getDefault();
   }

   /**
    * An empty multimap maps neither archive flag value to any status.
    */
   @Override
   public ImmutableSetMultimap<Boolean, EntityStatusId> getEntityStatusByArchiveFlag() {
      return ImmutableSetMultimap.of();
   }

   @Override
   public ImmutableSet<FilterType> getHierarchyFilterTypes() {
      return ImmutableSet.of();
   }

   @Override
   public boolean isShowEntityStatusSearchFilter() {
      return false;
   }

   /**
    * An empty list gives no tab order at all.
    */
   @Override
   public ImmutableList<EntityTab> getEntityTabOrder() {
      return ImmutableList.of();
   }

   /**
    * The navigator sorts by activity and, per the next method, is not searchable.
    */
   @Override
   public SortType getNavigatorSortType() {
      return SortType.ACTIVITY;
   }

   @Override
   public boolean isNavigatorSearchable() {
      return false;
   }

   @Override
   public boolean isRedirectToSurveyOnNewMemberEnabled() {
      return false;
   }

   @Override
   public boolean isTenantSubscriptionVisible() {
      return false;
   }
}
