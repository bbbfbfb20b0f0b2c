/*
 * Declares the contract for a form that creates or edits an entity's base data. A caller switches
 * optional sections on and off through the visibility setters and pushes values in through the
 * plain setters. It reads the user's edits back through the getters, which may return null unless
 * marked @Nonnull. The form also hands out container and HasVisibility pairs, so the caller can
 * insert and toggle rule editors, a placeholder for dynamic attributes, and tab selection
 * controls. Validation is asynchronous, so its result comes through a callback rather than a
 * return value.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.TimePeriod;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntityLink;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNullableByDefault;

@ParametersAreNullableByDefault
public interface EntityCreateOrEditBaseDataView extends IsWidget {
  void setTenantSubscriptionVisibility(boolean visible);

  void setLocationVisibility(boolean visible);

  void setClosingDateVisibility(boolean visible);

  void setTimeZoneVisibility(boolean visible);

  void setDurationVisibility(boolean visible);

  void setParentSelectionVisibility(boolean visible);

  void setNameEnabled(boolean enabled);

  void setName(String name);

  void setTenantSubscription(boolean b);

  void setPassiveTenantSubscription(boolean b);

  void setRecommendedTenantSubscription(boolean b);

  void setDuration(TimePeriod d);

  void setTags(String t);

  void setClosingDate(Date closingDate);

  void setTimeZone(TimeZone timeZone);

  void setLocation(String location);

  @CheckForNull
  String getName();

  boolean getTenantSubscription();

  boolean getRecommendedTenantSubscription();

  boolean getPassiveTenantSubscription();

  @CheckForNull
  TimePeriod getDuration();

  @CheckForNull
  String getTags();

  @CheckForNull
  Date getClosingDate();

  @CheckForNull
  TimeZone getTimeZone();

  @CheckForNull
  String getLocation();

  /**
   * Must never return null; when no parent is selected, the only way to say so is an empty list.
   */
  @Nonnull
  List<DBEntityLink> getSelectedParentsAsLinks();

  /**
   * entityId carries no annotation and falls under the package default, so it may be null;
   * entityType and the filter may not be, and the returned set is never null.
   */
  @Nonnull
  ImmutableSet<EntityType> initEntityParentAllowedTypes(
      EntityId entityId,
      @Nonnull EntityType entityType,
      @Nonnull Predicate<EntityType> allowedTypeFilter);

  void setEntityParents(
      @Nonnull List<EntityParent> parents,
      @Nonnull ImmutableSet<Action> actions);

  /**
   * Receives the ids whose parent selection should be flagged, and one shared message to show for
   * all of them.
   */
  void displayErrorOnSelectedParentEntityIds(
      @Nonnull Set<EntityId> entities, @Nonnull String message);

  void clearValidationErrors();

  void showFeedbackMessageAndHideAfterDelay(
      @Nonnull InlineFeedbackWidget.InlineType inlineType, @Nonnull String message);

  /**
   * The outcome is reported through the callback, so the caller must continue its submit logic
   * inside that callback rather than after this call.
   */
  void validate(@Nonnull AsyncCallback<Boolean> callback);

  void setTagsVisibility(boolean visible);

  void setDynamicAttributesVisible(boolean b);

  @Nonnull
  PlaceHolder getDynamicAttributesPlaceholder();

  void setCheckEntityDuplicateName(boolean checkName);

  void setHasParticipantCapacity(boolean hasParticipantCapacity);

  /**
   * Takes a primitive int, while getParticipantLimit returns a boxed Integer that may be null, so
   * reading back does not have to yield the value that was set.
   */
  void setParticipantLimit(int limit);

  @CheckForNull
  Integer getParticipantLimit();

  boolean isHasParticipantLimit();

  boolean isHasManualWaitinglist();

  void setParticipantCountRange(int min, int max);

  /**
   * Each rule comes as a pair: a container that a caller fills with the rule's editor widget, and
   * a HasVisibility that shows or hides the surrounding section.
   */
  @Nonnull
  HasWidgets.ForIsWidget getJoiningRuleView();

  @Nonnull
  HasVisibility getJoiningRuleSection();

  @Nonnull
  HasWidgets.ForIsWidget getVisibilityRuleView();

  @Nonnull
  HasVisibility getVisibilityRuleSection();

  @Nonnull
  HasWidgets.ForIsWidget getSendJoinRequestRuleView();

  @Nonnull
  HasVisibility getSendJoinRequestRuleSection();

  @Nonnull
  HasWidgets.ForIsWidget getModifyTitleRuleView();

  @Nonnull
  HasVisibility getModifyTitleRuleSection();

  @Nonnull
  HasWidgets.ForIsWidget getEditEntityRuleView();

  @Nonnull
  HasVisibility getEditEntityRuleSection();

  /**
   * labelFunction turns each tab into the text shown for it; both arguments must be non-null.
   */
  void setAvailableEntityTabs(
      @Nonnull ImmutableList<EntityTab> tabs,
      @Nonnull Function<EntityTab, String> labelFunction);

  void setSelectedEntityTab(@Nonnull EntityTab tab);

  @CheckForNull
  EntityTab getSelectedEntityTab();

  void showTabSettingsSection();

  void focusName();

  void setTenantSubscriptionTypeVisibility(boolean visible);

  void setTenantName(@Nullable String tenantName);
}
