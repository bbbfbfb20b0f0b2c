/*
 * Renders one survey's questions as a form, lets the current user answer them and saves the
 * answers. The constructor first checks read permission. It then groups the user's earlier answers
 * by question id and builds one SurveyQuestion per question, registering each question's answer
 * panel with a shared validator helper. On submit, every question is validated, and the selected
 * answers of all questions are gathered through getAnswer and sent to the survey controller. The
 * returned teaser decides whether the form stays editable. The outer _editable flag is shared with
 * the inner classes: it sets each input's initial enabled state and decides which message the
 * click handler shows.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.github.gwtbootstrap.client.ui.CheckBox;
import com.github.gwtbootstrap.client.ui.Form;
import com.github.gwtbootstrap.client.ui.Heading;
import com.github.gwtbootstrap.client.ui.HelpBlock;
import com.github.gwtbootstrap.client.ui.RadioButton;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.GrowingTextArea;
import de.braretix.onx.common.presentation.client.ui.InlineActionFeedbackLabel;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.common.shared.util.UrlDetector;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.i18n.SurveyMessages;
import de.braretix.onx.survey.shared.model.DBMultipleChoiceAnswer;
import de.braretix.onx.survey.shared.model.DBSurveyParticipantAnswer;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.MultipleChoiceAnswerId;
import de.braretix.onx.survey.shared.model.SurveyParticipantAnswerValidator;
import de.braretix.onx.survey.shared.model.SurveyQuestionId;
import de.braretix.onx.survey.shared.model.SurveyTeaser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * shows the Questions of the survey with all possible answers and marks the answers given by the user.
 * When the user may not (or no longer) change his answers, the answers are shown disabled.
 */
public class SurveyQuestionsWidget extends Composite {
    /* *****************
 * CONSTANTS
 * ****************/

    private static final SurveyConstants SURVEY = I18nMediator.SURVEY;
    private static final SurveyMessages SURVEY_MSG = I18nMediator.SURVEY_MSG;
    /**
     * Both binders are created once per class; the question binder is then used once for each
     * SurveyQuestion built.
     */
    private static final SurveyQuestionUIBinder SURVEY_QUESTION_UI_BINDER = GWT.create(SurveyQuestionUIBinder.class);
    private static final SurveyQuestionsWidgetUIBinder SURVEY_QUESTION_WIDGET_UI_BINDER = GWT.create(SurveyQuestionsWidgetUIBinder.class);

    /* *****************
     * UI ELEMENTS
     * ****************/

    @UiField
    FlowPanel _questionsPanel;

    /**
     * Visible only while the survey is editable, and disabled while a save request is pending.
     */
    @UiField
    JCButton _submitButton;

    @UiField
    InlineActionFeedbackLabel _feedbackLabel;

    /* *****************
    * VARIABLES
    * ****************/

    private SurveyTeaser _survey;

    /**
     * Set in the constructor from the given teaser, then recomputed from the server's teaser after
     * each successful save. It stays false when the user may not read the survey.
     */
    private boolean _editable;

    /**
     * Question id mapped to the user's earlier answers; a question the user never answered has no
     * entry, so get returns null for it. It is never created when read permission is missing.
     */
    private Map<SurveyQuestionId, List<DBSurveyParticipantAnswer>> _answersGroupByQuestions;
    /**
     * Collects one wrapped validatable per question so that a single validate call checks them
     * all. It is null when read permission is missing.
     */
    private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils;
    /**
     * Filled in question order by addSurveyQuestions; submit and setEnabled walk this list.
     */
    private final List<SurveyQuestion> _surveyQuestions = Lists.newArrayList();

    private final ClientFactory _clientFactory;

    /**
     * Optional; it is checked for null before use.
     */
    private SurveyAnswersSaveSuccessHandler _surveyAnswersSaveSuccessHandler;

    /**
     * Without SURVEY_READ, only a label is added and the method returns, so the template is never
     * bound and no questions or submit button exist.
     */
    @SuppressWarnings("CdiInjectionPointsInspection")
    public SurveyQuestionsWidget(final SurveyTeaser survey, final ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        final Form mainPanel = new Form();
        // Composite requires initWidget before children are added or the widget is attached.
        initWidget(mainPanel);

        _survey = survey;
        if (!survey.getAllowedActions().contains(StaticAction.SURVEY_READ)) {
            mainPanel.add(new Label(SURVEY.notAllowedToSeeSurvey()));
            _editable = false;
            _validatorPanelUtils = null;
            return;
        }

        _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();

        // Must be computed before addSurveyQuestions, because each SurveyQuestion reads _editable
        // while it is built.
        _editable = isSurveyTeaserEditable(_survey);

        // Binding fills the @UiField fields, so it must come before _submitButton and
        // _questionsPanel are used below. The bound template is nested inside the form.
        mainPanel.add(SURVEY_QUESTION_WIDGET_UI_BINDER.createAndBindUi(this));

        // group answers by questions
        _answersGroupByQuestions = new HashMap<>(_survey.getSurveyData().getQuestions().size());
        // Example: answers A for q1, B for q2 and C for q1 become {q1: [A, C], q2: [B]}. A null or
        // empty answer list leaves the map empty.
        if(!CollectionUtil.isEmpty(_survey.getCurrentUserAnswers())){
            for(final DBSurveyParticipantAnswer answer : _survey.getCurrentUserAnswers()){
                List<DBSurveyParticipantAnswer> answers = _answersGroupByQuestions.get(answer.getQuestionId());
                if(answers == null){
                    answers = new ArrayList<>();
                    _answersGroupByQuestions.put(answer.getQuestionId(), answers);
                }
                answers.add(answer);
            }
        }

        // addSurveyQuestions may hide the button again when the survey has no questions.
        _submitButton.setVisible(_editable);

        addSurveyQuestions();
    }

    /**
     * Toggles only the answer inputs; submit button visibility is handled separately by the
     * caller.
     */
    private void setEnabled(final boolean enabled){
        for(final SurveyQuestion surveyQuestion : _surveyQuestions){
            surveyQuestion.setEnabled(enabled);
        }
    }

    /**
     * An expired survey is never editable. Otherwise the user may edit if they hold
     * SURVEY_CHANGE_OWN_GIVEN_ANSWER, or if they have no answers yet and hold SURVEY_PARTICIPATE.
     * Example: not expired, already answered, only SURVEY_PARTICIPATE gives false.
     */
    private static boolean isSurveyTeaserEditable(SurveyTeaser surveyTeaser){
        final Set<Action> allowedActions = surveyTeaser.getAllowedActions();
        final boolean hasParticipated = !CollectionUtil.isEmpty(surveyTeaser.getCurrentUserAnswers());
        return !surveyTeaser.isExpired() &&
                (
                        (
                                !hasParticipated &&
                                allowedActions.contains(StaticAction.SURVEY_PARTICIPATE)
                        ) ||
                        (
                                allowedActions.contains(StaticAction.SURVEY_CHANGE_OWN_GIVEN_ANSWER)
                        )
                );
    }

    /**
     * add one question widget per survey question to the questions panel,
     * each with all possible answers and the answers given by the user marked.
     */
    private void addSurveyQuestions(){
        // Clearing first means repeated calls do not show questions twice; note that
        // _surveyQuestions itself is not cleared.
        _questionsPanel.clear();
        // With no questions, a label is shown and the button hidden. _surveyQuestions stays empty,
        // so a submit would send an empty list.
        if(CollectionUtil.isEmpty(_survey.getSurveyData().getQuestions())){
            _questionsPanel.add(new Label(SURVEY.surveyNotPublished()));
            _submitButton.setVisible(false);
            return;
        }
        for(final DBSurveyQuestion question : _survey.getSurveyData().getQuestions()){
            // The answers may be null here; SurveyQuestion only reads them behind
            // CollectionUtil.isEmpty checks.
            final SurveyQuestion surveyQuestion = new SurveyQuestion(question, _answersGroupByQuestions.get(question.getId()));
            surveyQuestion.setEnabled(_editable);
            _questionsPanel.add(surveyQuestion);
            _surveyQuestions.add(surveyQuestion);
            // Registering the wrapper makes the submit-time validate call run this question's
            // validator.
            _validatorPanelUtils.addWrappedValidatable(surveyQuestion._answerPanelWrapper);
        }
    }

    /**
     * validates and saves the given answers.
     */
    @SuppressWarnings("UnusedParameters") // UiHandler
    @UiHandler("_submitButton")
    public void handleSubmit(@SuppressWarnings("UnusedParameters") final ClickEvent event){
        // Old errors are cleared before validating. On a ValidationException the method returns,
        // leaving the button enabled and sending nothing.
        try {
            _validatorPanelUtils.clearError();
            _validatorPanelUtils.validate();
        } catch ( ValidationException e ) {
            return;
        }
        // Disabling here stops a second click from starting another save while this one is
        // pending; both callbacks enable it again.
        _submitButton.setEnabled(false);
        _feedbackLabel.showWaiting();

        // A question with nothing selected, or with blank free text, adds no entries.
        final List<DBSurveyParticipantAnswer> toSave = new ArrayList<>();
        for ( final SurveyQuestion surveyQuestion : _surveyQuestions ) {
            toSave.addAll(surveyQuestion.getAnswer());
        }
        // The server replies with an updated teaser, which drives the new editable state below.
        _clientFactory.surveyClientFactory().controller().saveSurveyParticipantAnswers(_survey.getSurveyId(), toSave, new ErrorHandlingAsyncCallback<SurveyTeaser>() {
            @Override
            public void handleSuccess(final SurveyTeaser result) {
                _feedbackLabel.showSuccess(1000);
                _submitButton.setEnabled(true);
                // Example: a user with only SURVEY_PARTICIPATE whose returned teaser now lists
                // answers gets false here, so the inputs are disabled and the button hidden.
                _editable = isSurveyTeaserEditable(result);
                setEnabled(_editable);
                _submitButton.setVisible(_editable);
                if (_surveyAnswersSaveSuccessHandler != null) {
                    _surveyAnswersSaveSuccessHandler.onSaveSuccess(result);
                }
                // Adds a history entry for this survey's details token; because the second
                // argument is true, the history change event fires and the matching handler runs.
                History.newItem(SurveyDetailsHandler.token(_survey.getSurveyId(), false, true, 0L), true);
            }

            @Override
            public void handleFailure(final Throwable cause) {
                // The button is enabled again and the waiting indicator reset before the base
                // callback's error handling runs.
                _submitButton.setEnabled(true);
                _feedbackLabel.reset();
                super.handleFailure(cause);
            }
        });
    }


    /* ***********************************
     * UI ELEMENT: any possible answer of one question
     * ***********************************/
    /**
     * shows a question and possible answers of that question.
     * When the user has participated in that survey, the by him given answers are marked.
     */
    public final class SurveyQuestion extends Composite {
        /**
         * Bound from the question template; _answerPanelWrapper also carries this question's
         * validator.
         */
        @UiField
        Heading _questionLabel;
        @UiField
        UIHtmlPanel _answerPanelWrapper;
        @UiField
        FlowPanel _fieldset;
        @UiField
        HelpBlock _answerCountInfo;
        @UiField
        InlineFeedbackWidget _notEditableMessages;

        /**
         * Decides which of the three input kinds is built and how getAnswer reads it back.
         */
        private final DBSurveyQuestion _question;
        /**
         * Set only for free-text questions; null otherwise.
         */
        private GrowingTextArea _freetext;
        /**
         * Set only for questions with a maximum of exactly one answer; each button maps to the
         * answer id it stands for.
         */
        private Map<RadioButton, MultipleChoiceAnswerId> _radioButtonAnswers;
        /**
         * Set only for the remaining multiple-choice questions; each box maps to its answer id.
         */
        private Map<CheckBox, MultipleChoiceAnswerId> _checkBoxAnswers;

        /**
         * Creates a question with the given possible answers.
         * @param question represents the question.
         * @param givenAnswers by the user given answers.
         */
        private SurveyQuestion(DBSurveyQuestion question, final List<DBSurveyParticipantAnswer> givenAnswers) {
            _question = question;
            // Must run before the UI fields below are used, since binding is what assigns them.
            initWidget(SURVEY_QUESTION_UI_BINDER.createAndBindUi(this));

            _questionLabel.setText(_question.getQuestion());

            // Validation reads the current inputs through getAnswer at submit time, not the
            // answers given at construction.
            _answerPanelWrapper.setValidator(new Validatable(){
                @Override
                public void validate() throws ValidationException {
                    SurveyParticipantAnswerValidator.validate(_question, getAnswer(), SURVEY, SURVEY_MSG);
                }
            });

            // explains on click why the answers can not be edited
            final NotEditablePossibleClickHandler notEditablePossibleClickHandler = new NotEditablePossibleClickHandler(_notEditableMessages);
            // The handler is added on the whole fieldset, so a click anywhere in the answer area
            // can trigger the explanation.
            _fieldset.addDomHandler(notEditablePossibleClickHandler, ClickEvent.getType());

            // Free text wins first. Otherwise a maximum of exactly 1 gives radio buttons, and any
            // other maximum, including null, gives checkboxes.
            if(_question.isFreetextAnswer()){
                _freetext = new GrowingTextArea();
                _freetext.addStyleName("overflowHidden");
                _freetext.addStyleName("wIDTH100");
                _freetext.setEnabled(_editable);
                // A null or zero minimum marks the question as optional; otherwise the info line
                // is hidden.
                if(_question.getMinAnswers() == null || _question.getMinAnswers().equals(0)){
                    _answerCountInfo.setText(SURVEY.optionalLabel());
                    _answerCountInfo.setVisible(true);
                }else{
                    _answerCountInfo.setVisible(false);
                }
                if(!CollectionUtil.isEmpty(givenAnswers)){
                    // Only the first earlier answer fills the text area, since a free-text
                    // question keeps one answer.
                    _freetext.setText(givenAnswers.get(0).getFreetextAnswer());
                }
                _fieldset.add(_freetext);
            }else if(Integer.valueOf(1).equals(_question.getMaxAnswers())){ // means just one possible answer => radio buttons
                if(_question.getMinAnswers() == null || _question.getMinAnswers().equals(0)){
                    _answerCountInfo.setText(SURVEY.optionalLabel());
                    _answerCountInfo.setVisible(true);
                }else{
                    _answerCountInfo.setVisible(false);
                }
                _radioButtonAnswers = new HashMap<>(_question.getMultipleChoiceAnswers().size());
                for(final DBMultipleChoiceAnswer answer : _question.getMultipleChoiceAnswers()){
                    // The answer text gets anchor tags added and is then passed as HTML, so the
                    // links render as links.
                    final String textWithAnchorTags = UrlDetector.addAnchorTags(answer.getAnswer(), 40, UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN, Toro.getCurrentDomain(), null, true);
                    // Every button shares a group name built from the question id, so the browser
                    // lets only one per question be selected.
                    final RadioButton r = new RadioButton("answer_"+_question.getId().getId(), textWithAnchorTags, true);
                    _radioButtonAnswers.put(r, answer.getId());
                    if(!CollectionUtil.isEmpty(givenAnswers)){
                        for(final DBSurveyParticipantAnswer givenAnswer : givenAnswers){
                            if(givenAnswer.getMultipleChoiceAnswerId().equals(answer.getId())){
                                // The second argument false marks the earlier answer without
                                // firing value change events.
                                r.setValue(Boolean.TRUE, false);
                            }
                        }
                    }
                    _fieldset.add(r);
                }
            }else{ // checkboxes
                _checkBoxAnswers = new HashMap<>(_question.getMultipleChoiceAnswers().size());
                for(final DBMultipleChoiceAnswer answer : _question.getMultipleChoiceAnswers()){
                    final String textWithAnchorTags = UrlDetector.addAnchorTags(answer.getAnswer(), 40, UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN, Toro.getCurrentDomain(), null, true);
                    // The true flag makes the label render as HTML, like the radio button labels.
                    final CheckBox cb = new CheckBox(textWithAnchorTags, true);
                    _checkBoxAnswers.put(cb, answer.getId());
                    _fieldset.add(cb);
                    // Min and max are worked out again for each answer, with the same result each
                    // time. Example: null min, null max and 4 answers gives 0 and 4, a range
                    // message; min 2 and max 2 gives "exactly 2".
                    int min = _question.getMinAnswers() == null ? 0 : _question.getMinAnswers();
                    int max = _question.getMaxAnswers() == null ?
                            _question.getMultipleChoiceAnswers().size() :
                            _question.getMaxAnswers();
                    _answerCountInfo.setVisible(true);
                    if(min == max){
                        _answerCountInfo.setText(I18nMediator.SURVEY_MSG.selectExactlyXAnswers(min));
                    }else{
                        _answerCountInfo.setText(I18nMediator.SURVEY_MSG.selectMinXAndMaxYAnswers(min, max));
                    }
                    if(!CollectionUtil.isEmpty(givenAnswers)){
                        for(final DBSurveyParticipantAnswer givenAnswer : givenAnswers){
                            if(givenAnswer.getMultipleChoiceAnswerId().equals(answer.getId())){
                                cb.setValue(Boolean.TRUE, false);
                            }
                        }
                    }
                }
            }
            // Uses the outer widget's flag, so a read-only survey shows its earlier answers
            // disabled.
            if(!_editable){
            	setEnabled(false);
            } 
        }

        /**
         * Builds fresh answer objects on each call and never returns null. For checkboxes and
         * radios, the order follows HashMap iteration, not display order.
         */
        @Nonnull
        public List<DBSurveyParticipantAnswer> getAnswer(){
            final List<DBSurveyParticipantAnswer> result = new ArrayList<>();

            if(_question.isFreetextAnswer()){
                // Blank text yields an empty list, so an optional free-text question adds nothing;
                // otherwise the text is stored trimmed.
                if(!StringUtil.isBlank(_freetext.getValue())){
                    final DBSurveyParticipantAnswer freetext = new DBSurveyParticipantAnswer();
                    freetext.setQuestionId(_question.getId());
                    freetext.setFreetextAnswer(_freetext.getText().trim());
                    result.add(freetext);
                }
            }else if(!CollectionUtil.isEmpty(_checkBoxAnswers)){
                for(final Map.Entry<CheckBox, MultipleChoiceAnswerId> entry : _checkBoxAnswers.entrySet()){
                    if(Boolean.TRUE.equals(entry.getKey().getValue())){
                        final DBSurveyParticipantAnswer answer = new DBSurveyParticipantAnswer();
                        answer.setQuestionId(_question.getId());
                        answer.setMultipleChoiceAnswerId(entry.getValue());
                        result.add(answer);
                    }
                }
            }else if(!CollectionUtil.isEmpty(_radioButtonAnswers)){
                for(final Map.Entry<RadioButton, MultipleChoiceAnswerId> entry : _radioButtonAnswers.entrySet()){
                    if(Boolean.TRUE.equals(entry.getKey().getValue())){
                        final DBSurveyParticipantAnswer answer = new DBSurveyParticipantAnswer();
                        answer.setQuestionId(_question.getId());
                        answer.setMultipleChoiceAnswerId(entry.getValue());
                        result.add(answer);
                    }
                }
            }
            return result;
        }

        /**
         * The free-text area also gets or loses a "disabled" style name alongside its enabled
         * state.
         */
        private void setEnabled(final boolean enabled){
            if(_freetext !=  null){
                _freetext.setEnabled(enabled);
                if (!enabled){
                	_freetext.addStyleName("disabled");
                }else{
                	_freetext.removeStyleName("disabled");
                }
            }
            if(!CollectionUtil.isEmpty(_radioButtonAnswers)){
                for(final Map.Entry<RadioButton, MultipleChoiceAnswerId> entry : _radioButtonAnswers.entrySet()){
                    entry.getKey().setEnabled(enabled);
                }
            }
            if(!CollectionUtil.isEmpty(_checkBoxAnswers)){
                for(final Map.Entry<CheckBox, MultipleChoiceAnswerId> entry : _checkBoxAnswers.entrySet()){
                    entry.getKey().setEnabled(enabled);
                }
            }
        }
    }

    /**
     * Each binder ties one class to its template; the question template binds to a SurveyQuestion
     * instance.
     */
    @UiTemplate("templates/SurveyQuestionsWidget_SurveyQuestion.ui.xml")
    interface SurveyQuestionUIBinder extends UiBinder<UIHtmlPanel, SurveyQuestion> {
    }
    @UiTemplate("templates/SurveyQuestionsWidget.ui.xml")
    interface SurveyQuestionsWidgetUIBinder extends UiBinder<UIHtmlPanel, SurveyQuestionsWidget> {
    }

    /**
     * Explains why the answers cannot be changed. The message depends on the outer _editable flag
     * and on the _survey given to the constructor, which a save does not replace.
     */
    private final class NotEditablePossibleClickHandler implements ClickHandler {
        private final InlineFeedbackWidget _messagesWidget;

        private NotEditablePossibleClickHandler(final InlineFeedbackWidget messagesWidget) {
            _messagesWidget = messagesWidget;
            // The message widget starts hidden and only appears after a click.
            _messagesWidget.setVisible(false); // hidden until clicked
        }

        @Override
        public void onClick(final ClickEvent event) {
            // An expired survey gives a warning, an existing answer gives an info, and anything
            // else gives the members-only warning. While editable, the widget is simply hidden.
            if(!_editable){
                if(_survey.isExpired()){
                    _messagesWidget.setMessage(SURVEY.surveyExpiredMessages());
                    _messagesWidget.setType(InlineFeedbackWidget.InlineType.WARNING);
                }else if(!CollectionUtil.isEmpty(_survey.getCurrentUserAnswers())){
                    _messagesWidget.setMessage(SURVEY.alreadyParticipateMessages());
                    _messagesWidget.setType(InlineFeedbackWidget.InlineType.INFO);
                }else{
                    _messagesWidget.setMessage(SURVEY.onlyMemberMayParticipateMessages());
                    _messagesWidget.setType(InlineFeedbackWidget.InlineType.WARNING);
                }
                _messagesWidget.showAndHideAfterDelay();
            }else{
                _messagesWidget.setVisible(false);
            }
        }
    }

    /**
     * Notified after a successful save with the teaser returned by the server.
     */
    public interface SurveyAnswersSaveSuccessHandler {
        void onSaveSuccess( final SurveyTeaser newSurveyTeaser );
    }

    /**
     * Replaces any earlier handler; passing null stops notifications.
     */
    public void setSurveyAnswersSaveSuccessHandler( final SurveyAnswersSaveSuccessHandler surveyAnswersSaveSuccessHandler ) {
        _surveyAnswersSaveSuccessHandler = surveyAnswersSaveSuccessHandler;
    }


}
