/*
 * Editable form for an entity's base data: name, tenant subscription, appointment fields
 * (duration, time zone, closing date, participant limit, location), tags, parent and inheritance
 * selection, rule panels and default tab. The constructor binds the UiBinder template, wires the
 * value-change handlers and registers the field validators and the duplicate-name check. A
 * presenter fills the form through the setters, reads it back through the getters and calls
 * validate before saving. validate runs the synchronous field and parent checks first, then an
 * asynchronous duplicate-name lookup that may ask the user to confirm. The visibility setters of
 * the appointment rows also recompute the visibility of the whole appointment section.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.validator.ValidatableTextBox;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.CheckBox;
import com.github.gwtbootstrap.client.ui.ListBox;
import com.github.gwtbootstrap.client.ui.NavHeader;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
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
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.UIObject;

import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.AntiSuggestHandler;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.IntegerTextBox;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCRadioButton;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.TimePeriodBox;
import de.braretix.onx.common.presentation.client.ui.TimeZoneListBox;
import de.braretix.onx.common.presentation.client.ui.TimestampBox;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.presentation.client.ui.form.impl.Section;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ParentEntityConfig;
import de.braretix.onx.common.shared.model.TimePeriod;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.presentation.client.presenter.EditEntityLinkCreator;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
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

public class EntityEditBaseDataViewImpl extends Composite implements EntityEditBaseDataView {

	/**
	 * The maximal size of the input field is 255 chars.
	 */
	protected static final int MAX_NAME_LENGTH = 255;

	/**
	 * Binder for the template; its root UIHtmlPanel becomes this composite's widget through
	 * initWidget.
	 */
	@UiTemplate("templates/EntityEditBaseDataViewImpl.ui.xml")
	interface EntityEditBaseDataViewUIBinder extends UiBinder<UIHtmlPanel, EntityEditBaseDataViewImpl> {
	}

	/**
	 * Created once through GWT.create and shared by every instance of the view.
	 */
	private static final EntityEditBaseDataViewUIBinder UI_BINDER = GWT.create(EntityEditBaseDataViewUIBinder.class);

	/**
	 * Made mandatory with a 255-character limit in initValidator, and watched by the
	 * duplicate-name handler.
	 */
	@UiField
	ValidatableTextBox _name;
	/**
	 * The same panel is returned both as the view that holds the title rules and as the section
	 * whose visibility is toggled.
	 */
	@UiField
	FlowPanel _modifyTitleRulePanel;

	@UiField
	Section _tenantSubscriptionRow;
	@UiField
	CheckBox _tenantSubscription;
	/**
	 * Shown or hidden by the subscription checkbox handler and by
	 * setTenantSubscriptionTypeVisibility.
	 */
	@UiField
	DivElement _tenantSubscriptionType;
	@UiField
	JCRadioButton _passiveTenantSubscription;
	@UiField
	JCRadioButton _recommendedTenantSubscription;
	@UiField
	SpanElement _tenantSubscriptionTitle;

	/**
	 * This row and the time zone, closing date, participant limit and location rows form
	 * _appointmentRows, which drives the appointment section's visibility.
	 */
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
	 * Assigned in the constructor before binding, because its constructor needs _entityConstants.
	 */
	@UiField(provided = true)
	final EntityMemberInheritSelectWidget _inheritMember;

	@UiField
	JCButton _finishButton;
	/**
	 * Receives _continueButton only when addSaveAndContinueButton is called.
	 */
	@UiField
	ButtonGroup _submitButtons;
	@UiField
	JCButton _cancelLink;

	@UiField
	Section _parentSelectionPanel;
	@UiField
	Section _inheritSelectionPanel;
	@UiField
	WaitSpinner _waitIcon;
	@UiField
	InlineFeedbackWidget _feedbackWidget;

	/**
	 * The rule section and panel pairs below are handed to the presenter, which fills the panels
	 * and toggles the sections.
	 */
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

	/**
	 * Enabled only while the limited option is selected, and registered for validation only in
	 * that case by prepareParticipantCountValidation.
	 */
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

	/**
	 * Visible exactly when at least one appointment row is visible, as recomputed by
	 * handleAppointmentSectionVisibility.
	 */
	@UiField
	Section _appointmentSection;

	/**
	 * Made visible only by showTabSettingsSection; nothing in this view hides it again.
	 */
	@UiField
	Section _tabSettingsSection;

	/**
	 * Item texts are translated tab names and item values are EntityTab names, which is what the
	 * tab selection setter and getter match on.
	 */
	@UiField
	ListBox _defaultTabListBox;

	/**
	 * Adapts AntiSuggestHandler to duplicate-name lookups for one entity type, and reports hits
	 * through the name field's validator panel.
	 */
	private static final class ChangeHandlerImplementation extends AntiSuggestHandler {

		private final EntityType _type;

		private final ValidatorPanel _nameFieldValidatorPanel;

		ChangeHandlerImplementation(final EntityType type, final ValidatableTextBox name,
				final ValidatorPanel nameFieldValidatorPanel) {
			super(name);
			_type = type;
			_nameFieldValidatorPanel = nameFieldValidatorPanel;
		}

		@Override
		protected void removeFoundWarning() {
			// Clears whatever message the name panel holds, not only a warning set by
			// showFoundWarning.
			_nameFieldValidatorPanel.clearError();

		}

		@Override
		protected void showFoundWarning(final String name) {
			// The hit is shown at WARNING level, with a message built for this entity type and the
			// found name.
			_nameFieldValidatorPanel.setErrorMessage(InlineFeedbackWidget.InlineType.WARNING,
					I18nMediator.getEntityMessagesByEntityType(_type).entityNameAlreadyUsed(_type, name));

		}

		@Override
		protected void search(final String normalized, final AsyncCallback<Iterable<String>> asyncCallback) {
			// The suggestion search is limited to this handler's entity type, so names of other
			// types never count as duplicates.
			CommonSearchMediator.getInstance().suggestEntities(normalized, ImmutableSet.of(_type), 0, 10,
					new AsyncCallback<SearchResult<EntitySuggest>>() {

						@Override
						public void onFailure(final Throwable caught) {
							asyncCallback.onFailure(caught);
						}

						@Override
						public void onSuccess(final SearchResult<EntitySuggest> result) {
							// Null suggestions are dropped first, so SuggestModel.NAME is only
							// applied to real entries.
							final Iterable<EntitySuggest> filtered = Iterables.filter(result.getResults(),
									new Predicate<EntitySuggest>() {

										@Override
										public boolean apply(final EntitySuggest input) {
											return input != null;
										}
									});
							// Iterables.transform yields a lazy view, so names are mapped only as
							// the callback iterates over them.
							asyncCallback.onSuccess(Iterables.transform(filtered, SuggestModel.NAME));
						}
					});
		}

	}

	/**
	 * Collects every wrapped validatable, so validate and clearError act on all registered fields
	 * at once.
	 */
	private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();
	private final EntityMessages _entityMessages;
	private final EntityConstants _entityConstants;
	private final EntityType _type;
	private final ChangeHandlerImplementation _antiSuggestHandler;
	private final ClientFactory _clientFactory;
	/**
	 * Created eagerly so setSubmitButtonsEnabled can toggle it even before
	 * addSaveAndContinueButton places it in the form.
	 */
	private final JucoDropdownButton _continueButton = new JucoDropdownButton();
	/**
	 * Set by focusName and read in onAttach.
	 */
	private boolean _focusNameInputElementOnAttach = false;
	/**
	 * Assigned in initValidator; the constructor depends on that to hand it to the duplicate-name
	 * handler.
	 */
	private ValidatorPanel _nameFieldValidatorPanel;
	/**
	 * Null whenever the participant count is not registered with _validatorPanelUtils.
	 */
	private ValidatorPanel _participantCountFieldValidatorPanel;
	private final ImmutableSet<Element> _appointmentRows;

	public EntityEditBaseDataViewImpl(@Nonnull final EntityType type, @Nonnull final ClientFactory clientFactory) {
		_type = type;
		_clientFactory = clientFactory;
		_entityConstants = I18nMediator.getEntityConstantsByEntityType(_type);
		_entityMessages = I18nMediator.getEntityMessagesByEntityType(_type);

		_inheritMember = new EntityMemberInheritSelectWidget(_entityConstants);

		initWidget(UI_BINDER.createAndBindUi(this));

		// Each change to the selected parents refilters which of them can be offered for member or
		// admin inheritance.
		_entityParents.setParentChangeCallback(new EntityParentSelectWidget.EntityParentChangeCallback() {

			@Override
			public void reloadView(final EntityType childType, final Collection<EntityParent> parents,
					final boolean select) {
				// Keeps only parents whose type has a ParentEntityConfig with admin or member
				// inheritance enabled. A parent type without any config is excluded.
				final ImmutableList<EntityParent> filtered = FluentIterable.from(parents)
						.filter(new NullIsFalsePredicate<EntityParent>() {

							// The config is looked up once for each predicate instance, which
							// means once per reloadView call.
							private final ClientEntityConfig _entityConfig = HostPropertiesMediator
									.getClientEntityConfig(_type);

							@Override
							protected boolean applySafe(final EntityParent input) {
								final ParentEntityConfig config = _entityConfig.getParentEntityConfig(input
										.getParentEntity().getType());
								return config != null && (config.isInheritsAdminEnabled()
										|| config.isInheritsMemberEnabled());
							}

						}).toList();
				// The inheritance section is hidden when no selected parent qualifies.
				_inheritSelectionPanel.setVisible(!filtered.isEmpty());
				_inheritMember.reloadView(childType, filtered, select);
			}
		});

		// a date picked without a time defaults to the end of that day
		_closingDate.getDateBox().addValueChangeHandler(new ValueChangeHandler<Date>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Date> event) {
				// The value is changed in place and set again with events fired, so listeners on
				// the TimestampBox see the 23:59:59 time.
				final Date value = event.getValue();
				// The time is only applied when the time box is empty, so a time the user typed is
				// kept.
				if (value != null && !ClientStringUtil.hasText(_closingDate.getTimeBox().getValue())) {
					value.setHours(23);
					value.setMinutes(59);
					value.setSeconds(59);
					_closingDate.setValue(value, true);
				}
			}
		});
		// Must precede the next line, which reads _nameFieldValidatorPanel.
		initValidator();
		_antiSuggestHandler = new ChangeHandlerImplementation(_type, _name, _nameFieldValidatorPanel);
		_antiSuggestHandler.register();

		_tenantSubscription.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// Checking the subscription box shows the passive and recommended choices;
				// unchecking hides them.
				UIObject.setVisible(_tenantSubscriptionType, event.getValue().booleanValue());
			}
		});

		// Shared by the unlimited and manual-waitlist options. A TRUE value disables the count
		// field and a FALSE value enables it.
		final ValueChangeHandler<Boolean> disableParticipantCountHandler = new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				_participantCount.setEnabled(Boolean.FALSE.equals(event.getValue()));
			}
		};

		_unlimitedParticipants.addValueChangeHandler(disableParticipantCountHandler);
		_manualWaitlistParticipants.addValueChangeHandler(disableParticipantCountHandler);
		// The limited option does the reverse: TRUE enables the count field.
		_limitedParticipants.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				_participantCount.setEnabled(Boolean.TRUE.equals(event.getValue()));
			}
		});

		// Built after binding, because the row elements exist only once the template has been
		// created.
		_appointmentRows = ImmutableSet.of(_durationRow, _timeZoneRow, _closingDateRow, _participantLimitRow,
				_locationRow);

		// The header sits at the top of the continue dropdown, and dropup makes the menu open
		// upward from the button.
		_continueButton.add(new NavHeader(_entityConstants.finishAndContinueTo()));

		_continueButton.setDropup(true);
	}

	@Override
	public void clearValidationErrors() {
		// Clears the errors of every registered validatable and of the parent widget.
		_validatorPanelUtils.clearError();
		_entityParents.clearErrors();
	}

	/**
	 * The parent panel's visibility follows the parent widget's own decision once the allowed
	 * types are known.
	 */
	@Override
	public ImmutableSet<EntityType> initEntityParentAllowedTypes(final EntityId entityId, final EntityType childType,
			final Predicate<EntityType> permissionProvider) {
		final ImmutableSet<EntityType> allowedParentTypes = _entityParents.initAllowedEntityTypes(entityId, childType,
				permissionProvider);
		setParentSelectionVisibility(_entityParents.isShowWidget());
		return allowedParentTypes;
	}

	@Override
	public void setEntityParents(final List<EntityParent> parents, final ImmutableSet<Action> allowedActions) {
		_entityParents.initView(parents, allowedActions);
		setParentSelectionVisibility(_entityParents.isShowWidget());
	}

	/**
	 * Each appointment row setter ends by recomputing the section's visibility, so the section
	 * hides once all five rows are hidden.
	 */
	@Override
	public void setDurationVisibility(final boolean visible) {
		UIObject.setVisible(_durationRow, visible);
		handleAppointmentSectionVisibility();
	}

	@Override
	public void setTimeZoneVisibility(final boolean visible) {
		UIObject.setVisible(_timeZoneRow, visible);
		handleAppointmentSectionVisibility();
	}

	@Override
	public void setClosingDateVisibility(final boolean visible) {
		UIObject.setVisible(_closingDateRow, visible);
		handleAppointmentSectionVisibility();
	}

	/**
	 * The parent panel is not part of _appointmentRows, so it does not affect the appointment
	 * section.
	 */
	@Override
	public void setParentSelectionVisibility(final boolean visible) {
		_parentSelectionPanel.setVisible(visible);
	}

	@Override
	public void setLocationVisibility(final boolean visible) {
		UIObject.setVisible(_locationRow, visible);
		handleAppointmentSectionVisibility();
	}

	@Override
	public void setTenantSubscriptionVisibility(final boolean visible) {
		_tenantSubscriptionRow.setVisible(visible);
	}

	@UiFactory
	EntityConstants getEntityConstants() {
		return _entityConstants;
	}

	@UiFactory
	EntityMessages getEntityMessages() {
		return _entityMessages;
	}

	/**
	 * Creates a fresh parent widget for each binding, built with this view's client factory and
	 * constants.
	 */
	@UiFactory
	EntityParentSelectWidget getEntityParentSelectWidget() {
		return new EntityParentSelectWidget(_clientFactory, _entityConstants);
	}

	@Override
	public void setFinishButtonText(final String text) {
		_finishButton.setText(text);
	}

	@Override
	public void setNameEnabled(final boolean enabled) {
		_name.setEnabled(enabled);
	}

	/**
	 * Call this with the entity's stored name. It is displayed and also added to the
	 * duplicate-name handler's whitelist.
	 */
	@Override
	public void setName(final String name) {
		_name.setText(name);
		_antiSuggestHandler.addToWhiteList(name);
	}

	@Override
	public void setTenantSubscription(final boolean active) {
		_tenantSubscription.setValue(Boolean.valueOf(active));
	}

	@Override
	public void setPassiveTenantSubscription(final boolean active) {
		_passiveTenantSubscription.setValue(Boolean.valueOf(active));
	}

	@Override
	public void setRecommendedTenantSubscription(final boolean active) {
		_recommendedTenantSubscription.setValue(Boolean.valueOf(active));
	}

	@Override
	public void setDuration(final TimePeriod duration) {
		_duration.setValue(duration);
	}

	@Override
	public void setTags(final String tags) {
		_tags.setText(tags);
	}

	@Override
	public void setClosingDate(final Date closingDate) {
		_closingDate.setValue(closingDate);
	}

	@Override
	public void setTimeZone(final TimeZone timeZone) {
		_timeZone.setValue(timeZone);
	}

	@Override
	public void setLocation(final String location) {
		_location.setText(location);
	}

	/**
	 * Registers name, duration, time zone, closing date, location and tags. The participant count
	 * is registered later, on demand. For example, with WITH_TIME_ZONE both duration and time zone
	 * are mandatory, and with OFF neither is.
	 */
	private void initValidator() {
		final ClientEntityConfig entityConfig = HostPropertiesMediator.getClientEntityConfig(_type);

		_name.setMandatory(true);
		_name.setMaxLength(MAX_NAME_LENGTH);

		// The returned panel is kept so the duplicate-name handler can write warnings into it.
		_nameFieldValidatorPanel = _validatorPanelUtils.addWrappedValidatable(_name);

		_validatorPanelUtils.addWrappedValidatable(_duration);
		_duration.setMandatory(entityConfig.getDurationTimeOption() != EntityDurationTimeOption.OFF);

		_validatorPanelUtils.addWrappedValidatable(_timeZone);
		_timeZone.setMandatory(entityConfig.getDurationTimeOption() == EntityDurationTimeOption.WITH_TIME_ZONE);

		_validatorPanelUtils.addWrappedValidatable(_closingDate);
		_validatorPanelUtils.addWrappedValidatable(_location);

		_validatorPanelUtils.addWrappedValidatable(_tags);
	}

	/**
	 * The callback gets TRUE when saving must stop, either because of field errors or because the
	 * user declined, and FALSE when saving may go on. Both synchronous checks always run so all
	 * errors appear together. The name lookup runs only when both pass.
	 */
	@Override
	public void validate(final AsyncCallback<Boolean> callback) {
		clearValidationErrors();
		boolean hasError = false;
		// Must run before _validatorPanelUtils.validate, so the count is checked only while the
		// limited option is selected.
		prepareParticipantCountValidation();
		try {
			_validatorPanelUtils.validate();
		} catch (final ValidationException e) {
			hasError = true;
		}
		try {
			_entityParents.validate();
		} catch (final ValidationException e) {
			hasError = true;

		}

		if (hasError) {
			// TRUE reports that errors were found; the duplicate-name lookup is skipped.
			callback.onSuccess(Boolean.TRUE);
			return;
		}
		final String name = _name.getText();
		_antiSuggestHandler.check(name, new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(final Throwable caught) {
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(final Boolean result) {
				// A TRUE result proceeds at once. Otherwise a confirm popup opens: its first click
				// handler reports FALSE, so saving proceeds with the duplicate name, and its
				// second reports TRUE, so saving stops.
				if (Boolean.TRUE.equals(result)) {
					callback.onSuccess(Boolean.FALSE);
				} else {
					ConfirmPopup
							.makeConfirmPopup(_entityMessages.entityNameAlreadyUsedQuestion(_type, name),
									new ClickHandler() {

										@Override
										public void onClick(final ClickEvent event) {
											callback.onSuccess(Boolean.FALSE);
										}
									}, new ClickHandler() {

										@Override
										public void onClick(final ClickEvent event) {
											callback.onSuccess(Boolean.TRUE);
										}
									}, ConfirmPopup.ButtonType.OK_CANCEL)
							.center();
				}
			}

		});
	}

	/**
	 * The null check keeps repeated validate calls from wrapping the count field twice. Switching
	 * away from limited unregisters it again.
	 */
	private void prepareParticipantCountValidation() {
		if (Boolean.TRUE.equals(_limitedParticipants.getValue())) {
			if (_participantCountFieldValidatorPanel == null) {
				_participantCountFieldValidatorPanel = _validatorPanelUtils.addWrappedValidatable(_participantCount);
			}
		} else {
			_validatorPanelUtils.removeWrappedValidatableById(_participantCountFieldValidatorPanel);
			_participantCountFieldValidatorPanel = null;
		}

	}

	@Override
	public HandlerRegistration addCancelClickHandler(final ClickHandler handler) {
		return _cancelLink.addClickHandler(handler);
	}

	@Override
	public void setWaitIconVisibility(final boolean visible) {
		_waitIcon.setVisible(visible);
	}

	/**
	 * The continue button is toggled together with the finish button.
	 */
	@Override
	public void setSubmitButtonsEnabled(final boolean enabled) {
		_finishButton.setEnabled(enabled);
		_continueButton.setEnabled(enabled);
	}

	@Override
	public void displayErrorOnSelectedParentEntityIds(final Set<EntityId> ids, final String errorMessage) {
		_entityParents.displayErrorOnSelectedEntityTeasers(ids, errorMessage);
	}

	@Override
	public String getName() {
		return _name.getValue();
	}

	/**
	 * The checkbox value is unboxed to a primitive boolean.
	 */
	@Override
	public boolean getTenantSubscription() {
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
	public void showFeedbackMessageAndHideAfterDelay(final InlineFeedbackWidget.InlineType type,
			final String messages) {
		_feedbackWidget.showAndHideAfterDelay(messages, type);
	}

	@Override
	public HandlerRegistration addFinishButtonClickHandler(final ClickHandler handler) {
		return _finishButton.addClickHandler(handler);
	}

	@Override
	public void setTagsVisibility(final boolean visible) {
		UIObject.setVisible(_tagsRow, visible);
	}

	@Override
	public PlaceHolder getDynamicAttributesPlaceholder() {
		return _dynamicAttributesPlaceholder;
	}

	@Override
	public void setDynamicAttributesVisible(final boolean visible) {

	}

	/**
	 * Turns the duplicate-name lookup on or off; validate still calls check either way.
	 */
	@Override
	public void setCheckEntityDuplicateName(final boolean checkEntityDuplicateName) {
		_antiSuggestHandler.setActive(checkEntityDuplicateName);
	}

	@Override
	public void setHasParticipantCapacity(final boolean hasParticipantCapacity) {
		UIObject.setVisible(_participantLimitRow, hasParticipantCapacity);
		handleAppointmentSectionVisibility();
	}

	/**
	 * Encodes the mode in one number: -1 selects unlimited, 0 selects manual waitlist, and 25
	 * selects limited with 25 in the count field. In the first two cases the count field keeps its
	 * previous text.
	 */
	@Override
	public void setParticipantLimit(final int participantCount) {
		if (participantCount < 0) {
			_unlimitedParticipants.setValue(Boolean.TRUE);
			_participantCount.setEnabled(false);
		} else if (participantCount == 0) {
			_manualWaitlistParticipants.setValue(Boolean.TRUE);
			_participantCount.setEnabled(false);
		} else {
			_limitedParticipants.setValue(Boolean.TRUE);
			_participantCount.setEnabled(true);
			_participantCount.setIntValue(participantCount);
		}
	}

	/**
	 * Returns the field's value whatever mode is selected; callers use isHasParticipantLimit and
	 * isHasManualWaitinglist to interpret it.
	 */
	@Override
	public Integer getParticipantLimit() {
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

	/**
	 * Sets the min and max bounds of the count field.
	 */
	@Override
	public void setParticipantCountRange(final int min, final int max) {
		_participantCount.setMinValue(min);
		_participantCount.setMaxValue(max);
	}

	/**
	 * For example, if only the location row is visible, the section stays visible; hiding that row
	 * too hides the section.
	 */
	private void handleAppointmentSectionVisibility() {
		_appointmentSection.setVisible(Iterables.any(_appointmentRows, ClientDOMUtil.IS_VISIBLE));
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
		return _entityEditRuleSection;
	}

	@Override
	public HasWidgets.ForIsWidget getSendJoinRequestRuleView() {
		return _sendJoinRequestRulePanel;
	}

	@Override
	public HasVisibility getJoiningRuleSection() {
		return _joiningRuleSection;
	}

	@Override
	public HasVisibility getVisibilityRuleSection() {
		return _visibilityRuleSection;
	}

	@Override
	public HasVisibility getSendJoinRequestRuleSection() {
		return _sendJoinRequestRuleSection;
	}

	@Override
	public void setAvailableEntityTabs(final ImmutableList<EntityTab> tabs,
			final Function<EntityTab, String> toTranslatedNameFunction) {
		// Replaces all earlier items, so repeated calls do not accumulate tabs.
		_defaultTabListBox.clear();
		for (final EntityTab tab : tabs) {
			_defaultTabListBox.addItem(toTranslatedNameFunction.apply(tab), tab.getName());
		}
	}

	@Override
	public void setSelectedEntityTab(final EntityTab selectedTab) {
		_defaultTabListBox.setSelectedValue(selectedTab.getName());
	}

	@Override
	public EntityTab getSelectedEntityTab() {
		final String selectedValue = _defaultTabListBox.getSelectedValue();
		// Returns null when nothing is selected; otherwise the stored name is mapped back to its
		// EntityTab.
		return selectedValue == null ? null : EntityTabUtils.fromName(selectedValue);
	}

	@Override
	public void showTabSettingsSection() {
		_tabSettingsSection.setVisible(true);
	}

	@Override
	public HasWidgets.ForIsWidget getModifyTitleRuleView() {
		return _modifyTitleRulePanel;
	}

	/**
	 * Returns the same panel as getModifyTitleRuleView.
	 */
	@Override
	public HasVisibility getModifyTitleRuleSection() {
		return _modifyTitleRulePanel;
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Focus is applied on every attach. focusName only takes effect if it is called before
		// attaching, and the flag is never reset.
		_name.setFocus(_focusNameInputElementOnAttach);
	}

	@Override
	public void focusName() {
		_focusNameInputElementOnAttach = true;
	}

	@Override
	public void setTenantSubscriptionTypeVisibility(final boolean visible) {
		UIObject.setVisible(_tenantSubscriptionType, visible);
	}

	@Override
	public void setTenantName(final String tenantName) {
		// The title text comes from a constants message that takes the tenant name.
		_tenantSubscriptionTitle.setInnerText(_entityConstants.baseDataTenantSubscription(tenantName));
	}

	/**
	 * Adds the continue button to the submit group, then appends one link per tab in the map's
	 * iteration order after the header. Earlier links are not cleared.
	 */
	@Override
	public void addSaveAndContinueButton(ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs) {
		_submitButtons.add(_continueButton);
		visibleTabs.forEach((tab, clickHandler) -> {
			_continueButton.add(EditEntityLinkCreator.createLink(tab, clickHandler, _entityConstants));
		});
	}
}
