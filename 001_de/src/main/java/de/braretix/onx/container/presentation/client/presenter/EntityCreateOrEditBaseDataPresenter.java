/*
 * Shared logic for a view that creates or edits an entity's base data. configureView shows or
 * hides fields according to the entity type's client config, and fillViewFields loads an existing
 * DBEntity into the view and builds five role pickers, one per privacy type.
 * getEntityBaseDataFromView later reads those pickers and the dynamic attributes form, so
 * fillViewFields must run, and subclasses must assign _dynamicAttributesForm, before validate,
 * getEntityBaseDataFromView or the constraint-violation branch of SaveAsyncCallback is used.
 * validate chains the view's own async check with server-side validation through EntityMediator,
 * and SaveAsyncCallback re-enables submitting and routes known save failures to error displays.
 */
package de.braretix.onx.container.presentation.client.presenter;

import static com.ellebex.toro.client.mediator.I18nMediator.ALBUM;
import static com.ellebex.toro.client.mediator.I18nMediator.BASIC_CONSTANTS;
import static com.ellebex.toro.client.mediator.I18nMediator.SURVEY;
import static com.ellebex.toro.client.mediator.I18nMediator.VIDEO;
import static com.ellebex.toro.client.mediator.I18nMediator.getEntityConstantsByEntityType;
import static com.ellebex.toro.client.mediator.I18nMediator.getEntityMessagesByEntityType;
import static com.ellebex.toro.util.client.HostPropertiesMediator.getClientEntityConfig;
import static com.ellebex.toro.util.client.HostPropertiesMediator.getHostPropertiesBean;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets.ForIsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.PersonRoleListItem;
import de.braretix.onx.common.presentation.client.ui.components.AuthorityListPresenter;
import de.braretix.onx.common.presentation.client.ui.components.AuthorityListView.SelectionChangedHandler;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.TimePeriod;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.ui.EntityCreateOrEditBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityCreateOrEditSubmitButtonsHandler;
import de.braretix.onx.container.presentation.client.ui.EntityEditDynamicAttributesForm;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityTabVisitor;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.LinkedEntityNoPermission;
import de.braretix.onx.container.shared.model.LinkedEntityRecursionException;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.model.util.EntityTabUtils;
import de.braretix.onx.container.shared.model.util.EntityTabUtils.DefaultEntityTab;
import de.braretix.onx.like.shared.model.SubscriptionType;
import de.braretix.onx.util.shared.NullPermeableFunction;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;

import java.util.Date;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Subclasses supply the entity id and the submit buttons handler; everything else about the form
 * comes from the entity type's config looked up in the constructor.
 */
public abstract class EntityCreateOrEditBaseDataPresenter {

  protected final EntityType _entityType;
  protected final EntityConstants _entityConstants;
  protected final EntityMessages _entityMessages;
  protected final ClientEntityConfig _entityConfig;

  protected final LoadingDialog _loadingDialog;
  protected final ClientFactory _clientFactory;
  protected final EntityCreatedCallback _submitCallback;
  /**
   * Never assigned in this class; a subclass must set it before it is dereferenced in validate,
   * getEntityBaseDataFromView or SaveAsyncCallback.handleFailure.
   */
  protected EntityEditDynamicAttributesForm _dynamicAttributesForm;
  /**
   * Configured tab order; when it is empty, fillViewFields skips the tab settings section
   * entirely.
   */
  private final ImmutableList<EntityTab> _availableTabs;

  /**
   * Each role presenter stays null until fillViewFields creates it, and getEntityBaseDataFromView
   * reads all five.
   */
  private AuthorityListPresenter _visibilityRolesPresenter;
  private AuthorityListPresenter _joiningRolesPresenter;
  private AuthorityListPresenter _joinRequestRolesPresenter;
  private AuthorityListPresenter _modifyTitleRolesPresenter;
  private AuthorityListPresenter _entityEditRolesPresenter;

  protected EntityCreateOrEditBaseDataPresenter(@Nonnull final EntityType entityType,
                                                @Nonnull final ClientFactory cf,
                                                @Nonnull final EntityCreatedCallback submitCallback) {
    _clientFactory = cf;
    _entityType = entityType;
    _submitCallback = submitCallback;

    // Constants, messages and config are resolved once per entity type, so one presenter instance
    // serves only that type.
    _entityConstants = getEntityConstantsByEntityType(_entityType);
    _entityMessages = getEntityMessagesByEntityType(_entityType);
    _entityConfig = getClientEntityConfig(_entityType);
    _loadingDialog = new LoadingDialog();
    _availableTabs = _entityConfig.getEntityTabOrder();
  }

  protected void configureView(@Nonnull final EntityCreateOrEditBaseDataView view) {
    // Duration fields are visible for any option except OFF, while the time zone appears only with
    // WITH_TIME_ZONE.
    final boolean hasTimePeriod = _entityConfig.getDurationTimeOption() != EntityDurationTimeOption.OFF;
    view.setDurationVisibility(hasTimePeriod);
    view.setTimeZoneVisibility(_entityConfig.getDurationTimeOption() == EntityDurationTimeOption.WITH_TIME_ZONE);
    view.setClosingDateVisibility(_entityConfig.isClosingDateActivated());
    view.setLocationVisibility(_entityConfig.isFreetextLocationActivated());
    view.setParentSelectionVisibility(isShowParentSelection());
    view.setTagsVisibility(_entityConfig.isTagsEnabled());
    view.setCheckEntityDuplicateName(_entityConfig.isCheckEntityDuplicateName());
    view.setParticipantCountRange(1, Integer.MAX_VALUE);
    view.setTenantSubscriptionVisibility(_entityConfig.isTenantSubscriptionVisible());
    final EntityMemberWorkflow workflow = _entityConfig.getEntityMemberWorkflow();
    // Only the EVENT member workflow offers a participant capacity.
    view.setHasParticipantCapacity(workflow == EntityMemberWorkflow.EVENT);
  }

  protected final void fillViewFields(@Nonnull final EntityCreateOrEditBaseDataView view,
                                      final DBEntity entity,
                                      final ImmutableSetMultimap<DBPrivacyType, String> selectedAuthorityNames,
                                      final String tenantName) {
    view.setName(entity.getName());
    final TimePeriod period = new TimePeriod(entity.getStartAt(), entity.getEndAt());
    view.setDuration(period);
    view.setClosingDate(entity.getClosingDate());
    view.setTimeZone(entity.getTimeZone());
    view.setLocation(entity.getLocation());
    view.setTags(entity.getTags());
    view.setParticipantLimit(entity.getParticipantLimit());
    view.setTenantName(tenantName);
    final SubscriptionType tenantSubscriptionType = entity.getTenantSubscriptionType();
    // Stored subscription maps onto three checkboxes: null gives subscription off, passive off,
    // recommended on; PASSIVE gives on, on, off; RECOMMENDED gives on, off, on, so turning
    // subscription on for a null entity starts as recommended.
    view.setTenantSubscription(tenantSubscriptionType != null);
    view.setPassiveTenantSubscription(tenantSubscriptionType == SubscriptionType.PASSIVE);
    view.setRecommendedTenantSubscription(tenantSubscriptionType == SubscriptionType.RECOMMENDED
                                              || tenantSubscriptionType == null);
    // The loading dialog is shown while the five role presenters are built and hidden once all are
    // created.
    _loadingDialog.center();
    _visibilityRolesPresenter = createRolePresenter(selectedAuthorityNames,
                                                    DBPrivacyType.VISIBILITY,
                                                    view.getVisibilityRuleView(),
                                                    view.getVisibilityRuleSection());
    _joiningRolesPresenter = createRolePresenter(selectedAuthorityNames,
                                                 DBPrivacyType.JOINING,
                                                 view.getJoiningRuleView(),
                                                 view.getJoiningRuleSection());
    _joinRequestRolesPresenter = createRolePresenter(selectedAuthorityNames,
                                                     DBPrivacyType.JOIN_REQUEST,
                                                     view.getSendJoinRequestRuleView(),
                                                     view.getSendJoinRequestRuleSection());
    _modifyTitleRolesPresenter = createRolePresenter(selectedAuthorityNames,
                                                     DBPrivacyType.MODIFY_TITLE,
                                                     view.getModifyTitleRuleView(),
                                                     view.getModifyTitleRuleSection());
    _entityEditRolesPresenter = createRolePresenter(selectedAuthorityNames,
                                                    DBPrivacyType.ENTITY_EDIT,
                                                    view.getEditEntityRuleView(),
                                                    view.getEditEntityRuleSection());
    _loadingDialog.hide();

    // Tenant subscription is offered only while the LOGGED_IN authority is selected for visibility
    // and the config allows it; otherwise the checkbox and type choice are hidden and subscription
    // is cleared, so getSubscriptionTypeFromView returns null.
    _visibilityRolesPresenter.setSelectionChangedHandler(new SelectionChangedHandler() {
      @Override
      public void onSelectionChanged(final ImmutableSet<String> selectedAuthorities,
                                     final PersonRoleListItem changedAuthority) {
        final boolean isChecked = selectedAuthorities.contains("LOGGED_IN");
        if (isChecked && _entityConfig.isTenantSubscriptionVisible()) {
          view.setTenantSubscriptionVisibility(true);
        } else {
          view.setTenantSubscriptionVisibility(false);
          view.setTenantSubscriptionTypeVisibility(false);
          view.setTenantSubscription(false);
        }
      }
    });

    // Tab settings are filled only when the config lists tabs, passing the entity's stored default
    // tab, which may be null.
    if (!_availableTabs.isEmpty()) {
      fillTabSettingsSection(view, entity.getDefaultTab());
    }

    // Type choice visibility follows only the loaded entity's subscription, not the visibility
    // selection, since the handler fires only on later changes.
    view.setTenantSubscriptionTypeVisibility(tenantSubscriptionType != null);
  }

  @Nonnull
  private AuthorityListPresenter createRolePresenter(
      @Nonnull final ImmutableSetMultimap<DBPrivacyType, String> selectedAuthorityNames,
      @Nonnull final DBPrivacyType privacy,
      @Nonnull final ForIsWidget view,
      @Nullable final HasVisibility section) {
    // Available authorities come from the config for this privacy type, and the preselection from
    // the multimap, which yields an empty set for a privacy type with no entries.
    return new AuthorityListPresenter(_clientFactory.administrationClientFactory(),
                                      PersonRoleListItem.fromAuthorityModelList(_entityConfig
                                          .getAvailableRuleAuthNames().get(privacy)),
                                      selectedAuthorityNames.get(privacy)).show(view, section);
  }

  private void fillTabSettingsSection(@Nonnull final EntityCreateOrEditBaseDataView view,
                                      @Nullable final EntityTab entityDefaultTab) {
    // When the config yields a default tab, its DefaultEntityTab wrapper is prepended, so the
    // first choice means "use the configured default"; the selected tab is then picked from that
    // extended list and the entity's stored tab.
    final DefaultEntityTab configDefaultTab = DefaultEntityTab.createFrom(EntityTabUtils
        .getDefaultTabFromAvailableTabs(_availableTabs));
    final ImmutableList<EntityTab> availableTabsWithDefault = configDefaultTab == null ? _availableTabs
        : ImmutableList.<EntityTab> builder().add(configDefaultTab).addAll(_availableTabs)
            .build();
    final EntityTab selectedTab = EntityTabUtils.getSelectedDefaultTab(
        availableTabsWithDefault, entityDefaultTab);
    final TabTitleVisitor tabTitleVisitor = new TabTitleVisitor();
    final Function<EntityTab, String> toTabTitle = new NullPermeableFunction<EntityTab, String>() {

      @Override
      protected String applySafe(final EntityTab tab) {
        final String title = tab.accept(tabTitleVisitor);
        // Only the prepended default entry gets its title wrapped by defaultEntityTabDefault; e.g.
        // a default of the information tab is shown with the information title inside that
        // message.
        return tab.equals(configDefaultTab) ? _entityMessages.defaultEntityTabDefault(title) : title;
      }
    };
    view.setAvailableEntityTabs(availableTabsWithDefault, toTabTitle);
    // With no resolvable selection, the view keeps whatever selection it has.
    if (selectedTab != null) {
      view.setSelectedEntityTab(selectedTab);
    }
  }

  /**
   * Maps each tab kind to its display title; separator, print preview and archived content have no
   * title and yield an empty string.
   */
  private final class TabTitleVisitor implements EntityTabVisitor<String> {

    @Override
    public String visitChildEntities(final EntityType entityType) {
      // Child entity tabs use the constants of the child's own entity type, not of the entity
      // being edited.
      return getEntityConstantsByEntityType(entityType).entities(entityType);
    }

    @Override
    public String visitDashboard() {
      return BASIC_CONSTANTS.dashboard();
    }

    @Override
    public String visitInformation() {
      return _entityConstants.information();
    }

    @Override
    public String visitMember() {
      return _entityConstants.userList();
    }

    @Override
    public String visitPictures() {
      return ALBUM.pictures();
    }

    @Override
    public String visitVideos() {
      return VIDEO.videos();
    }

    @Override
    public String visitHierarchy() {
      return _entityConstants.childHierarchyTab();
    }

    @Override
    public String visitSurveys() {
      return SURVEY.surveyComponentLabel();
    }

    @Override
    public String visitDocuments() {
      return _entityConstants.driveTabName();
    }

    @Override
    public String visitSeparator() {
      return "";
    }

    @Override
    public String visitPrintPreview() {
      return "";
    }

    @Override
    public String visitArchivedContent() {
      return "";
    }

  }

  /**
   * Base for save callbacks; subclasses provide the success handling.
   */
  protected abstract class SaveAsyncCallback<K> extends ErrorHandlingAsyncCallback<K> {
    private final EntityCreateOrEditBaseDataView _view;

    public SaveAsyncCallback(@Nonnull final EntityCreateOrEditBaseDataView view) {
      _view = view;
    }

    @Override
    public void handleFailure(final Throwable cause) {
      // Submitting is re-enabled before any branch runs, so the user can retry whatever the
      // failure was.
      setSubmitPossible(true);

      // A recursion marks every entity id in the cycle with the same message.
      if (cause instanceof LinkedEntityRecursionException) {
        final LinkedEntityRecursionException e = (LinkedEntityRecursionException) cause;
        _view.displayErrorOnSelectedParentEntityIds(e.getRecursionEntityIds(),
                                                    _entityConstants.recursiveAssigmentOccur());
      } else if(cause instanceof LinkedEntityNoPermission) {
        // A permission failure shows a separate message on each parent entity id it names.
        final Set<Entry<EntityId, String>> errors =
            ((LinkedEntityNoPermission) cause).getErrorMessagesByEntityId().entrySet();
        for (Entry<EntityId, String> entry : errors) {
          _view.displayErrorOnSelectedParentEntityIds(ImmutableSet.of(entry.getKey()), entry.getValue());
        }
      } else if(cause instanceof JucoConstraintViolationException) {
        // Attribute constraint violations are shown on the dynamic attributes form rather than on
        // the view.
        _dynamicAttributesForm.handleConstraintViolations(((JucoConstraintViolationException) cause)
                                                              .getConstraintViolations());
      } else {
        // Any other failure falls back to the inherited generic handling.
        super.handleFailure(cause);
      }
    }
  }

  /**
   * validate reports through exactly one of these: view or server errors lead to onFailure,
   * otherwise the combined result picks valid or invalid.
   */
  protected interface ValidationCallback {

    void onValidData();

    void onInvalidData();

    void onFailure(@Nullable Throwable t);

  }

  /**
   * With duration OFF, time zone, start and end are cleared; otherwise the time zone is copied
   * only with WITH_TIME_ZONE, and start and end only when the view returns a duration.
   */
  private void setDurationsFromView(@Nonnull final DBEntity entity,
                                    @Nonnull final EntityCreateOrEditBaseDataView view) {
    final EntityDurationTimeOption durationTimeOption = _entityConfig.getDurationTimeOption();
    if (durationTimeOption != EntityDurationTimeOption.OFF) {
      if(durationTimeOption == EntityDurationTimeOption.WITH_TIME_ZONE) {
        entity.setTimeZone(view.getTimeZone());
      }

      final TimePeriod duration = view.getDuration();
      if(duration != null) {
        // Copies of the view's timestamps are stored, so the entity does not share them with the
        // view's period.
        entity.setStartAt(DateWithoutTimezone.clone(duration.getStartTimestamp()));
        entity.setEndAt(DateWithoutTimezone.clone(duration.getEndTimestamp()));
      }
    } else {
      entity.setTimeZone(null);
      entity.setStartAt(null);
      entity.setEndAt(null);
    }
    final Date closingDate = view.getClosingDate();
    // A closing date is kept only when the feature is active and a date was entered; otherwise it
    // is cleared.
    entity.setClosingDate(_entityConfig.isClosingDateActivated() && closingDate != null ? new DateWithoutTimezone(closingDate) : null);
  }

  /**
   * May return null, and getEntityFromView passes that value straight to the entity's id.
   */
  @CheckForNull
  abstract EntityId getEntityId();

  @Nonnull
  protected DBEntity getEntityFromView(@Nonnull final EntityCreateOrEditBaseDataView view) {
    // A fresh entity is built on each call, so fields not set below keep DBEntity's defaults.
    final DBEntity entity = new DBEntity();

    entity.setId(getEntityId());
    entity.setType(_entityType);
    entity.setName(view.getName());
    entity.setTags(view.getTags());
    entity.setLinkedEntities(view.getSelectedParentsAsLinks());
    setDurationsFromView(entity, view);
    entity.setTenantSubscriptionType(getSubscriptionTypeFromView(view));
    entity.setLocation(_entityConfig.isFreetextLocationActivated() ? view.getLocation() : null);
    entity.setParticipantLimit(getParticipantLimit(view));
    final EntityTab newDefaultTab = view.getSelectedEntityTab();
    // Choosing no tab or the configured default stores null, so the entity keeps following the
    // config default even if the config later changes.
    final DefaultEntityTab defaultTabToCompare = DefaultEntityTab.createFrom(EntityTabUtils.getDefaultTabFromAvailableTabs(_entityConfig.getEntityTabOrder()));
    if (newDefaultTab == null || newDefaultTab.equals(defaultTabToCompare)) {
      entity.setDefaultTab(null);
    } else {
      entity.setDefaultTab(newDefaultTab);
    }
    return entity;
  }

  private SubscriptionType getSubscriptionTypeFromView(@Nonnull final EntityCreateOrEditBaseDataView view) {
    // The passive checkbox takes precedence; with subscription on and passive off the type is
    // RECOMMENDED.
    if (!view.getTenantSubscription()) {
      return null;
    } else if (view.getPassiveTenantSubscription()) {
      return SubscriptionType.PASSIVE;
    } else {
      return SubscriptionType.RECOMMENDED;
    }
  }

  // 0: manual waiting list, -1: no limit, Integer.MIN_VALUE: limit enabled but not a positive number
  private int getParticipantLimit(@Nonnull final EntityCreateOrEditBaseDataView view) {
    // A manual waiting list wins over any limit; e.g. a limit of 25 yields 25, a limit of 0, -3 or
    // an empty field yields Integer.MIN_VALUE, and no limit at all yields -1.
    final int result;
    if (view.isHasManualWaitinglist()) {
      result = 0;
    } else if (view.isHasParticipantLimit()) {
      final Integer limit = view.getParticipantLimit();
      if (limit != null) {
        result = limit > 0 ? limit : Integer.MIN_VALUE;
      } else {
        result = Integer.MIN_VALUE;
      }
    } else {
      result = -1;
    }
    return result;
  }

  @Nonnull
  protected EntityBaseData getEntityBaseDataFromView(@Nonnull final EntityCreateOrEditBaseDataView view) {
    // Combines the entity with the current selections of all five role pickers and the dynamic
    // attribute values; the last argument is always null here.
    return new EntityBaseData(getEntityFromView(view),
                              _visibilityRolesPresenter.getSelected(),
                              _joiningRolesPresenter.getSelected(),
                              _joinRequestRolesPresenter.getSelected(),
                              _modifyTitleRolesPresenter.getSelected(),
                              _entityEditRolesPresenter.getSelected(),
                              _dynamicAttributesForm.getValues(),
                              null);
  }

  private boolean isShowParentSelection() {
    // The parent picker is shown if any active entity type allows at least one parent of this type
    // according to this type's config.
    for (EntityType parentType : getHostPropertiesBean().getActiveOrderedEntityTypes()) {
      if (_entityConfig.getParentEntityConfig(parentType).getMaxCount() > 0) {
        return true;
      }
    }

    return false;
  }

  protected void validate(@Nonnull final EntityCreateOrEditBaseDataView view,
                          @Nonnull final ValidationCallback validationCallback) {
    // Values are captured before the async checks, so the server validates what the view held at
    // the time of the call; old attribute errors are cleared first.
    final EntityBaseData baseData = getEntityBaseDataFromView(view);
    _dynamicAttributesForm.clearErrorMessages();
    view.validate(new AsyncCallback<Boolean>() {
      @Override
      public void onFailure(final Throwable caught) {
        validationCallback.onFailure(caught);
      }

      @Override
      public void onSuccess(final Boolean viewHasError) {
        // The server check runs after any successful view check, even when the view reported
        // errors, so both sets of messages get shown.
        EntityMediator.getInstance().validateEntityBaseData(baseData, new AsyncCallback<ImmutableSet<JucoConstraintViolation>>() {
          @Override
          public void onSuccess(final ImmutableSet<JucoConstraintViolation> violations) {
            _dynamicAttributesForm.handleConstraintViolations(violations);
            // Data counts as valid only with no violations and a view result of exactly FALSE; a
            // null result counts as an error.
            if(CollectionUtil.isEmpty(violations) && Boolean.FALSE.equals(viewHasError)) {
              validationCallback.onValidData();
            } else {
              validationCallback.onInvalidData();
            }
          }

          @Override
          public void onFailure(final Throwable caught) {
            validationCallback.onFailure(caught);
          }
        });
      }
    });
  }

  /**
   * Disabling submit shows the wait icon, and enabling it hides the icon, so the two always change
   * together.
   */
  protected void setSubmitPossible(final boolean submitPossible) {
    final EntityCreateOrEditSubmitButtonsHandler submitButtonsHandler = getSubmitButtonsHandler();
    submitButtonsHandler.setSubmitButtonsEnabled(submitPossible);
    submitButtonsHandler.setWaitIconVisibility(!submitPossible);
  }

  @Nonnull
  protected abstract EntityCreateOrEditSubmitButtonsHandler getSubmitButtonsHandler();
}
