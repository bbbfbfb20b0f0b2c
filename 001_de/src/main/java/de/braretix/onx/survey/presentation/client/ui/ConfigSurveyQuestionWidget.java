/*
 * Builds a GWT editor for a survey's questions, where each question is either free text or
 * multiple choice with a rule for how many answers are required. The outer widget holds the
 * question list that gets saved (_questions) and a matching list of SingleQuestionConfigWidget
 * rows; each row writes edits straight into its DBSurveyQuestion and owns one
 * SingleAnswerConfigWidget per multiple-choice answer. Every row and answer registers validators
 * with the shared _validatorPanelUtils, and all of them run when the user submits. A valid submit
 * sends the list to the controller with the force flag false. If the server refuses and
 * participants exist, the user is asked to confirm and the list is resent with the flag true; a
 * successful save navigates through History.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.Fieldset;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.GrowingTextArea;
import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.InlineRadioButton;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.NumberTextBox;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.Numbers;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.i18n.SurveyMessages;
import de.braretix.onx.survey.shared.model.DBMultipleChoiceAnswer;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.QuestionSaveResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigSurveyQuestionWidget extends Composite implements SurveyTab {
	
	/**
	 * Each of the three binders maps its own template: one for the outer widget, one for an answer
	 * row and one for a question row.
	 */
	@UiTemplate("templates/ConfigSurveyQuestionWidget.ui.xml")
	interface ConfigSurveyQuestionWidgetUIBinder extends UiBinder<UIHtmlPanel, ConfigSurveyQuestionWidget> {
	}

	@UiTemplate("templates/ConfigSurveyQuestionWidget_AnswerItem.ui.xml")
	interface SingleAnswerConfigWidgetUIBinder extends UiBinder<UIHtmlPanel, SingleAnswerConfigWidget> {
	}

	@UiTemplate("templates/ConfigSurveyQuestionWidget_QuestionItem.ui.xml")
	interface SingleQuestionConfigWidgetUIBinder extends UiBinder<UIHtmlPanel, SingleQuestionConfigWidget> {
	}

	/**
	 * The binders are created once with GWT.create and shared by every instance of the widgets.
	 */
	private static final ConfigSurveyQuestionWidgetUIBinder UI_BINDER = GWT.create(ConfigSurveyQuestionWidgetUIBinder.class);
	private static final SingleAnswerConfigWidgetUIBinder ANSWER_UI_BINDER = GWT.create(SingleAnswerConfigWidgetUIBinder.class);

	private static final SingleQuestionConfigWidgetUIBinder QUESTION_UI_BINDER = GWT.create(SingleQuestionConfigWidgetUIBinder.class);

	/**
	 * Handles the first save attempt. On success it navigates to the survey details token with the
	 * returned participant count. If the server refuses and there are participants, it asks for
	 * confirmation and resends with the force flag true. A refusal with zero participants only
	 * hides the loading dialog.
	 */
	private class SaveErrorHandlingAsyncCallback extends ErrorHandlingAsyncCallback<QuestionSaveResult> {

		@Override
		public void handleSuccess(QuestionSaveResult result) {
			// The dialog was centred before the request, so each outcome hides it first.
			_loadingDialog.hide();
			if (result.isSaveSuccess()) {
				History.newItem(SurveyDetailsHandler.token(_survey.getId(), true, true, Long.valueOf(result.getCountOfParticipants())));
			} else {
				if (result.getCountOfParticipants() > 0) {
					// The handler runs on the yes button; null is passed for the other button, and
					// YES_NO selects the button pair.
					ConfirmPopup.makeConfirmPopup(SURVEY_MSG.relayWantToSaveQuestionIfAnswersWillGetLost(result.getCountOfParticipants()), new ClickHandler() {

						@Override
						public void onClick(ClickEvent event) {
							_loadingDialog.center();
							// The same _questions list is sent again, now with true as the third
							// argument.
							_clientFactory.surveyClientFactory().controller().saveQuestions(_survey.getId(), _questions, true, new ErrorHandlingAsyncCallback<QuestionSaveResult>() {

								@Override
								public void handleSuccess(QuestionSaveResult questionSaveResult) {
									_loadingDialog.hide();
									if (questionSaveResult.isSaveSuccess()) {
										History.newItem(SurveyDetailsHandler.token(_survey.getId(), true, true, Long.valueOf(questionSaveResult.getCountOfParticipants())));
									} else {
										WidgetUtil.showPopUp(1, SURVEY.saveQuestionsFailed());
									}
								}

								@Override
								public void handleFailure(Throwable cause) {
									// The dialog is hidden before the base class handles the
									// failure, so the overlay does not stay on screen.
									_loadingDialog.hide();
									super.handleFailure(cause);
								}
							});
						}
					}, null, ConfirmPopup.ButtonType.YES_NO).center();
				}
			}
		}

		@Override
		public void handleFailure(Throwable cause) {
			// As in the forced retry, the dialog is hidden before the base class handles the
			// failure.
			_loadingDialog.hide();
			super.handleFailure(cause);
		}
	}

	/**
	 * Edits one DBMultipleChoiceAnswer that lives in the parent question's answer list. Adding and
	 * removing must keep three things in step: the model list, the widget order in _answersPanel
	 * and the 1-based order numbers.
	 */
	public final class SingleAnswerConfigWidget extends Composite {
		
		@UiField
		UIHtmlPanel _answerPanel;
		
		@UiField
		UIHtmlPanel _answerErrorPanel;

		@UiField
		GrowingTextArea _answerText;

		@UiField
		JCButton _removeIcon;

		@UiField
		JCButton _addIcon;

		private final DBMultipleChoiceAnswer _answer;

		private final SingleQuestionConfigWidget _parent;

		private final ValidatorPanel _answerValidator;

		/**
		 * The validator is set only after createAndBindUi, because the UiFields are null until
		 * then. It is also registered in the parent's list, so deleting the question can
		 * unregister it.
		 */
		private SingleAnswerConfigWidget(DBMultipleChoiceAnswer answer, SingleQuestionConfigWidget parent) {
			_answer = answer;
			_parent = parent;
			initWidget(ANSWER_UI_BINDER.createAndBindUi(this));
			_answerErrorPanel.setValidator(new Validatable() {
				@Override
				public void validate() throws ValidationException {
					// The text is checked only while multiple choice is selected. Answer widgets
					// stay in the panel after a switch to free text and must not block saving.
					if (Boolean.TRUE.equals(_parent._multipleChoiceRadioButton.getValue())) {
						if (StringUtil.isBlank(_answerText.getText())) {
							throw new ValidationException(SURVEY.answerRequired());
						}
					}

				}
			});
			_answerValidator = _validatorPanelUtils.addWrappedValidatable(_answerErrorPanel);
			_parent._validatorWrapperList.add(_answerValidator);
			// Passing false keeps this initial fill from firing onAnswerChange.
			_answerText.setValue(_answer.getAnswer(), false);
		}

		@UiHandler("_answerText")
		void onAnswerChange(ValueChangeEvent<String> event) {
			_answer.setAnswer(_answerText.getValue());
		}

		@UiHandler("_addIcon")
		void onAddClick(ClickEvent event) {
			addAnswer();
		}

		@UiHandler("_removeIcon")
		void onRemoveClick(ClickEvent event) {
			removeAnswer();
		}

		void setDeleteButtonEnabled(boolean enabled) {
			_removeIcon.setEnabled(enabled);
		}

		/**
		 * Keeps at least two answers. After a removal the orders are renumbered from 1. For
		 * example, removing order 2 from 1,2,3,4 gives 1,2,3. The validator is dropped from both
		 * registries so the removed row no longer takes part in validation.
		 */
		private void removeAnswer() {
			List<DBMultipleChoiceAnswer> mutlipleChoiceAnswers = _parent._question.getMultipleChoiceAnswers();
			// This guard holds even if the remove button were enabled;
			// updateAnswerDeleteButtonsEnabled disables the buttons at two answers as well.
			if (mutlipleChoiceAnswers.size() <= 2) {
				return; // minimum of 2
			}
			mutlipleChoiceAnswers.remove(_answer);
			this.removeFromParent();
			for (int i = 0; i < mutlipleChoiceAnswers.size(); i++) {
				mutlipleChoiceAnswers.get(i).setOrder(i + 1);
			}
			_validatorPanelUtils.removeWrappedValidatableById(_answerValidator);
			_parent._validatorWrapperList.remove(_answerValidator);

			_parent.updateAnswerDeleteButtonsEnabled();
		}

		/**
		 * Inserts a new answer directly after this one. This answer's 1-based order is used as the
		 * 0-based list index of the next slot. Example: with orders 1,2,3, clicking add on 2
		 * inserts at index 2, and renumbering gives the new answer order 3 and the old third
		 * answer order 4.
		 */
		private void addAnswer() {

			List<DBMultipleChoiceAnswer> mutlipleChoiceAnswers = _parent._question.getMultipleChoiceAnswers();
			DBMultipleChoiceAnswer newAnswer = _parent.createNewAnswer();

			int indexNewAnswer = _answer.getOrder();
			// When this is the last answer, its order equals the list size and the new answer is
			// appended; a negative order also appends.
			if (indexNewAnswer < 0 || indexNewAnswer == mutlipleChoiceAnswers.size()) {
				mutlipleChoiceAnswers.add(newAnswer);
			} else {
				mutlipleChoiceAnswers.add(indexNewAnswer, newAnswer);
			}

			// Puts the widget right after this one, which matches the model position as long as
			// the panel holds the answer widgets in list order.
			int idxNewWidget = _parent._answersPanel.getWidgetIndex(this) + 1;
			_parent._answersPanel.insert(new SingleAnswerConfigWidget(newAnswer, _parent), idxNewWidget);

			// Renumbering replaces the provisional order of size+1 that createNewAnswer assigned.
			for (int i = 0; i < mutlipleChoiceAnswers.size(); i++) {
				mutlipleChoiceAnswers.get(i).setOrder(i + 1);
			}

			_parent.updateAnswerDeleteButtonsEnabled();
		}
	}

	/**
	 * Edits one DBSurveyQuestion: its text, free text versus multiple choice, and the answer-count
	 * rule. Multiple choice uses three radio options (none, exactly one, custom min/max); free
	 * text uses a single "no answer required" checkbox. The rule is stored as min/max answers on
	 * the model.
	 */
	public final class SingleQuestionConfigWidget extends Composite {
		
		@UiField
		InlineLabel _questionLabel;
		
		@UiField
		UIHtmlPanel _questionPanel;
		
		@UiField
		GrowingTextArea _questionText;
		
		@UiField
		NoHistoryHyperlink _deleteQuestionLink;
		
		@UiField
		InlineRadioButton _freetextRadioButton;
		
		@UiField
		InlineRadioButton _multipleChoiceRadioButton;
		
		@UiField
		InlineRadioButton _noAnswerRequiredRadioButton;
		
		@UiField
		InlineRadioButton _exactlyOneAnswerRadioButton;
		
		@UiField
		InlineRadioButton _answersRequirementCustomizedRadioButton;
		
		@UiField
		FlowPanel _answersPanel;
		
		@UiField
		NumberTextBox _minTextField;
		
		@UiField
		NumberTextBox _maxTextField;
		
		@UiField
		Fieldset _possibleAnswersMultipleChoiceRow;
		
		@UiField
		Fieldset _possibleAnswersFreetextRow;
		
		@UiField
		InlineCheckBox _noAnswerRequiredCheckbox;
		
		@UiField
		UIHtmlPanel _minMaxPanel;

		@UiField
		InlineLabel _answerLabel;

		/**
		 * Holds every validator wrapper this row registered, its own two plus one per answer, so
		 * deleteQuestion can unregister them all.
		 */
		private final List<ValidatorPanel> _validatorWrapperList = Lists.newLinkedList();

		private final DBSurveyQuestion _question;

		private SingleQuestionConfigWidget(DBSurveyQuestion question) {
			_question = question;
			initWidget(QUESTION_UI_BINDER.createAndBindUi(this));
			// Radio group names must be unique per question, or the browser would link groups
			// across questions. The outer counter yields "0_typeOfAnswer" for the first row,
			// "1_typeOfAnswer" for the second, and so on.
			String typeOfAnswerId = _idCount + "_typeOfAnswer";
			_freetextRadioButton.setName(typeOfAnswerId);
			_multipleChoiceRadioButton.setName(typeOfAnswerId);
			String possibleAnswerOptionId = _idCount + "_possibleAnswerOption";
			_noAnswerRequiredRadioButton.setName(possibleAnswerOptionId);
			_exactlyOneAnswerRadioButton.setName(possibleAnswerOptionId);
			_answersRequirementCustomizedRadioButton.setName(possibleAnswerOptionId);
			_idCount++;
			// For example "3. " followed by the localized label and a colon.
			_questionLabel.setText(question.getOrder() + ". " + SURVEY.questionLabel() + ":");
			_questionPanel.setValidator(new Validatable() {

				@Override
				public void validate() throws ValidationException {
					// Text that is only whitespace counts as empty.
					if (_questionText.getText() == null || _questionText.getText().trim().length() <= 0) {
						throw new ValidationException(I18nMediator.BASIC_MESSAGES.fillFieldx(SURVEY.questionLabel()));
					}

				}
			});
			_minMaxPanel.setValidator(new Validatable() {

				@Override
				public void validate() throws ValidationException {
					// Checked only for the custom option. Both fields blank is an error; otherwise
					// min must not exceed max and neither may exceed the answer count. Example:
					// with 3 answers, min 2 and max 4 fail with maxValueOutOfRange. A
					// NumberFormatException from getIntValue is reported as an invalid number.
					if (Boolean.TRUE.equals(_answersRequirementCustomizedRadioButton.getValue())) {
						if (StringUtil.isBlank(_minTextField.getText()) && StringUtil.isBlank(_maxTextField.getText())) {
							throw new ValidationException(SURVEY.minMaxValueRequiredErrorMsg());
						}
						try {
							int min = _minTextField.getIntValue();
							int max = _maxTextField.getIntValue();
							if (min > max) {
								throw new ValidationException(SURVEY.minBiggerThanMaxErrorMsg());
							}
							if (min > _question.getMultipleChoiceAnswers().size()) {
								throw new ValidationException(SURVEY.minValueOutOfRange());
							}
							if (max > _question.getMultipleChoiceAnswers().size()) {
								throw new ValidationException(SURVEY.maxValueOutOfRange());
							}
						} catch (NumberFormatException e) {
							throw new ValidationException(I18nMediator.BASIC_CONSTANTS.notAValidNumber());
						}
					}
				}
			});
			_validatorWrapperList.add(_validatorPanelUtils.addWrappedValidatable(_questionPanel));
			_validatorWrapperList.add(_validatorPanelUtils.addWrappedValidatable(_minMaxPanel));

			updateUIFromQuestionObject();

		}

		public void onTabShow() {
			_questionText.recalcHeight();
		}

		/**
		 * Copies the model into the widgets, using false where possible so the handlers below do
		 * not write back. For multiple choice it also rebuilds all answer rows from the model
		 * list.
		 */
		private void updateUIFromQuestionObject() {
			_questionText.setText(_question.getQuestion());

			_freetextRadioButton.setValue(_question.isFreetextAnswer(), false);
			_multipleChoiceRadioButton.setValue(!_question.isFreetextAnswer(), false);

			_possibleAnswersMultipleChoiceRow.setVisible(!_question.isFreetextAnswer());
			_answersPanel.setVisible(!_question.isFreetextAnswer());

			_possibleAnswersFreetextRow.setVisible(_question.isFreetextAnswer());

			if (_question.isFreetextAnswer()) {
				// Passing true lets the checkbox fire its change event, so
				// onNoAnswerRequiredCheckboxChange can normalize min/max to 0/null or 1/1.
				_noAnswerRequiredCheckbox.setValue((Numbers.intValue(_question.getMinAnswers()) <= 0), true);
			} else { // Multiple choice

				// Chooses the radio option. Min 1 and max 1 select exactly one. Min 0 with max 3,
				// or min 2 with no max, select custom. Min 0 or none with no max selects no answer
				// required.
				if (((_question.getMinAnswers() != null) && (_question.getMinAnswers() > 0)) || (_question.getMaxAnswers() != null)) {

					if (((_question.getMinAnswers() != null) && (_question.getMinAnswers() == 1)) && ((_question.getMaxAnswers() != null) && (_question.getMaxAnswers() == 1))) {
						_exactlyOneAnswerRadioButton.setValue(true, false);
						_minTextField.setValue("", false);
						_maxTextField.setValue("", false);
						enabledCustomizeAnswerOptions(false);
					} else {
						_answersRequirementCustomizedRadioButton.setValue(true, false);
						enabledCustomizeAnswerOptions(true);

						if (_question.getMinAnswers() == null) {
							_minTextField.setValue("", false);
						} else {
							_minTextField.setValue(_question.getMinAnswers().toString(), false);
						}
						if (_question.getMaxAnswers() == null) {
							_maxTextField.setValue("", false);
						} else {
							_maxTextField.setValue(_question.getMaxAnswers().toString(), false);
						}
					}
				} else {
					_noAnswerRequiredRadioButton.setValue(true, false);
					_minTextField.setValue("", false);
					_maxTextField.setValue("", false);
					enabledCustomizeAnswerOptions(false);
				}

				// A question with no answers starts with two blank ones. createNewAnswer gives
				// them orders 1 and 2 because the list grows between the calls.
				if (CollectionUtil.isEmpty(_question.getMultipleChoiceAnswers())) {
					_question.setMultipleChoiceAnswers(new ArrayList<DBMultipleChoiceAnswer>());
					for (int i = 0; i < 2; i++) { // start with two empty default
						// answer
						_question.getMultipleChoiceAnswers().add(createNewAnswer());
					}
				}

				// remove the old widgets and validators first
				for (int i = 0; i < _answersPanel.getWidgetCount(); i++) {
					Widget wdgt = _answersPanel.getWidget(i);
					if (wdgt instanceof SingleAnswerConfigWidget) {
						SingleAnswerConfigWidget answerConfigWidget = (SingleAnswerConfigWidget) wdgt;
						// Validators of the old rows are unregistered before the panel is cleared.
						// Otherwise they would stay in the shared registry and still run on save.
						_validatorWrapperList.remove(answerConfigWidget._answerValidator);
						_validatorPanelUtils.removeWrappedValidatableById(answerConfigWidget._answerValidator);
					}
				}
				_answersPanel.clear();

				for (DBMultipleChoiceAnswer answer : _question.getMultipleChoiceAnswers()) {
					_answersPanel.add(new SingleAnswerConfigWidget(answer, this));
				}

				updateAnswerDeleteButtonsEnabled();
			}
		}

		/**
		 * The order is size+1, the last position; insertions elsewhere are renumbered by the
		 * caller.
		 */
		private DBMultipleChoiceAnswer createNewAnswer() {
			DBMultipleChoiceAnswer result = new DBMultipleChoiceAnswer();
			result.setOrder(_question.getMultipleChoiceAnswers().size() + 1);
			return result;
		}

		/**
		 * Changing the type resets min and max to 1 before re-rendering. A new free text question
		 * is therefore required, and a multiple-choice one shows "exactly one".
		 */
		@UiHandler({"_freetextRadioButton", "_multipleChoiceRadioButton"})
		void onAnswerTypeChange(ValueChangeEvent<Boolean> event) {
			boolean freetext = Boolean.TRUE.equals(_freetextRadioButton.getValue());
			_question.setFreetextAnswer(freetext);

			_answerLabel.setVisible(!freetext);

			_question.setMinAnswers(1);
			_question.setMaxAnswers(1);
			updateUIFromQuestionObject();
		}

		@UiHandler("_questionText")
		void onQuestionChange(ValueChangeEvent<String> event) {
			_question.setQuestion(_questionText.getText());
		}

		/**
		 * Choosing custom with both fields blank prefills 1 and 2 and copies the fields into the
		 * model. The other two options disable the fields but leave their text, so returning to
		 * custom restores the earlier values. "None" stores min 0 and max null; "exactly one"
		 * stores 1 and 1.
		 */
		@UiHandler({"_noAnswerRequiredRadioButton", "_exactlyOneAnswerRadioButton", "_answersRequirementCustomizedRadioButton"})
		void onPosibleAnswersChange(ValueChangeEvent<Boolean> event) {
			if (Boolean.TRUE.equals(_answersRequirementCustomizedRadioButton.getValue())) {
				if (StringUtil.isBlank(_minTextField.getValue()) && StringUtil.isBlank(_maxTextField.getValue())) {
					_minTextField.setValue("1", false);
					_maxTextField.setValue("2", false);
				}
				enabledCustomizeAnswerOptions(true);
				updateMinMaxFromUI();
			} else {
				enabledCustomizeAnswerOptions(false);
				if (Boolean.TRUE.equals(_noAnswerRequiredRadioButton.getValue())) {
					_question.setMaxAnswers(null);
					_question.setMinAnswers(0);
				}
				if (Boolean.TRUE.equals(_exactlyOneAnswerRadioButton.getValue())) {
					_question.setMaxAnswers(1);
					_question.setMinAnswers(1);
				}
			}
		}

		/**
		 * Each field is parsed on its own, and only the failing side becomes null. Example: min
		 * "2" and max "abc" store 2 and null.
		 */
		private void updateMinMaxFromUI() {
			try {
				_question.setMinAnswers(Numbers.toInteger(_minTextField.getNumberValue()));
			} catch (NumberFormatException e) {
				_question.setMinAnswers(null);
			}

			try {
				_question.setMaxAnswers(Numbers.toInteger(_maxTextField.getNumberValue()));
			} catch (NumberFormatException e) {
				_question.setMaxAnswers(null);
			}
		}

		@UiHandler({"_minTextField", "_maxTextField"})
		void onMinMaxValueChange(ValueChangeEvent<String> event) {
			updateMinMaxFromUI();
		}

		/**
		 * Checked means optional (min 0, no max); unchecked means exactly one answer.
		 */
		@UiHandler("_noAnswerRequiredCheckbox")
		void onNoAnswerRequiredCheckboxChange(ValueChangeEvent<Boolean> event) {
			if (!Boolean.TRUE.equals(_noAnswerRequiredCheckbox.getValue())) {
				_question.setMaxAnswers(1);
				_question.setMinAnswers(1);
			} else {
				_question.setMaxAnswers(null);
				_question.setMinAnswers(0);
			}
		}

		/**
		 * Both the enabled state and the "disabled" style are toggled so the look matches the
		 * state.
		 */
		private void enabledCustomizeAnswerOptions(boolean enabled) {
			_minTextField.setEnabled(enabled);
			_maxTextField.setEnabled(enabled);
			if (enabled) {
				_minTextField.removeStyleName("disabled");
				_maxTextField.removeStyleName("disabled");
			} else {
				_minTextField.addStyleName("disabled");
				_maxTextField.addStyleName("disabled");
			}
		}

		/**
		 * UiBinder calls this to build every InlineRadioButton field in the question template.
		 */
		@UiFactory
		InlineRadioButton createRadioButton() {
			return new InlineRadioButton("");
		}

		/**
		 * Removes the question from the model list, the widget list and the panel, then renumbers
		 * the rest and unregisters all of its validators. If no question remains, a fresh one is
		 * added. Because the model list is already empty, that question gets order 1.
		 */
		@UiHandler("_deleteQuestionLink")
		void deleteQuestion(ClickEvent event) {
			_questions.remove(_question);
			_questionConfigWidgets.remove(this);
			this.removeFromParent();
			updateQuestionOrders();
			for (ValidatorPanel panel : _validatorWrapperList) {
				_validatorPanelUtils.removeWrappedValidatableById(panel);
			}
			_validatorWrapperList.clear();
			if (_questionConfigWidgets.isEmpty()) {
				DBSurveyQuestion question = createNewQuestion();
				addQuestionConfigWidget(question);
				_questions.add(question);
			}
		}

		/**
		 * Delete is enabled only with more than two answers; free-text questions are skipped.
		 */
		void updateAnswerDeleteButtonsEnabled() {
			if (_question.isFreetextAnswer()) {
				return;
			}
			boolean deleteEnabled = _question.getMultipleChoiceAnswers().size() > 2;

			Iterator<Widget> widgetIter = _answersPanel.iterator();
			while (widgetIter.hasNext()) {
				Widget widget = widgetIter.next();
				if (widget instanceof SingleAnswerConfigWidget) {
					SingleAnswerConfigWidget answerWidget = (SingleAnswerConfigWidget) widget;
					answerWidget.setDeleteButtonEnabled(deleteEnabled);
				}
			}
		}

		/**
		 * Keeps the model order and the visible number in step.
		 */
		private void setOrder(int order) {
			_question.setOrder(order);
			_questionLabel.setText(order + ". " + SURVEY.questionLabel() + ":");
		}
	}

	@UiField
	FlowPanel _questionsPanel;

	@UiField
	JCButton _addQuestionButton;

	@UiField
	JCButton _cancelButton;

	@UiField
	JCButton _submitButton;

	@UiField
	InlineFeedbackWidget _errorPanel;

	private final DBSurvey _survey;

	/**
	 * When the survey already has questions, this is the survey's own list object, so edits change
	 * that list.
	 */
	private final List<DBSurveyQuestion> _questions;

	/**
	 * Kept in display order; updateQuestionOrders numbers questions by their position here.
	 */
	private final List<SingleQuestionConfigWidget> _questionConfigWidgets;

	/**
	 * The shared registry of every validator in the editor; saveQuestions validates through it.
	 */
	private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();

	private final ClientFactory _clientFactory;

	/**
	 * Incremented by each question row to make its radio group names unique.
	 */
	private int _idCount = 0;

	/**
	 * True when the survey arrived with questions. When false, saving first shows the publish
	 * warning.
	 */
	private final boolean _surveyWasActive;

	private final LoadingDialog _loadingDialog = new LoadingDialog();

	private static final SurveyConstants SURVEY = I18nMediator.SURVEY;
	private static final SurveyMessages SURVEY_MSG = I18nMediator.SURVEY_MSG;

	/**
	 * initWidget must run first, because addQuestionConfigWidget needs the bound _questionsPanel.
	 * A survey without questions starts with one new question, which gets order 1 because
	 * _questions is assigned but still empty when createNewQuestion runs.
	 */
	public ConfigSurveyQuestionWidget(DBSurvey survey, ClientFactory clientFactory) {
		_survey = survey;
		_clientFactory = clientFactory;
		initWidget(UI_BINDER.createAndBindUi(this));

		if (CollectionUtil.isEmpty(_survey.getQuestions())) {
			_questions = new ArrayList<>();
			_questions.add(createNewQuestion());
			_surveyWasActive = false;
		} else {
			_questions = _survey.getQuestions();
			_surveyWasActive = true;
		}

		// The ten extra slots only set the starting capacity.
		_questionConfigWidgets = new ArrayList<>(_questions.size() + 10);
		for (DBSurveyQuestion question : _questions) {
			addQuestionConfigWidget(question);
		}
	}

	private void addQuestionConfigWidget(DBSurveyQuestion question) {
		SingleQuestionConfigWidget questionConfigWidget = new SingleQuestionConfigWidget(question);
		_questionConfigWidgets.add(questionConfigWidget);
		_questionsPanel.add(questionConfigWidget);
	}

	/**
	 * New questions default to exactly one answer (min and max 1) and take the next order after
	 * the current list.
	 */
	private DBSurveyQuestion createNewQuestion() {
		DBSurveyQuestion question = new DBSurveyQuestion();
		question.setOrder(_questions.size() + 1);
		question.setSurveyId(_survey.getId());
		question.setMaxAnswers(1);
		question.setMinAnswers(1);
		return question;
	}

	/**
	 * Lets each question text area recompute its height when the tab is shown.
	 */
	@Override
	public void onTabShow() {
		for (SingleQuestionConfigWidget question : _questionConfigWidgets) {
			question.onTabShow();
		}
	}

	@UiHandler("_addQuestionButton")
	void handleAddQuestion(ClickEvent event) {
		// The question is created before it is added to the list, so its order is the current
		// count plus one.
		DBSurveyQuestion question = createNewQuestion();
		addQuestionConfigWidget(question);
		_questions.add(question);
	}

	@UiHandler("_submitButton")
	void handleSubmit(ClickEvent event) {
		saveQuestions();
	}

	@UiHandler("_cancelButton")
	void handleCancel(ClickEvent event) {
		// A survey with no id goes back in browser history; one with an id navigates to its
		// details token.
		if (_survey.getId() == null) {
			History.back();
		} else {
			History.newItem(SurveyDetailsHandler.token(_survey.getId(), false));
		}
	}

	/**
	 * Hides the error panel and runs every registered validator. Any ValidationException shows the
	 * panel and stops the save. Surveys that had no questions must confirm publishing before the
	 * request is sent.
	 */
	private void saveQuestions() {
		boolean hasError = false;
		_errorPanel.setVisible(false);
		try {
			_validatorPanelUtils.validate();
		} catch (ValidationException e) {
			hasError = true;
			_errorPanel.showAndHideAfterDelay();
		}

		if (!hasError) {
			// One callback instance serves both branches, including the one inside the confirm
			// handler, which is why it is final.
			final ErrorHandlingAsyncCallback<QuestionSaveResult> saveCallback = new SaveErrorHandlingAsyncCallback();
			if (!_surveyWasActive) {
				ConfirmPopup.makeConfirmPopup(SURVEY.publishSurveyWarning(), new ClickHandler() {
					
					@Override
					public void onClick(ClickEvent event) {
						_loadingDialog.center();
						_clientFactory.surveyClientFactory().controller().saveQuestions(_survey.getId(), _questions, false, saveCallback);
					}
				}, null, SURVEY.publishLabel(), SURVEY.backToQuestionConfigLabel()).center();
			} else {
				_loadingDialog.center();
				_clientFactory.surveyClientFactory().controller().saveQuestions(_survey.getId(), _questions, false, saveCallback);
			}
		}
	}

	/**
	 * Numbers the rows 1..n by their position in the widget list, after a deletion.
	 */
	private void updateQuestionOrders() {
		for (int i = 0; i < _questionConfigWidgets.size(); i++) {
			_questionConfigWidgets.get(i).setOrder(i + 1);
		}
	}
}
