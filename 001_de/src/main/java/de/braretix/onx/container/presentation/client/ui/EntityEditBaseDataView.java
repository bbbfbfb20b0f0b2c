package de.braretix.onx.container.presentation.client.ui;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.TimePeriod;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntityLink;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * EntityEditBaseDataView, with the methods its implementations and callers use.
 */
public interface EntityEditBaseDataView {

	void clearValidationErrors();

	ImmutableSet<EntityType> initEntityParentAllowedTypes(final EntityId entityId, final EntityType childType, final Predicate<EntityType> permissionProvider);

	void setEntityParents(final List<EntityParent> parents, final ImmutableSet<Action> allowedActions);

	void setDurationVisibility(final boolean visible);

	void setTimeZoneVisibility(final boolean visible);

	void setClosingDateVisibility(final boolean visible);

	void setParentSelectionVisibility(final boolean visible);

	void setLocationVisibility(final boolean visible);

	void setTenantSubscriptionVisibility(final boolean visible);

	void setFinishButtonText(final String text);

	void setNameEnabled(final boolean enabled);

	void setName(final String name);

	void setTenantSubscription(final boolean active);

	void setPassiveTenantSubscription(final boolean active);

	void setRecommendedTenantSubscription(final boolean active);

	void setDuration(final TimePeriod duration);

	void setTags(final String tags);

	void setClosingDate(final Date closingDate);

	void setTimeZone(final TimeZone timeZone);

	void setLocation(final String location);

	void validate(final AsyncCallback<Boolean> callback);

	HandlerRegistration addCancelClickHandler(final ClickHandler handler);

	void setWaitIconVisibility(final boolean visible);

	void setSubmitButtonsEnabled(final boolean enabled);

	void displayErrorOnSelectedParentEntityIds(final Set<EntityId> ids, final String errorMessage);

	String getName();

	boolean getTenantSubscription();

	boolean getRecommendedTenantSubscription();

	boolean getPassiveTenantSubscription();

	String getTags();

	TimePeriod getDuration();

	Date getClosingDate();

	TimeZone getTimeZone();

	String getLocation();

	List<DBEntityLink> getSelectedParentsAsLinks();

	void showFeedbackMessageAndHideAfterDelay(final InlineFeedbackWidget.InlineType type, final String messages);

	HandlerRegistration addFinishButtonClickHandler(final ClickHandler handler);

	void setTagsVisibility(final boolean visible);

	PlaceHolder getDynamicAttributesPlaceholder();

	void setDynamicAttributesVisible(final boolean visible);

	void setCheckEntityDuplicateName(final boolean checkEntityDuplicateName);

	void setHasParticipantCapacity(final boolean hasParticipantCapacity);

	void setParticipantLimit(final int participantCount);

	Integer getParticipantLimit();

	boolean isHasParticipantLimit();

	boolean isHasManualWaitinglist();

	void setParticipantCountRange(final int min, final int max);

	HasWidgets.ForIsWidget getJoiningRuleView();

	HasWidgets.ForIsWidget getVisibilityRuleView();

	HasWidgets.ForIsWidget getEditEntityRuleView();

	HasVisibility getEditEntityRuleSection();

	HasWidgets.ForIsWidget getSendJoinRequestRuleView();

	HasVisibility getJoiningRuleSection();

	HasVisibility getVisibilityRuleSection();

	HasVisibility getSendJoinRequestRuleSection();

	void setAvailableEntityTabs(final ImmutableList<EntityTab> tabs, final Function<EntityTab, String> toTranslatedNameFunction);

	void setSelectedEntityTab(final EntityTab selectedTab);

	EntityTab getSelectedEntityTab();

	void showTabSettingsSection();

	HasWidgets.ForIsWidget getModifyTitleRuleView();

	HasVisibility getModifyTitleRuleSection();

	void focusName();

	void setTenantSubscriptionTypeVisibility(final boolean visible);

	void setTenantName(final String tenantName);

	void addSaveAndContinueButton(ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs);
}
