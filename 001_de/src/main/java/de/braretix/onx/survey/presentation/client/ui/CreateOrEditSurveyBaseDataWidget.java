/*
 * Form for a survey's base data: title, expiry, result visibility and participant options. It is
 * used both to create a new survey under a parent and to edit an existing one. Each constructor
 * first binds the UiBinder template, then initUI adds the visibility radio buttons, the end-of-day
 * date rule and the validators, and finally updateUIFromSurveyObject copies the survey into the
 * controls. This order matters because the bound fields exist only after binding. On submit the
 * form validates, writes the controls back into the same DBSurvey, sends it to the insert or
 * update RPC depending on the mode, and then navigates by history token.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.client.validator.ValidatableTextBox;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EnumOptionI18NResolver;
import de.braretix.onx.common.presentation.client.ui.EnumRadioButtonWidget;
import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.TimestampBox;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.survey.shared.model.SurveyResultVisibility;

import java.util.Date;

public class CreateOrEditSurveyBaseDataWidget extends Composite
		implements
			SurveyTab
{
	private static final CreateOrEditSurveyBaseDataWidgetUIBinder _uiBinder = GWT
			.create(CreateOrEditSurveyBaseDataWidgetUIBinder.class);

	@UiTemplate("templates/CreateOrEditSurveyBaseDataWidget.ui.xml")
	interface CreateOrEditSurveyBaseDataWidgetUIBinder
			extends
				UiBinder<UIHtmlPanel, CreateOrEditSurveyBaseDataWidget>
	{
	}

	private static final SurveyConstants SURVEY = I18nMediator.SURVEY;

	@UiField
	ValidatableTextBox _surveyTitle;

	@UiField
	UIHtmlPanel _expiredDatePanel;

	@UiField
	TimestampBox _expiredDate;

	@UiField
	InlineCheckBox _noExpiration;

	@UiField
	FlowPanel _resultVisibilityPanel;

	@UiField
	InlineCheckBox _anonymous;

	@UiField
	InlineCheckBox _participantChangeAnswersAllowed;

	@UiField
	InlineCheckBox _automaticalDeleteOnParticpantLeave;

	@UiField
	InlineCheckBox _redirectToSurveyOnNewMember;

	@UiField
	JCButton _cancelButton;

	@UiField
	JCButton _submitButton;

	@UiField
	Element _redirectToSurveyOnNewMemberConfigElement;

	/**
	 * Fixed by the chosen constructor: false for a new survey, true for an edit. saveSurvey uses
	 * it to pick between the insert and update calls.
	 */
	private final boolean _editMode;

	/**
	 * The single survey object that both copy directions use. In create mode it starts empty, with
	 * only the parent id set.
	 */
	private final DBSurvey _survey;

	private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();

	private final ClientFactory _clientFactory;

	/**
	 * Built in initUI, not by the template, so it stays null until initUI runs;
	 * updateUIFromSurveyObject must therefore come after initUI.
	 */
	private EnumRadioButtonWidget<SurveyResultVisibility> _surveyResultRadioButtons;

	public CreateOrEditSurveyBaseDataWidget(GlobalId parentId,
			boolean redirectToSurveyOnNewMemberEnabled, ClientFactory clientFactory)
	{
		_clientFactory = clientFactory;
		_editMode = false;
		_survey = new DBSurvey();
		_survey.setParentId(parentId);

		initWidget(_uiBinder.createAndBindUi(this));
		initUI(redirectToSurveyOnNewMemberEnabled);
		// Anonymity can only be chosen while creating; the edit constructor disables this box.
		_anonymous.setEnabled(true);
		// Default visibility for new surveys, set before the controls are filled so the matching
		// radio button starts selected.
		_survey.setResultVisibility(SurveyResultVisibility.PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME);
		updateUIFromSurveyObject();
	}

	public CreateOrEditSurveyBaseDataWidget(DBSurvey survey,
			boolean redirectToSurveyOnNewMemberEnabled, ClientFactory clientFactory)
	{
		_clientFactory = clientFactory;
		_survey = survey;
		_editMode = true;
		initWidget(_uiBinder.createAndBindUi(this));
		initUI(redirectToSurveyOnNewMemberEnabled);
		// An existing survey's anonymity setting cannot be changed from this form.
		_anonymous.setEnabled(false);
		updateUIFromSurveyObject();
	}

	private void initUI(boolean redirectToSurveyOnNewMemberEnabled)
	{
		// Hides the redirect option when the caller passes false.
		setVisible(_redirectToSurveyOnNewMemberConfigElement, redirectToSurveyOnNewMemberEnabled);

		EnumOptionI18NResolver.MapEnumOptionI18NResolver<SurveyResultVisibility> visibilityI18NResolver = new
			EnumOptionI18NResolver.MapEnumOptionI18NResolver<SurveyResultVisibility>();
		visibilityI18NResolver.addI18NText(SurveyResultVisibility.PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME,
				SURVEY.visibilityParticipantAndAfterExpiratationForAll());
		visibilityI18NResolver.addI18NText(SurveyResultVisibility.PARTICIPANT,
				SURVEY.visibilityParticipant());
		visibilityI18NResolver.addI18NText(SurveyResultVisibility.ADMIN_ONLY, SURVEY.visibilityAdmin());
		// The radio buttons are filled from the visibility enum. Labels come from the resolver
		// above, which has texts for three values.
		_surveyResultRadioButtons = new EnumRadioButtonWidget<SurveyResultVisibility>(
				SurveyResultVisibility.class, "surveyResultVisibility", visibilityI18NResolver);
		_resultVisibilityPanel.add(_surveyResultRadioButtons);

		// a picked date without a time defaults to the end of that day
		_expiredDate.getDateBox().addValueChangeHandler(new ValueChangeHandler<Date>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<Date> event)
			{
				Date value = event.getValue();
				// Applies only when the time field is empty. For example, picking a date with no
				// time stores 23:59:59 on that date. The adjusted value is then set again with
				// events fired, so other listeners see the final time.
				if (value != null && !ClientStringUtil.hasText(_expiredDate.getTimeBox().getValue()))
				{
					value.setHours(23);
					value.setMinutes(59);
					value.setSeconds(59);
					_expiredDate.setValue(value, true);
				}
			}
		});

		// validation
		_surveyTitle.setMandatory(true);
		_surveyTitle.setMaxLength(250);
		// The panel validates through the date box. Registering both the title and this panel lets
		// the single validate call in saveSurvey check them together.
		_expiredDatePanel.setValidator(_expiredDate);

		_validatorPanelUtils.addWrappedValidatable(_surveyTitle);
		_validatorPanelUtils.addWrappedValidatable(_expiredDatePanel);
	}

	@UiHandler("_noExpiration")
	public void onNoExpirationValueChange(ValueChangeEvent<Boolean> event)
	{
		// Checking "no expiration" makes the date neither required nor editable, and unchecking it
		// restores both.
		_expiredDate.setMandatory(!event.getValue());
		_expiredDate.setEnabled(!event.getValue());
	}

	@UiHandler("_submitButton")
	void handleSubmit(ClickEvent event)
	{
		saveSurvey();
	}

	@UiHandler("_cancelButton")
	void handleCancel(ClickEvent event)
	{
		// A survey without an id has not been saved yet, so cancel just goes back in the browser
		// history; otherwise it opens that survey's details.
		if (_survey.getId() == null)
		{
			History.back();
		}
		else
		{
			History.newItem(SurveyDetailsHandler.token(_survey.getId(), false));
		}
	}

	private void updateSurveyObjectFromUI()
	{
		_survey.setTitle(_surveyTitle.getText());

		// A checked box wins, so any typed date is dropped and the survey is stored without
		// expiry. Boolean.TRUE.equals treats a null box value as false, which is also how the
		// flags below are read.
		if (Boolean.TRUE.equals(_noExpiration.getValue()))
		{
			_survey.setExpiredDate(null);
		}
		else
		{
			_survey.setExpiredDate(_expiredDate.getValue());
		}

		_survey.setResultVisibility(_surveyResultRadioButtons.getValue());

		_survey.setAnonym(Boolean.TRUE.equals(_anonymous.getValue()));

		_survey.setParticipantMayModify(Boolean.TRUE.equals(_participantChangeAnswersAllowed
				.getValue()));

		_survey.setAutoDeleteAnswer(Boolean.TRUE.equals(_automaticalDeleteOnParticpantLeave.getValue()));

		_survey.setRedirectOnNewMember(Boolean.TRUE.equals(_redirectToSurveyOnNewMember.getValue()));
	}

	private void updateUIFromSurveyObject()
	{
		_surveyTitle.setText(_survey.getTitle());

		// A null expiry is shown as "no expiration" with the date box disabled, and the date box's
		// current value is left untouched.
		if (_survey.getExpiredDate() == null)
		{
			_expiredDate.setEnabled(false);
			_noExpiration.setValue(true);
		}
		else
		{
			_expiredDate.setEnabled(true);
			_noExpiration.setValue(false);
			_expiredDate.setValue(_survey.getExpiredDate());
		}
		_surveyResultRadioButtons.setValue(_survey.getResultVisibility());

		_anonymous.setValue(_survey.isAnonym());

		_participantChangeAnswersAllowed.setValue(_survey.isParticipantMayModify());

		_automaticalDeleteOnParticpantLeave.setValue(_survey.isAutoDeleteAnswer());

		_redirectToSurveyOnNewMember.setValue(_survey.isRedirectOnNewMember());

	}

	private void saveSurvey()
	{
		try
		{
			// When validation fails the method returns at once: no loading dialog opens and no
			// request is sent.
			_validatorPanelUtils.validate();
		}
		catch (ValidationException e)
		{
			return;
		}

		// The dialog is shown before the RPC and hidden in both the success and failure callbacks,
		// so it closes whatever the outcome.
		final LoadingDialog loadingDialog = new LoadingDialog();
		loadingDialog.center();

		// The controls are copied into _survey only after validation has passed.
		updateSurveyObjectFromUI();

		if (!_editMode)
		{
			_clientFactory.surveyClientFactory().controller()
					.insertSurveyBaseData(_survey, new ErrorHandlingAsyncCallback<SurveyId>()
					{
						@Override
						public void handleSuccess(SurveyId result)
						{
							loadingDialog.hide();
							// After creation, opens the create/edit page for the new id with no
							// parent and index 1.
							History.newItem(SurveyCreateOrEditHandler.token(result, null, 1));
						}

						@Override
						public void handleFailure(Throwable cause)
						{
							loadingDialog.hide();
							super.handleFailure(cause);
						}
					});
		}
		else
		{
			_clientFactory.surveyClientFactory().controller()
					.updateSurveyBaseData(_survey, new ErrorHandlingAsyncCallback<Void>()
					{
						@Override
						public void handleSuccess(Void result)
						{
							loadingDialog.hide();
							// After an update, returns to the survey's details page.
							History
									.newItem(SurveyDetailsHandler.token(_survey.getId(), false, true, 0L));
						}

						@Override
						public void handleFailure(Throwable cause)
						{
							loadingDialog.hide();
							super.handleFailure(cause);
						}
					});
		}
	}

	/**
	 * Nothing needs to happen when this tab is shown.
	 */
	@Override
	public void onTabShow()
	{
	}
}
