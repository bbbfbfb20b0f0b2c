/*
 * Shows one survey's detail page. Depending on the user's participation and permissions, it shows
 * either the question form or the results, plus info boxes for base data, option links, owner and
 * privacy settings, and an optional success message. The public constructor binds the template and
 * then hands the survey to setSurvey, which fills every box. The inner SurveyBaseData, the option
 * builders and both click handlers all read the shared _surveyDetails field. The answer-deletion
 * handler calls setSurvey again with the server's updated survey, so the whole page is rebuilt in
 * place.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.OptionsWidget;
import de.braretix.onx.common.presentation.client.ui.PersonTeaserCollectionWidget;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.model.SurveyDetails;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SurveyDetailsWidget extends Composite {

    /**
     * setSurvey requires both actions through containsAll, so a user holding only SURVEY_READ
     * never gets the results view automatically.
     */
    private static final ImmutableSet<Action> READ_ACTIONS =
        ImmutableSet.of(StaticAction.SURVEY_READ, StaticAction.SURVEY_READ_RESULT);

    private static final SurveyConstants SURVEY = I18nMediator.SURVEY;

    private static final SurveyDetailsUIBinder UI_BINDER =
        GWT.create(SurveyDetailsUIBinder.class);

    private static final SurveyBaseDataUIBinder BASE_DATA_UI_BINDER =
        GWT.create(SurveyBaseDataUIBinder.class);

    @UiField
    InlineFeedbackWidget _inlineMessage;
    @UiField
    InfoBoxWidget _questionsAndAnswers;

    @UiField
    InfoBoxWidget _baseData;

    @UiField
    InfoBoxWidget _headerData;

    @UiField
    InfoBoxWidget _adminData;

    @UiField
    InfoBoxWidget _privacyData;

    private SurveyDetails _surveyDetails;

    /**
     * Shared by both confirm handlers: it is centred before the server call and hidden in both the
     * success and the failure callback, so it never stays open.
     */
    private final LoadingDialog _loadingDialog;
    /**
     * setSurvey overwrites this in both of its branches, so the initial true is never read before
     * it is recomputed.
     */
    private boolean _displayResult = true;
    /**
     * One-shot flag: setSurvey consumes it by resetting it to false, so only the next rendering is
     * forced into question mode.
     */
    private boolean _forceDisplayQuestions;
    private final boolean _forceDisplayResults;
    /**
     * Also one-shot. It is cleared after the message is shown, so a later setSurvey call, for
     * example after deleting answers, hides the message instead of repeating it.
     */
    private boolean _displaySavedMessages;
    /**
     * May be null; only a value above zero selects the message that names how many answers were
     * deleted.
     */
    private final Long _countOfParticipantsReset;
    private final PageTitleCallback _titleCallback;
    private final ClientFactory _clientFactory;

    /**
     * Binds the template and stores the flags but shows no survey; the public constructor follows
     * with setSurvey, which needs the bound UI fields to exist.
     */
    private SurveyDetailsWidget(
        boolean forceDisplayQuestions,
        boolean forceDisplayResults,
        boolean displaySavedMessages,
        @Nullable Long countOfParticipantsReset,
        PageTitleCallback titleCallback,
        ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        initWidget(UI_BINDER.createAndBindUi(this));
        _loadingDialog = new LoadingDialog();
        _forceDisplayQuestions = forceDisplayQuestions;
        _forceDisplayResults = forceDisplayResults;
        _displaySavedMessages = displaySavedMessages;
        _countOfParticipantsReset = countOfParticipantsReset;
        _titleCallback = titleCallback;
    }

    public SurveyDetailsWidget(
        SurveyDetails survey,
        boolean forceDisplayQuestions,
        boolean forceDisplayResults,
        boolean displaySavedMessages,
        @Nullable Long countOfParticipantsReset,
        PageTitleCallback titleCallback,
        ClientFactory clientFactory) {
        this(forceDisplayQuestions, forceDisplayResults, displaySavedMessages, countOfParticipantsReset, titleCallback,
            clientFactory);
        setSurvey(survey);
    }

    /**
     * Chooses the mode and rebuilds all boxes. Example: _forceDisplayResults is false, the user
     * has answered, and both read actions are allowed, so results are shown. If SURVEY_READ_RESULT
     * is missing, the question form is shown even though the user has answered.
     */
    private void setSurvey(SurveyDetails survey) {
        if (_forceDisplayQuestions) {
            _displayResult = false;
            _forceDisplayQuestions = false;
        } else {
            boolean hasParticipated = !CollectionUtil.isEmpty(survey.getCurrentUserAnswers());
            boolean maySeeResult = survey.getAllowedActions().containsAll(READ_ACTIONS);
            _displayResult = (_forceDisplayResults || hasParticipated) && maySeeResult;
        }
        // Must be assigned before the boxes are built, because SurveyBaseData,
        // createOptionsWidget, createAdminTeaserCollectionWidget and updatePrivacyData read this
        // field rather than the parameter.
        _surveyDetails = survey;
        _titleCallback.setPageTitle(survey.getTitle());
        _baseData.setContent(new SurveyBaseData());
        _headerData.setContent(createOptionsWidget());
        _adminData.setContent(createAdminTeaserCollectionWidget());

        updatePrivacyData();

        if (!_displaySavedMessages) {
            _inlineMessage.setVisible(false);
        } else {
            // Example: a count of 3 yields the message naming 3 deleted participant answers, while
            // null or 0 falls back to the plain answers-saved text.
            if (_countOfParticipantsReset != null && _countOfParticipantsReset.intValue() > 0) {
                _inlineMessage.setMessage(
                    I18nMediator.SURVEY_MSG.questionSavedXAnswersOfParticipantDeleted(
                        _countOfParticipantsReset.intValue()));
            } else {
                _inlineMessage.setMessage(SURVEY.answersSaved());
            }
            _inlineMessage.setType(InlineFeedbackWidget.InlineType.SUCCESS);
            _inlineMessage.showAndHideAfterDelay();
            _displaySavedMessages = false;
        }

        // The two calls use opposite conditions, so exactly one of the two style names is present
        // after each rendering.
        _questionsAndAnswers.setStyleName("survey-questions", !_displayResult);
        _questionsAndAnswers.setStyleName("survey-results", _displayResult);

        // Each call creates a fresh widget, replacing whatever the box showed before.
        if (_displayResult) {
            _questionsAndAnswers.setLabel(SURVEY.resultOfSurveyLabel());
            _questionsAndAnswers.setContent(new SurveyResultWidget(_surveyDetails, _clientFactory));
        } else {
            _questionsAndAnswers.setLabel(SURVEY.surveyQuestionsLabel());
            _questionsAndAnswers.setContent(new SurveyQuestionsWidget(_surveyDetails, _clientFactory));
        }
    }

    @UiTemplate("templates/SurveyDetails.ui.xml")
    interface SurveyDetailsUIBinder extends UiBinder<HTMLPanel, SurveyDetailsWidget> {
        // nothing
    }

    @UiTemplate("templates/SurveyDetails_SurveyBaseData.ui.xml")
    interface SurveyBaseDataUIBinder extends UiBinder<UIHtmlPanel, SurveyBaseData> {
        // nothing
    }

    /**
     * Inner class, not static, so it reads the outer _surveyDetails; it must only be created after
     * setSurvey has assigned that field.
     */
    public final class SurveyBaseData extends Composite {

        @UiField
        FlowPanel _parentEntityLink;

        private SurveyBaseData() {
            initWidget(BASE_DATA_UI_BINDER.createAndBindUi(this));
            // The link text is the parent entity's name, and its history token leads to that
            // entity's overview page.
            _parentEntityLink.add(
                new Hyperlink(_surveyDetails.getParentEntity().getName(), EntityOverviewHandler
                    .token(_surveyDetails.getParentEntity().getId())));
        }

        /**
         * As a UiFactory method, it supplies the current SurveyDetails to the base-data template
         * when that template needs a SurveyDetails instance.
         */
        @UiFactory
        @CheckForNull
        public SurveyDetails getSurveyDetails() {
            return _surveyDetails;
        }
    }

    @Nonnull
    private OptionsWidget createOptionsWidget() {
        OptionsWidget optionInfoBox = new OptionsWidget();
        boolean hasParticipated = !CollectionUtil.isEmpty(_surveyDetails.getCurrentUserAnswers());
        Set<Action> allowedActions = _surveyDetails.getAllowedActions();
        if (allowedActions.contains(StaticAction.SURVEY_READ) && _displayResult) {
            optionInfoBox.addLink(
                IconType.LIST_UL,
                hasParticipated ? SURVEY.displayMyAnswersLabel() : SURVEY.displaySurveyQuestions(),
                SurveyDetailsHandler.token(_surveyDetails.getSurveyId(), true, false, 0L));
        }
        if (allowedActions.contains(StaticAction.SURVEY_READ_RESULT) && !_displayResult) {
            optionInfoBox.addLink(
                IconType.BAR_CHART,
                SURVEY.displayResultLabel(),
                SurveyDetailsHandler.token(_surveyDetails.getSurveyId(), false, true, false, 0L));
        }
        // Deleting one's own answers is offered only when there are answers to delete.
        if (allowedActions.contains(StaticAction.SURVEY_CHANGE_OWN_GIVEN_ANSWER) && hasParticipated) {
            optionInfoBox.addLink(IconType.TRASH, SURVEY.deleteMyAnswersOption(), new SurveyChangeOwnGivenAnswerClickHandler());
        }
        if (allowedActions.contains(StaticAction.SURVEY_UPDATE)) {
            optionInfoBox.addLink(IconType.COG, SURVEY.editSurveyOption(),
                SurveyCreateOrEditHandler.token(_surveyDetails.getSurveyData().getId(), null, 0));
        }
        // The CSV export link is added whenever results may be read, regardless of the current
        // mode.
        if (allowedActions.contains(StaticAction.SURVEY_READ_RESULT)) {
            optionInfoBox.addLinkToExtern(
                IconType.TABLE,
                SURVEY.csvExportLabel(),
                UrlUtil.getSurveyExportUrl(_surveyDetails.getSurveyId()),
                true);
        }
        if (allowedActions.contains(StaticAction.SURVEY_DELETE)) {
            optionInfoBox.addLink(IconType.TRASH, SURVEY.deleteSurveyOption(), new SurveyDeleteClickHandler());
        }

        // A user holding none of the checked actions gets an empty widget, which is hidden rather
        // than shown as an empty box.
        if (optionInfoBox.getLinkCount() <= 0) {
            optionInfoBox.setVisible(false);
        }

        return optionInfoBox;
    }

    @Nonnull
    private PersonTeaserCollectionWidget createAdminTeaserCollectionWidget() {
        PersonTeaserCollectionWidget personTeaserCollectionWidget = new PersonTeaserCollectionWidget();
        personTeaserCollectionWidget.addPerson(_surveyDetails.getSurveyOwner());
        return personTeaserCollectionWidget;
    }

    /**
     * Asks for confirmation first. Only the YES handler starts the deletion; there is no handler
     * for NO, so declining does nothing.
     */
    private final class SurveyDeleteClickHandler implements ClickHandler {
        @Override
        public void onClick(ClickEvent event) {
            ConfirmPopup.makeConfirmPopup(SURVEY.realyWantDeleteSurvey(), new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    _loadingDialog.center();
                    _clientFactory.surveyClientFactory().controller().deleteSurvey(_surveyDetails.getSurveyId(),
                        new ErrorHandlingAsyncCallback<Void>() {
                            @Override
                            public void handleSuccess(Void result) {
                                _loadingDialog.hide();
                                // Navigates away using _surveyDetails, which still holds the
                                // deleted survey's parent, so the user lands on that parent
                                // entity's overview.
                                History.newItem(EntityOverviewHandler.token(_surveyDetails.getParentEntity().getId()));
                            }

                            @Override
                            public void handleFailure(Throwable cause) {
                                _loadingDialog.hide();
                                // The loading dialog is hidden before the base class's standard
                                // failure handling runs, so the dialog never stays over that
                                // handling.
                                super.handleFailure(cause);
                            }
                        });

                }
            }, null, ConfirmPopup.ButtonType.YES_NO).center();
        }
    }

    /**
     * After confirmation, the server deletes the user's answers and returns the updated survey,
     * and the page is rebuilt from it.
     */
    private final class SurveyChangeOwnGivenAnswerClickHandler implements ClickHandler {
        @Override
        public void onClick(ClickEvent event) {
            ConfirmPopup.makeConfirmPopup(SURVEY.doYouRealyWantToDeleteYourAnswers(), new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    _loadingDialog.center();
                    _clientFactory.surveyClientFactory().controller().deleteSurveyParticipantAnswers(
                        _surveyDetails.getSurveyId(), new ErrorHandlingAsyncCallback<SurveyDetails>() {
                            @Override
                            public void handleSuccess(SurveyDetails result) {
                                _loadingDialog.hide();
                                // Must be set before setSurvey, which reads and clears this flag;
                                // without it, the user would no longer count as a participant, and
                                // the page could end up showing the questions or the results
                                // depending on permissions.
                                _forceDisplayQuestions = true;
                                setSurvey(result);
                            }

                            @Override
                            public void handleFailure(Throwable cause) {
                                _loadingDialog.hide();
                                super.handleFailure(cause);
                            }
                        });
                }
            }, null, ConfirmPopup.ButtonType.YES_NO).center();
        }
    }

    /**
     * Rebuilds the privacy box: setContent replaces earlier content, and each later addContent
     * appends to it. Headings are HTML-escaped before being wrapped in tags, while the values are
     * placed in Labels as plain text.
     */
    private void updatePrivacyData() {
        _privacyData.setContent(new HTML("<b>" + ClientStringUtil.htmlEscape(SURVEY.resultVisibilityLabel()) + "</b><BR/>"));
        switch (_surveyDetails.getSurveyData().getResultVisibility()) {
            case ADMIN_ONLY:
                _privacyData.addContent(new Label(SURVEY.visibilityAdmin()));
                break;
            case PARTICIPANT:
                _privacyData.addContent(new Label(SURVEY.visibilityParticipant()));
                break;
            case PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME:
                _privacyData
                    .addContent(new Label(SURVEY.visibilityParticipantAndAfterExpiratationForAll()));
                break;
            // Any visibility value other than the three listed cases is shown as the fixed text
            // "unknown".
            default:
                _privacyData.addContent(new Label("unknown"));
        }
        _privacyData.addContent(new HTML("<BR/><b>" + ClientStringUtil.htmlEscape(SURVEY.surveyTypeLabel()) + "</b><BR/>"));
        // Shows whether the survey is anonymous or named, based on the survey data's anonym flag.
        if (_surveyDetails.getSurveyData().isAnonym()) {
            _privacyData.addContent(new Label(SURVEY.anonymous()));
        } else {
            _privacyData.addContent(new Label(SURVEY.named()));
        }

        _privacyData.addContent(new HTML("<BR/><b>" + ClientStringUtil.htmlEscape(SURVEY.changingLabel()) + "</b><BR/>"));
        // States whether participants may change their answers, based on the survey data's
        // participant-may-modify flag.
        if (_surveyDetails.getSurveyData().isParticipantMayModify()) {
            _privacyData.addContent(new Label(SURVEY.participantMayChangesAnswers()));
        } else {
            _privacyData.addContent(new Label(SURVEY.participantDoNotChangeAnswers()));
        }
    }

}
