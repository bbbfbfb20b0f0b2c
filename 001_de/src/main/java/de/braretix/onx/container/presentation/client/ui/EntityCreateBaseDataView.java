package de.braretix.onx.container.presentation.client.ui;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets;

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

/**
 * EntityCreateBaseDataView, with the methods its implementations and callers use.
 */
public interface EntityCreateBaseDataView {

	void clearValidationErrors();

	ImmutableSet<EntityType> initEntityParentAllowedTypes(EntityId entityId, EntityType childType, Predicate<EntityType> permissionProvider);

	void setEntityParents(List<EntityParent> entityParents, ImmutableSet<Action> actions);

	void setDurationVisibility(boolean visible);

	void setTimeZoneVisibility(boolean visible);

	void setClosingDateVisibility(boolean visible);

	void setParentSelectionVisibility(boolean visible);

	void setLocationVisibility(boolean visible);

	void setTenantSubscriptionVisibility(boolean visible);

	void setPassiveTenantSubscription(boolean passiveTenantSubscription);

	void setRecommendedTenantSubscription(boolean recommendedTenantSubscription);

	void setNameEnabled(boolean enabled);

	void setName(String name);

	void setTenantSubscription(boolean tenantSubscription);

	void setDuration(TimePeriod duration);

	void setTags(String tags);

	void setClosingDate(Date closingDate);

	void setTimeZone(TimeZone timeZone);

	void setLocation(String location);

	void validate(final AsyncCallback<Boolean> callback);

	void displayErrorOnSelectedParentEntityIds(Set<EntityId> entityIds, String errorMessage);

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

	void showFeedbackMessageAndHideAfterDelay(final InlineFeedbackWidget.InlineType infoInline, final String messages);

	void setTagsVisibility(boolean visible);

	PlaceHolder getDynamicAttributesPlaceholder();

	void setDynamicAttributesVisible(boolean visible);

	void setCheckEntityDuplicateName(boolean checkEntityNameForDuplicates);

	void setHasParticipantCapacity(boolean visible);

	void setParticipantLimit(int participantLimit);

	Integer getParticipantLimit();

	boolean isHasParticipantLimit();

	boolean isHasManualWaitinglist();

	void setParticipantCountRange(int minParticipantLimit, int maxParticipantLimit);

	HasWidgets.ForIsWidget getJoiningRuleView();

	HasWidgets.ForIsWidget getVisibilityRuleView();

	HasWidgets.ForIsWidget getEditEntityRuleView();

	HasVisibility getEditEntityRuleSection();

	HasWidgets.ForIsWidget getSendJoinRequestRuleView();

	HasVisibility getJoiningRuleSection();

	HasVisibility getVisibilityRuleSection();

	HasVisibility getSendJoinRequestRuleSection();

	void setAvailableEntityTabs(ImmutableList<EntityTab> entityTabs, Function<EntityTab, String> toTranslatedNameFunction);

	void setSelectedEntityTab(EntityTab selectedEntityTab);

	EntityTab getSelectedEntityTab();

	void showTabSettingsSection();

	HasWidgets.ForIsWidget getModifyTitleRuleView();

	HasVisibility getModifyTitleRuleSection();

	void focusName();

	void setTenantSubscriptionTypeVisibility(boolean visible);

	void setTenantName(String tenantName);
}
