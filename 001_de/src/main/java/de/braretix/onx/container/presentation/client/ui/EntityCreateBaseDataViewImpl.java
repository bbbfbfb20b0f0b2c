/*
 * GWT client view for entering an entity's base data: name, tenant subscription, appointment
 * fields, participant limit, parent and inheritance selection, rule panels and the default tab.
 * The constructor binds the UiBinder template, wires change handlers, registers the validators,
 * attaches the duplicate-name handler and starts with the additional options collapsed. The
 * presenter shows or hides rows through the visibility setters, and each one recomputes the
 * enclosing section and whether the "show additional options" toggle appears. validate runs the
 * field and parent validators, then checks the name for duplicates asynchronously. Its callback
 * gets true when validation fails or the popup reports true, and false when the entity may be
 * created.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.validator.ValidatableTextBox;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.CheckBox;
import com.github.gwtbootstrap.client.ui.ListBox;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.SpanElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.AntiSuggestHandler;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.IntegerTextBox;
import de.braretix.onx.common.presentation.client.ui.JCRadioButton;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.TimePeriodBox;
import de.braretix.onx.common.presentation.client.ui.TimeZoneListBox;
import de.braretix.onx.common.presentation.client.ui.TimestampBox;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.common.presentation.client.ui.form.impl.Section;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ParentEntityConfig;
import de.braretix.onx.common.shared.model.TimePeriod;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.util.EntityTabUtils;
import de.braretix.onx.searchnew.presentation.client.CommonSearchMediator;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SuggestModel;
import de.braretix.onx.util.presentation.client.ClientDOMUtil;
import de.braretix.onx.util.shared.NullIsFalsePredicate;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public class EntityCreateBaseDataViewImpl extends Composite implements EntityCreateBaseDataView {
  /**
   * Upper bound on the name's length, applied to the name box in initValidator.
   */
  protected static final int MAX_NAME_LENGTH = 255;
  private static final EntityCreateBaseDataViewUIBinder UI_BINDER = GWT
      .create(EntityCreateBaseDataViewUIBinder.class);
  @UiField
  ValidatableTextBox _name;

  @UiField
  Section _tenantSubscriptionRow;

  @UiField
  CheckBox _tenantSubscription;

  @UiField
  UIHtmlPanel _tenantSubscriptionType;

  @UiField
  JCRadioButton _passiveTenantSubscription;

  @UiField
  JCRadioButton _recommendedTenantSubscription;

  @UiField
  SpanElement _tenantSubscriptionTitle;

  @UiField
  JucoTooltip _baseDataTooltip;

  @UiField
  FlowPanel _modifyTitleRulePanel;

  @UiField
  DivElement _durationRow;

  @UiField
  TimePeriodBox _duration;

  @UiField
  DivElement _timeZoneRow;

  @UiField
  TimeZoneListBox _timeZone;

  @UiField
  DivElement _closingDateRow;

  @UiField
  TimestampBox _closingDate;

  @UiField
  DivElement _locationRow;

  @UiField
  ValidatableTextBox _location;

  @UiField
  ValidatableTextBox _tags;

  @UiField
  DivElement _tagsRow;

  @UiField
  EntityParentSelectWidget _entityParents;

  /**
   * Provided to the binder rather than created by it, so it must be constructed before
   * createAndBindUi runs in the constructor.
   */
  @UiField(provided = true)
  final EntityMemberInheritSelectWidget _inheritMember;

  @UiField
  Section _parentSelectionPanel;

  @UiField
  Section _inheritSelectionPanel;

  @UiField
  InlineFeedbackWidget _feedbackWidget;

  @UiField
  Section _visibilityRuleSection;

  @UiField
  FlowPanel _visibilityRulePanel;

  @UiField
  Section _entityEditRuleSection;

  @UiField
  FlowPanel _entityEditRulePanel;

  @UiField
  Section _joiningRuleSection;

  @UiField
  FlowPanel _joiningRulePanel;

  @UiField
  Section _sendJoinRequestRuleSection;

  @UiField
  FlowPanel _sendJoinRequestRulePanel;

  @UiField
  PlaceHolder _dynamicAttributesPlaceholder;

  @UiField
  IntegerTextBox _participantCount;
  @UiField
  DivElement _participantLimitRow;
  @UiField
  JCRadioButton _unlimitedParticipants;
  @UiField
  JCRadioButton _manualWaitlistParticipants;
  @UiField
  JCRadioButton _limitedParticipants;

  @UiField
  Section _appointmentSection;

  @UiField
  Section _additionalAppointmentSection;

  @UiField
  Section _tabSettingsSection;

  @UiField
  ListBox _defaultTabListBox;

  @UiField
  FocusPanel _showAdditionalOptionsPanel;

  @UiField
  FocusPanel _hideAdditionalOptionsPanel;

  @UiField
  FlowPanel _additionalOptionsPanel;

  /**
   * Rows whose visibility decides whether _appointmentSection is shown; see
   * handleAppointmentSectionVisibility.
   */
  private final ImmutableSet<Element> _appointmentRows;
  /**
   * Rows whose visibility decides whether _additionalAppointmentSection is shown.
   */
  private final ImmutableSet<Element> _additionalAppointmentRows;

  private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();
  private final EntityMessages _entityMessages;
  private final EntityConstants _entityConstants;
  /**
   * Assigned in initValidator and handed to the duplicate-name handler, so initValidator must run
   * before that handler is built.
   */
  private ValidatorPanel _nameFieldValidatorPanel;
  /**
   * Non-null only while the participant count is registered for validation, which
   * prepareParticipantCountValidation does only when the limited option is selected.
   */
  private ValidatorPanel _participantCountFieldValidatorPanel;
  private final EntityType _type;
  /**
   * Checks typed names against existing entities of this type and shows a warning on the name's
   * validator panel.
   */
  private final ChangeHandlerImplementation _antiSuggestHandler;

  private final ClientFactory _clientFactory;
  private final EntityCreatePopupHandler _entityCreatePopupHandler;
  /**
   * Read by onAttach; set by focusName so the name box is focused once the view is attached.
   */
  private boolean _focusNameInputElementOnAttach = false;

  /**
   * DOM rows that count as additional options when updateAdditionalOptionsPanelVisibility decides
   * whether to show the toggle.
   */
  private final List<Element> _additionalOptionsElements;
  /**
   * Widgets that count as additional options in the same check; a visible one makes the toggle
   * appear.
   */
  private final List<HasVisibility> _additionalOptionsHasVisibilities;

  public EntityCreateBaseDataViewImpl(@Nonnull EntityType type, @Nonnull ClientFactory clientFactory,
      @Nonnull EntityCreatePopupHandler entityCreatePopupHandler) {

    _type = type;
    _clientFactory = clientFactory;
    _entityCreatePopupHandler = entityCreatePopupHandler;

    // Constants, messages and the inherit widget are set before binding because the @UiFactory
    // methods return them while the template is being built.
    _entityConstants = I18nMediator.getEntityConstantsByEntityType(_type);
    _entityMessages = I18nMediator.getEntityMessagesByEntityType(_type);
    _inheritMember = new EntityMemberInheritSelectWidget(_entityConstants);

    // Fields annotated with @UiField are null until this call, so every step below that touches
    // them must follow it.
    initWidget(UI_BINDER.createAndBindUi(this));

    String baseDataTooltipText = _entityConstants.basedataTooltip();
    // An empty tooltip text hides the tooltip widget entirely rather than showing an empty bubble.
    if (ClientStringUtil.hasText(baseDataTooltipText)) {
      _baseDataTooltip.setTooltipText(baseDataTooltipText);
    }
    else {
      _baseDataTooltip.asWidget().setVisible(false); // There should be no image at all
    }

    // On every parent change, only parents whose type config enables admin or member inheritance
    // are kept. The inherit section is shown only if at least one remains, the toggle is
    // recomputed, and the inherit widget reloads with the filtered list.
    _entityParents.setParentChangeCallback(new EntityParentSelectWidget.EntityParentChangeCallback() {
      @Override
      public void reloadView(EntityType childType, Collection<EntityParent> parents, boolean isImportOrCopy) {
        final ImmutableList<EntityParent> parentsWithInheritsEnabled = FluentIterable.from(parents)
            .filter(
                new NullIsFalsePredicate<EntityParent>() {
                  // Config for this entity type, fetched once per filter instance and so once per
                  // reloadView call.
                  final ClientEntityConfig _entityConfig = HostPropertiesMediator.getClientEntityConfig(_type);

                  @Override
                  protected boolean applySafe(EntityParent ep) {
                    final ParentEntityConfig parentConfig = _entityConfig.getParentEntityConfig(ep.getParentEntity()
                        .getType());
                    // A parent type with no config is excluded, as is one with both inheritance
                    // switches off.
                    return parentConfig != null &&
                        (parentConfig.isInheritsAdminEnabled() || parentConfig.isInheritsMemberEnabled());
                  }
                }).toList();
        _inheritSelectionPanel.setVisible(!parentsWithInheritsEnabled.isEmpty());
        updateAdditionalOptionsPanelVisibility();
        _inheritMember.reloadView(childType, parentsWithInheritsEnabled, isImportOrCopy);
      }
    });

    // When a closing date is picked while the time box is empty, the value becomes that day at
    // 23:59:59 and is set again with events fired. For example, picking a date with no time typed
    // yields that date at 23:59:59.
    _closingDate.getDateBox().addValueChangeHandler(new ValueChangeHandler<Date>() {
      @Override
      public void onValueChange(ValueChangeEvent<Date> dateValueChangeEvent) {
        Date date = dateValueChangeEvent.getValue();
        if (date != null) {
          String time = _closingDate.getTimeBox().getValue();
          if (!ClientStringUtil.hasText(time)) {
            date.setHours(23);
            date.setMinutes(59);
            date.setSeconds(59);
            _closingDate.setValue(date, true);
          }
        }
      }
    });

    // Must precede the handler construction: it assigns _nameFieldValidatorPanel, which the
    // handler stores and later writes warnings to.
    initValidator();
    _antiSuggestHandler = new ChangeHandlerImplementation(_type, _name, _nameFieldValidatorPanel);
    _antiSuggestHandler.register();

    // Shared by the unlimited and manual-waitlist radios: the count box is enabled only when one
    // of them reports false, that is, when it gets deselected.
    ValueChangeHandler<Boolean> disableParticipantCountHandler = new ValueChangeHandler<Boolean>() {
      @Override
      public void onValueChange(ValueChangeEvent<Boolean> booleanValueChangeEvent) {
        _participantCount.setEnabled(Boolean.FALSE.equals(booleanValueChangeEvent.getValue()));
      }
    };
    _unlimitedParticipants.addValueChangeHandler(disableParticipantCountHandler);
    _manualWaitlistParticipants.addValueChangeHandler(disableParticipantCountHandler);
    // The limited radio enables the count box when it becomes selected.
    _limitedParticipants.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
      @Override
      public void onValueChange(ValueChangeEvent<Boolean> booleanValueChangeEvent) {
        _participantCount.setEnabled(Boolean.TRUE.equals(booleanValueChangeEvent.getValue()));
      }
    });

    // Built after binding because the row elements are null before createAndBindUi.
    _appointmentRows = ImmutableSet.of(_durationRow, _timeZoneRow, _locationRow);
    _additionalAppointmentRows = ImmutableSet.of(_closingDateRow, _participantLimitRow);

    _showAdditionalOptionsPanel.addClickHandler(showEvent -> setAdditionalOptionsVisible(true));
    _hideAdditionalOptionsPanel.addClickHandler(hideEvent -> setAdditionalOptionsVisible(false));
    _additionalOptionsElements = ImmutableList.of(_tagsRow);
    // Only these sections and the tags row feed the toggle; the tenant and base rows are not part
    // of the additional options.
    _additionalOptionsHasVisibilities = ImmutableList.of(_additionalAppointmentSection, _parentSelectionPanel,
        _inheritSelectionPanel, _tabSettingsSection, _modifyTitleRulePanel, _visibilityRuleSection, _joiningRuleSection,
        _sendJoinRequestRuleSection);
    // The view starts collapsed, with the show toggle visible and the additional panel hidden.
    setAdditionalOptionsVisible(false);
  }

  /**
   * Expanding hides the show toggle and collapsing shows it again; collapsing also asks the popup
   * handler to re-center, since the content gets shorter.
   */
  private void setAdditionalOptionsVisible(boolean visible) {
    _additionalOptionsPanel.setVisible(visible);
    _showAdditionalOptionsPanel.setVisible(!visible);
    if (!visible) {
      _entityCreatePopupHandler.reCenter();
    }
  }

  /**
   * Template path, relative to this class's package, from which UI_BINDER builds the root panel.
   */
  @UiTemplate("templates/EntityCreateBaseDataViewImpl.ui.xml")
  interface EntityCreateBaseDataViewUIBinder extends UiBinder<UIHtmlPanel, EntityCreateBaseDataViewImpl> {
  }

  /**
   * Updates the visibility of the additional options toggle whenever the wrapped widget's visibility changes.
   */
  private class HasVisibilityWrapper implements HasVisibility {
    /**
     * Returned fresh by each rule-section getter; every instance delegates to the same underlying
     * widget, so visibility state lives in that widget.
     */
    private final Widget _wrappedWidget;

    public HasVisibilityWrapper(Widget wrappedWidget) {
      _wrappedWidget = wrappedWidget;
    }

    @Override
    public boolean isVisible() {
      return _wrappedWidget.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
      // The recount after forwarding keeps the show toggle in step when the presenter toggles a
      // rule section.
      _wrappedWidget.setVisible(visible);
      updateAdditionalOptionsPanelVisibility();
    }
  }

  /**
   * Static, so it receives the entity type and the name's validator panel explicitly; it turns the
   * base handler's found or not-found results into a warning on that panel.
   */
  private final static class ChangeHandlerImplementation extends AntiSuggestHandler {
    private final EntityType _type;
    private final ValidatorPanel _nameFieldValidatorPanel;

    ChangeHandlerImplementation(EntityType type, ValidatableTextBox name, ValidatorPanel nameFieldValidatorPanel) {
      super(name);

      _type = type;
      _nameFieldValidatorPanel = nameFieldValidatorPanel;
    }

    @Override
    protected void removeFoundWarning() {
      // Clears whatever error or warning is on the name field, not only the duplicate warning.
      _nameFieldValidatorPanel.clearError();
    }

    @Override
    protected void showFoundWarning(String normalized) {
      // Shown as a WARNING-type message rather than an error.
      _nameFieldValidatorPanel.setErrorMessage(InlineFeedbackWidget.InlineType.WARNING,
          I18nMediator.getEntityMessagesByEntityType(_type).entityNameAlreadyUsed(_type, normalized));
    }

    @Override
    protected void search(String normalized, final AsyncCallback<Iterable<String>> asyncCallback) {
      // Searches suggestions restricted to this entity type. Null entries are dropped, the rest
      // are mapped to names with SuggestModel.NAME, and search failures are forwarded unchanged.
      // Guava's filter and transform return lazy views, so the mapping runs when the handler
      // iterates the result.
      CommonSearchMediator.getInstance().suggestEntities(normalized, ImmutableSet.of(_type), 0, 10, new AsyncCallback<SearchResult<EntitySuggest>>() {
        @Override
        public void onFailure(Throwable caught) {
          asyncCallback.onFailure(caught);
        }

        @Override
        public void onSuccess(SearchResult<EntitySuggest> result) {
          Iterable<EntitySuggest> list = Iterables.filter(result.getResults(), new Predicate<EntitySuggest>() {
            @Override
            public boolean apply(EntitySuggest input) {
              return input != null;
            }
          });
          asyncCallback.onSuccess(Iterables.transform(list, SuggestModel.NAME));
        }
      });
    }
  }

  @Override
  public void clearValidationErrors() {
    // Clears every registered field panel, including the participant count while it is registered,
    // plus the parent widget's own errors.
    _validatorPanelUtils.clearError();
    _entityParents.clearErrors();
  }

  @Override
  public ImmutableSet<EntityType> initEntityParentAllowedTypes(EntityId entityId, EntityType childType,
      Predicate<EntityType> permissionProvider) {
    // The parent widget decides which types are allowed; the section is then shown according to
    // its isShowWidget, and the allowed set is returned unchanged.
    final ImmutableSet<EntityType> allowEntityTypes = _entityParents
        .initAllowedEntityTypes(entityId, childType, permissionProvider);
    setParentSelectionVisibility(_entityParents.isShowWidget());
    return allowEntityTypes;
  }

  @Override
  public void setEntityParents(List<EntityParent> entityParents, ImmutableSet<Action> actions) {
    // Like initEntityParentAllowedTypes, the section's visibility follows the widget's own
    // decision after it loads the parents.
    _entityParents.initView(entityParents, actions);
    setParentSelectionVisibility(_entityParents.isShowWidget());
  }

  @Override
  public void setDurationVisibility(boolean visible) {
    // Each appointment row setter changes one row and then recomputes both appointment sections
    // and the toggle.
    UIObject.setVisible(_durationRow, visible);
    handleAppointmentSectionVisibility();
  }

  @Override
  public void setTimeZoneVisibility(boolean visible) {
    UIObject.setVisible(_timeZoneRow, visible);
    handleAppointmentSectionVisibility();
  }

  @Override
  public void setClosingDateVisibility(boolean visible) {
    UIObject.setVisible(_closingDateRow, visible);
    handleAppointmentSectionVisibility();
  }

  @Override
  public void setParentSelectionVisibility(boolean visible) {
    // The parent section is an additional option, so the toggle is recomputed.
    _parentSelectionPanel.setVisible(visible);
    updateAdditionalOptionsPanelVisibility();
  }

  @Override
  public void setLocationVisibility(boolean visible) {
    UIObject.setVisible(_locationRow, visible);
    handleAppointmentSectionVisibility();
  }

  @Override
  public void setTenantSubscriptionVisibility(boolean visible) {
    // The tenant row is not an additional option, so no recount follows.
    _tenantSubscriptionRow.setVisible(visible);
  }

  @Override
  public void setPassiveTenantSubscription(boolean passiveTenantSubscription) {
    _passiveTenantSubscription.setValue(passiveTenantSubscription);
  }

  @Override
  public void setRecommendedTenantSubscription(boolean recommendedTenantSubscription) {
    _recommendedTenantSubscription.setValue(recommendedTenantSubscription);
  }

  /**
   * Called by UiBinder when the template needs EntityConstants; it returns the instance set in the
   * constructor before binding.
   */
  @UiFactory
  EntityConstants getEntityConstants() {
    return _entityConstants;
  }

  @UiFactory
  EntityMessages getEntityMessages() {
    return _entityMessages;
  }

  /**
   * Builds the parent widget with the client factory and the type-specific constants, which the
   * template cannot supply itself.
   */
  @UiFactory
  EntityParentSelectWidget getEntityParentSelectWidget() {
    return new EntityParentSelectWidget(_clientFactory, _entityConstants);
  }

  @Override
  public void setNameEnabled(boolean enabled) {
    _name.setEnabled(enabled);
  }

  @Override
  public void setName(String name) {
    _name.setText(name);
    // The preset name is also put on the duplicate handler's white list.
    _antiSuggestHandler.addToWhiteList(name);
  }

  @Override
  public void setTenantSubscription(boolean tenantSubscription) {
    _tenantSubscription.setValue(tenantSubscription);
  }

  @Override
  public void setDuration(TimePeriod duration) {
    _duration.setValue(duration);
  }

  @Override
  public void setTags(String tags) {
    _tags.setText(tags);
  }

  @Override
  public void setClosingDate(Date closingDate) {
    _closingDate.setValue(closingDate);
  }

  @Override
  public void setTimeZone(TimeZone timeZone) {
    _timeZone.setValue(timeZone);
  }

  @Override
  public void setLocation(String location) {
    _location.setText(location);
  }

  /**
   * Registers the always-present fields with the shared validator utilities; the participant count
   * is registered on demand in prepareParticipantCountValidation instead.
   */
  private void initValidator() {
    ClientEntityConfig entityConfig = HostPropertiesMediator.getClientEntityConfig(_type);

    // The name is required and limited to MAX_NAME_LENGTH characters. Its
    // validator panel is kept so duplicate-name warnings can be shown on it.
    _name.setMandatory(true);
    _name.setMaxLength(MAX_NAME_LENGTH);
    _nameFieldValidatorPanel = _validatorPanelUtils.addWrappedValidatable(_name);

    // Duration is mandatory unless the type's duration option is OFF, and the time zone only under
    // WITH_TIME_ZONE. So WITH_TIME_ZONE makes both mandatory, OFF neither, and any other option
    // only the duration.
    _validatorPanelUtils.addWrappedValidatable(_duration);
    _duration.setMandatory(
        entityConfig.getDurationTimeOption() != EntityDurationTimeOption.OFF);

    _validatorPanelUtils.addWrappedValidatable(_timeZone);
    _timeZone.setMandatory(
        entityConfig.getDurationTimeOption() == EntityDurationTimeOption.WITH_TIME_ZONE);

    _validatorPanelUtils.addWrappedValidatable(_closingDate);

    _validatorPanelUtils.addWrappedValidatable(_location);

    _validatorPanelUtils.addWrappedValidatable(_tags);
  }

  @Override
  public void validate(final AsyncCallback<Boolean> callback) {
    // Any earlier messages are removed first so only the results of this run are displayed.
    clearValidationErrors();

    boolean error = false;
    // Runs before the field validation so the participant count is checked only when the limited
    // option is selected.
    prepareParticipantCountValidation();
    try {
      _validatorPanelUtils.validate();
    }
    catch (ValidationException e) {
      error = true;
    }

    // Runs even if the field validation failed, so field and parent errors show together.
    try {
      _entityParents.validate();
    }
    catch (ValidationException e) {
      error = true;
    }

    // On any validation error the callback gets true at once and the duplicate-name lookup is
    // skipped.
    if (error) {
      callback.onSuccess(true);
      return;
    }
    final String name = _name.getText();
    _antiSuggestHandler.check(name, new AsyncCallback<Boolean>() {
      @Override
      public void onFailure(Throwable caught) {
        callback.onFailure(caught);
      }

      @Override
      public void onSuccess(final Boolean result) {
        // A TRUE check result means the name passed the duplicate check, so validation succeeds
        // with false.
        if (Boolean.TRUE.equals(result)) {
          callback.onSuccess(false);
          return;
        }
        // the name is already in use: let the user decide whether to continue anyway
        ConfirmPopup
            .makeConfirmPopup(_entityMessages.entityNameAlreadyUsedQuestion(_type, name),
                new ClickHandler() {
                  @Override
                  public void onClick(ClickEvent event) {
                    // One handler of the confirm popup reports false and the other reports true;
                    // callback is answered only from these handlers, once the user clicks.
                    callback.onSuccess(false);
                  }
                }, new ClickHandler() {
                  @Override
                  public void onClick(ClickEvent event) {
                    callback.onSuccess(true);
                  }
                }, ConfirmPopup.ButtonType.OK_CANCEL).center();
      }
    });
  }

  /**
   * Adds or removes the count field from validation according to the limited radio. For example,
   * choosing limited then validating registers it once; switching to unlimited and validating
   * again unregisters it and nulls the panel, so the next limited run registers it anew.
   */
  private void prepareParticipantCountValidation() {
    if (Boolean.TRUE.equals(_limitedParticipants.getValue())) {
      if (_participantCountFieldValidatorPanel == null) {
        _participantCountFieldValidatorPanel = _validatorPanelUtils.addWrappedValidatable(_participantCount);
      }
    }
    else {
      _validatorPanelUtils.removeWrappedValidatableById(_participantCountFieldValidatorPanel);
      _participantCountFieldValidatorPanel = null;
    }
  }

  @UiHandler("_tenantSubscription")
  void onTenantSubscriptionChange(ValueChangeEvent<Boolean> event) {
    // Checking the subscription box shows the passive/recommended choice, and unchecking it hides
    // that choice.
    _tenantSubscriptionType.setVisible(event.getValue());
  }

  @Override
  public void displayErrorOnSelectedParentEntityIds(Set<EntityId> entityIds, String errorMessage) {
    _entityParents.displayErrorOnSelectedEntityTeasers(entityIds, errorMessage);
  }

  @Override
  public String getName() {
    return _name.getValue();
  }

  @Override
  public boolean getTenantSubscription() {
    // Each getter returns the current widget value with no validation of its own.
    return _tenantSubscription.getValue();
  }

  @Override
  public boolean getRecommendedTenantSubscription() {
    return _recommendedTenantSubscription.getValue();
  }

  @Override
  public boolean getPassiveTenantSubscription() {
    return _passiveTenantSubscription.getValue();
  }

  @Override
  public String getTags() {
    return _tags.getValue();
  }

  @Override
  public TimePeriod getDuration() {
    return _duration.getValue();
  }

  @Override
  public Date getClosingDate() {
    return _closingDate.getValue();
  }

  @Override
  public TimeZone getTimeZone() {
    return _timeZone.getValue();
  }

  @Override
  public String getLocation() {
    return _location.getValue();
  }

  @Override
  public List<DBEntityLink> getSelectedParentsAsLinks() {
    return _entityParents.getSelectedParentsAsLinks();
  }

  @Override
  public void showFeedbackMessageAndHideAfterDelay(final InlineFeedbackWidget.InlineType infoInline, final String messages) {
    _feedbackWidget.showAndHideAfterDelay(messages, infoInline);
  }

  @Override
  public void setTagsVisibility(boolean visible) {
    // The tags row is one of the additional options, so the toggle is recomputed.
    UIObject.setVisible(_tagsRow, visible);
    updateAdditionalOptionsPanelVisibility();
  }

  @Override
  public PlaceHolder getDynamicAttributesPlaceholder() {
    return _dynamicAttributesPlaceholder;
  }

  @Override
  public void setDynamicAttributesVisible(boolean visible) {
  }

  @Override
  public void setCheckEntityDuplicateName(boolean checkEntityNameForDuplicates) {
    // Turns the duplicate-name lookup on or off for the name field.
    _antiSuggestHandler.setActive(checkEntityNameForDuplicates);
  }

  @Override
  public void setHasParticipantCapacity(boolean visible) {
    // The participant limit row belongs to the additional appointment rows, so that section and
    // the toggle are recomputed.
    UIObject.setVisible(_participantLimitRow, visible);
    handleAppointmentSectionVisibility();
  }

  @Override
  public void setParticipantLimit(int participantLimit) {
    // A negative limit selects unlimited, zero selects the manual waitlist, and a positive value
    // selects limited and fills the count. For example, -1 gives unlimited with the count
    // disabled, 0 gives the waitlist, and 25 gives limited with 25 enabled. The count's enabled
    // state is set here directly alongside the radio.
    if (participantLimit < 0) {
      _unlimitedParticipants.setValue(true);
      _participantCount.setEnabled(false);
    }
    else if (participantLimit == 0) {
      _manualWaitlistParticipants.setValue(true);
      _participantCount.setEnabled(false);
    }
    else {
      _limitedParticipants.setValue(true);
      _participantCount.setEnabled(true);
      _participantCount.setIntValue(participantLimit);
    }
  }

  @Override
  public Integer getParticipantLimit() {
    // Returns the count box value whatever radio is selected; callers pair it with
    // isHasParticipantLimit and isHasManualWaitinglist.
    return _participantCount.getIntegerValue();
  }

  @Override
  public boolean isHasParticipantLimit() {
    return _limitedParticipants.getValue();
  }

  @Override
  public boolean isHasManualWaitinglist() {
    return _manualWaitlistParticipants.getValue();
  }

  @Override
  public void setParticipantCountRange(int minParticipantLimit, int maxParticipantLimit) {
    // Bounds used by the count box; it is only validated while registered through
    // prepareParticipantCountValidation.
    _participantCount.setMinValue(minParticipantLimit);
    _participantCount.setMaxValue(maxParticipantLimit);
  }

  private void handleAppointmentSectionVisibility() {
    // Each section is shown when any of its rows passes ClientDOMUtil.IS_VISIBLE. For example,
    // hiding duration, time zone and location hides the appointment section even if the closing
    // date row is visible, because that row belongs to the additional section.
    _appointmentSection.setVisible(Iterables.any(_appointmentRows, ClientDOMUtil.IS_VISIBLE));
    _additionalAppointmentSection.setVisible(Iterables.any(_additionalAppointmentRows, ClientDOMUtil.IS_VISIBLE));
    updateAdditionalOptionsPanelVisibility();
  }

  @Override
  public HasWidgets.ForIsWidget getJoiningRuleView() {
    return _joiningRulePanel;
  }

  @Override
  public HasWidgets.ForIsWidget getVisibilityRuleView() {
    return _visibilityRulePanel;
  }

  @Override
  public HasWidgets.ForIsWidget getEditEntityRuleView() {
    return _entityEditRulePanel;
  }

  @Override
  public HasVisibility getEditEntityRuleSection() {
    // Returned unwrapped: this section is not among the additional options, so changing its
    // visibility needs no toggle recount.
    return _entityEditRuleSection;
  }

  @Override
  public HasWidgets.ForIsWidget getSendJoinRequestRuleView() {
    return _sendJoinRequestRulePanel;
  }

  @Override
  public HasVisibility getJoiningRuleSection() {
    // Wrapped so that showing or hiding the section from outside also recomputes the toggle.
    return new HasVisibilityWrapper(_joiningRuleSection);
  }

  @Override
  public HasVisibility getVisibilityRuleSection() {
    return new HasVisibilityWrapper(_visibilityRuleSection);
  }

  @Override
  public HasVisibility getSendJoinRequestRuleSection() {
    return new HasVisibilityWrapper(_sendJoinRequestRuleSection);
  }

  @Override
  public void setAvailableEntityTabs(ImmutableList<EntityTab> entityTabs,
      Function<EntityTab, String> toTranslatedNameFunction) {
    // Rebuilds the list from scratch. Each entry shows the translated label and carries the tab
    // name as its value, which getSelectedEntityTab maps back to a tab.
    _defaultTabListBox.clear();
    for (EntityTab entityTab : entityTabs) {
      _defaultTabListBox.addItem(toTranslatedNameFunction.apply(entityTab), entityTab.getName());
    }
  }

  @Override
  public void setSelectedEntityTab(EntityTab selectedEntityTab) {
    // Selection is by tab name, matching the values written in setAvailableEntityTabs.
    _defaultTabListBox.setSelectedValue(selectedEntityTab.getName());
  }

  @Override
  public EntityTab getSelectedEntityTab() {
    String selectedValue = _defaultTabListBox.getSelectedValue();
    // With no selection the result is null; otherwise the stored name is converted back through
    // EntityTabUtils.
    return selectedValue == null ? null : EntityTabUtils.fromName(selectedValue);
  }

  @Override
  public void showTabSettingsSection() {
    // Only ever shows the section; the toggle is recomputed because the section is an additional
    // option.
    _tabSettingsSection.setVisible(true);
    updateAdditionalOptionsPanelVisibility();
  }

  @Override
  public HasWidgets.ForIsWidget getModifyTitleRuleView() {
    return _modifyTitleRulePanel;
  }

  @Override
  public HasVisibility getModifyTitleRuleSection() {
    return new HasVisibilityWrapper(_modifyTitleRulePanel);
  }

  @Override
  protected void onAttach() {
    // Focus is applied after super.onAttach so the name box is in the document; without a
    // focusName request this passes false.
    super.onAttach();
    // focus is applied on attach if it was requested via focusName()
    _name.setFocus(_focusNameInputElementOnAttach);
  }

  @Override
  public void focusName() {
    // Only records the request; it takes effect on the next attach.
    _focusNameInputElementOnAttach = true;
  }

  @Override
  public void setTenantSubscriptionTypeVisibility(boolean visible) {
    _tenantSubscriptionType.setVisible(visible);
  }

  @Override
  public void setTenantName(String tenantName) {
    // Title text comes from the type-specific constants with the tenant name filled in.
    _tenantSubscriptionTitle.setInnerText(_entityConstants.baseDataTenantSubscription(tenantName));
  }

  private void updateAdditionalOptionsPanelVisibility() {
    // The show toggle is visible if the tags row or any listed section is visible. isVisible reads
    // each item's own display state, not its ancestors', so a section inside the collapsed panel
    // still counts.
    final boolean addtionalOptionsVisible =
        _additionalOptionsElements.stream().anyMatch(e -> UIObject.isVisible(e)) ||
            _additionalOptionsHasVisibilities.stream().anyMatch(e -> e.isVisible());
    _showAdditionalOptionsPanel.setVisible(addtionalOptionsVisible);

  }
}
