/*
 * Renders one survey's results as GWT widgets. The outer widget reads the teaser's allowed
 * actions. When both read and read-result are present, it shows a spinner, fetches the result
 * asynchronously and passes it to setSurveyResult. Otherwise it shows a participation note, an
 * admin-only notice where it applies, and a link to the details view. setSurveyResult builds one
 * nested SurveyQuestionResult per question, which lists either free-text or multiple-choice
 * answers with counts and percentages, and a nested ParticipantLinks lists who gave an answer,
 * toggling between a short and a full list.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.github.gwtbootstrap.client.ui.Heading;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.UrlDetector;
import de.braretix.onx.components.presentation.client.ui.HoverLink;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.i18n.SurveyMessages;
import de.braretix.onx.survey.shared.model.DBMultipleChoiceAnswer;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.DBSurveyQuestion;
import de.braretix.onx.survey.shared.model.MultipleChoiceAnswerId;
import de.braretix.onx.survey.shared.model.SurveyAnswerResult;
import de.braretix.onx.survey.shared.model.SurveyResult;
import de.braretix.onx.survey.shared.model.SurveyResultVisibility;
import de.braretix.onx.survey.shared.model.SurveyTeaser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SurveyResultWidget extends Composite {

	private static final SurveyConstants SURVEY = I18nMediator.SURVEY;
	private static final SurveyMessages SURVEY_MSG = I18nMediator.SURVEY_MSG;

	/**
	 * Number of names ParticipantLinks shows at first; the more/hide link is added only when the
	 * map holds more entries than this.
	 */
	private static final int PARTICIPANT_SHORT_VIEW_COUNT = 4;
	/**
	 * Index at which free-text answers move into a hidden panel: with six answers, the first four
	 * are shown and the last two sit behind the toggle link.
	 */
	private static final int FREETEXT_SHORT_VIEW_COUNT = 4;

	@UiTemplate("templates/SurveyResult_SurveyQuestionResultWidget.ui.xml")
	interface SurveyQuestionResultWidgetUIBinder extends UiBinder<UIHtmlPanel, SurveyQuestionResult> {// NOPMD}
	}

	/**
	 * Binds the per-question template to SurveyQuestionResult, so that class must provide the
	 * _questionTitle and _questionResultPanel fields the template fills.
	 */
	private static final SurveyQuestionResultWidgetUIBinder SURVEY_QUESTION_RESULT_WIDGET_UI_BINDER = GWT.create(SurveyQuestionResultWidgetUIBinder.class);

	@UiTemplate("templates/SurveyResultWidget.ui.xml")
	interface SurveyResultWidgetUIBinder extends UiBinder<UIHtmlPanel, SurveyResultWidget> {// NOPMD}
	}

	private static final SurveyResultWidgetUIBinder SURVEY_RESULT_WIDGET_UI_BINDER = GWT.create(SurveyResultWidgetUIBinder.class);

	/**
	 * Both setSurveyTeaser and setSurveyResult clear and refill this panel, so it only ever shows
	 * the output of the latest call.
	 */
	@UiField FlowPanel _resultPanel;

	/**
	 * Visible only while the result request is pending; the success and failure branches both hide
	 * it again.
	 */
	@UiField
	WaitSpinner _waitIcon;
	private final ClientFactory _clientFactory;

	public SurveyResultWidget(final SurveyTeaser survey, final ClientFactory clientFactory) {
		_clientFactory = clientFactory;
		// Must run before setSurveyTeaser, because createAndBindUi is what assigns _resultPanel
		// and _waitIcon.
		initWidget(SURVEY_RESULT_WIDGET_UI_BINDER.createAndBindUi(this));

		setSurveyTeaser(survey);
	}

	public void setSurveyTeaser(final SurveyTeaser survey) {
		_resultPanel.clear();
		// Participation means the current user's answer collection is not empty; the flag picks
		// both the note and the link text below.
		final boolean hasParticipate = !CollectionUtil.isEmpty(survey.getCurrentUserAnswers());
		// Both actions are required; a teaser with only one of them falls into the summary branch
		// and no result is requested.
		if (survey.getAllowedActions().contains(StaticAction.SURVEY_READ) && survey.getAllowedActions().contains(StaticAction.SURVEY_READ_RESULT)) {
			_waitIcon.setVisible(true);
			_clientFactory.surveyClientFactory().controller().getSurveyResultById(survey.getSurveyId(), new ErrorHandlingAsyncCallback<SurveyResult>() {

				@Override
				public void handleSuccess(final SurveyResult result) {
					_waitIcon.setVisible(false);
					// The same teaser is passed on so the result can be laid out along its
					// question list.
					setSurveyResult(survey, result);
				}

				@Override
				public void handleFailure(final Throwable cause) {
					_waitIcon.setVisible(false);
					// Hides the spinner first, then leaves error reporting to the base callback;
					// the result panel stays empty.
					super.handleFailure(cause);
				}
			});
		} else {
			// show your answered questions if participated
			if (hasParticipate) {
				_resultPanel.add(new Label(SURVEY.youHaveParticipated()));
			} else {
				_resultPanel.add(new Label(SURVEY.youDontHaveParticipated()));
			}

			final DBSurvey surveyData = survey.getSurveyData();
			// Null survey data skips the admin-only notice instead of failing.
			if ((surveyData != null) && SurveyResultVisibility.ADMIN_ONLY.equals(surveyData.getResultVisibility())) {
				_resultPanel.add(new Label(SURVEY.resultOnlyForAdminVisible()));
			}

			// The details token is built with true as its second argument, unlike the teaser
			// card's link, which passes false.
			_resultPanel.add(new Hyperlink(hasParticipate ? SURVEY.displayMyAnswersLabel() : SURVEY.displaySurveyQuestions(), SurveyDetailsHandler.token(survey.getSurveyId(),
					true)));
		}
	}

	/**
	 * Creates the survey results in the resultPanel.
	 *
	 * @param survey
	 * @param surveyResult
	 */
	public void setSurveyResult(@Nonnull final SurveyTeaser survey, @Nonnull final SurveyResult surveyResult) { // NOSONAR
		// Clearing first lets the result be set again, replacing any earlier rendering.
		_resultPanel.clear();
		final DBSurvey surveyData = survey.getSurveyData();

		// Needs at least one answer result and at least one question, otherwise a single "no
		// answers" label is shown; survey data is dereferenced without a null check, so the teaser
		// must carry it here.
		if (!surveyResult.getAnswerResults().isEmpty() && !CollectionUtil.isEmpty(surveyData.getQuestions())) {
			for (final DBSurveyQuestion question : surveyData.getQuestions()) {
				// Per-question participant count, used in the heading and as the denominator of
				// every percentage for that question.
				final int questionCount = surveyResult.getQuestionParticipantCounts().count(question.getId());
				// The list for a question may be null when it has no results. The free-text path
				// handles that case. The multiple-choice path handles it too.
				_resultPanel.add(new SurveyQuestionResult(question, surveyResult.getAnswerResults().get(question.getId()), questionCount));
			}
		} else {
			_resultPanel.add(new Label(SURVEY.noAnswersForThisSurvey()));
		}
	}

	/**
	 * Heading plus answer list for one question; the free-text or multiple-choice branch is chosen
	 * once in the constructor.
	 */
	public static final class SurveyQuestionResult extends Composite { // NOPMD Fields, methods, constructors
		@UiField Heading _questionTitle;
		@UiField FlowPanel _questionResultPanel;

		/**
		 * Creates the questionwidget with answerwidget in it.
		 *
		 * @param question
		 * @param answers
		 * @param questionParticipantCount
		 */
		private SurveyQuestionResult(final DBSurveyQuestion question, final List<SurveyAnswerResult> answers, final int questionParticipantCount) {
			initWidget(SURVEY_QUESTION_RESULT_WIDGET_UI_BINDER.createAndBindUi(this));
			// The heading joins the question text and its participant count through the message
			// bundle and ends with a colon.
			_questionTitle.setText(SURVEY_MSG.surveyResultQuestionAndParticipantCount(question.getQuestion(), questionParticipantCount) + ":");
			// we can differ only between multiple choice text (prepared answers) or a text field
			if (question.isFreetextAnswer()) {
				freetext(answers, questionParticipantCount);
			} else {
				multipleChoice(question, answers, questionParticipantCount);
			}
		}

		private void freetext(@Nullable final List<SurveyAnswerResult> answers, final int questionParticipantCount) {
			// we have a freetext answer!
			if (CollectionUtil.isEmpty(answers)) {
				_questionResultPanel.add(new Label(SURVEY.noAnswersAvailable()));
			} else {
				// i counts the answers added so far; panel is where the next answer goes and is
				// switched to the hidden panel exactly once.
				int i = 0;
				Panel panel = _questionResultPanel;

				for (final SurveyAnswerResult surveyAnswerResult : answers) {
					// True only for the fifth answer, so the hidden panel and its link are created
					// once; every later answer lands in moreAnswersPanel because panel now points
					// to it.
					if (i == FREETEXT_SHORT_VIEW_COUNT) {
						// more/hide
						final Panel moreAnswersPanel = new FlowPanel();
						panel = moreAnswersPanel;
						final HoverLink moreHideLink = new HoverLink(SURVEY.dispalyMoreFreetextAnswersLabel());
						moreAnswersPanel.setVisible(false);
						moreHideLink.addClickHandler(new ClickHandler() {
							@Override
							public void onClick(final ClickEvent event) {
								// The label is chosen from the visibility before the flip below,
								// so a hidden panel gets the hide label just as it becomes
								// visible.
								if (moreAnswersPanel.isVisible()) {
									moreHideLink.setText(SURVEY.dispalyMoreFreetextAnswersLabel());
								} else {
									moreHideLink.setText(SURVEY.hideMoreFreetextAnswersLabel());
								}
								moreAnswersPanel.setVisible(!moreAnswersPanel.isVisible());
							}
						});

						// The hidden panel is added before the link, so the link stays below the
						// extra answers when they are expanded.
						_questionResultPanel.add(panel);

						_questionResultPanel.add(moreHideLink);
					}

					final Panel answerPanel = new FlowPanel();
					answerPanel.setStyleName("surveyResultAnswer");

					panel.add(answerPanel);

					final StringBuffer sb = new StringBuffer();
					// A null entry in the list counts as zero participants with empty text.
					final int count = surveyAnswerResult == null ? 0 : surveyAnswerResult.getParticipantCount();
					// With a participant count of zero the percentage is left out, avoiding
					// division by zero; the line then reads "(count): text".
					if(questionParticipantCount != 0) {
						sb.append(percentage(count, questionParticipantCount)).append("% ");
					}
					sb.append("(").append(count).append("): ");
					sb.append(surveyAnswerResult == null ? "" : surveyAnswerResult.getFreetextAnswers());
					answerPanel.add(new Label(sb.toString()));
					addParticipantsLinksIfNecessary(answerPanel, surveyAnswerResult);

					i++;
				}
			}
		}

		private void multipleChoice(@Nonnull final DBSurveyQuestion question, @Nullable final List<SurveyAnswerResult> answers, final int questionParticipantCount) {
			// we have prepared answers
			final Map<MultipleChoiceAnswerId, SurveyAnswerResult> answerResultByMultipleChoiceAnswerId = new HashMap<>(question.getMultipleChoiceAnswers().size());
			// A null list means no results, so every choice is still listed with count 0.
			if (answers != null) {
				for (final SurveyAnswerResult answer : answers) {
					answerResultByMultipleChoiceAnswerId.put(answer.getMultipleChoiceAnswerId(), answer);
				}
			}

			for (final DBMultipleChoiceAnswer multipleChoiceAnswer : question.getMultipleChoiceAnswers()) {
				// A choice with no result entry gets null here, which gives count 0 and no
				// participant links.
				final SurveyAnswerResult surveyAnswerResult = answerResultByMultipleChoiceAnswerId.get(multipleChoiceAnswer.getId());
				final StringBuilder sb = new StringBuilder();
				final int count = surveyAnswerResult == null ? 0 : surveyAnswerResult.getParticipantCount();
				if(questionParticipantCount != 0) {
					sb.append(percentage(count, questionParticipantCount)).append("% ");
				}
				sb.append("(").append(count).append("): ");
				// The choice text gets anchor tags for detected URLs and is rendered through HTML
				// below, whereas free-text answers go into a plain Label.
				final String textWithAnchorTags = UrlDetector.addAnchorTags(multipleChoiceAnswer.getAnswer(), 40,
						UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN, Toro.getCurrentDomain(), null, true);
				sb.append(textWithAnchorTags);
				final Panel answerPanel = new FlowPanel();
				answerPanel.setStyleName("surveyResultAnswer");

				_questionResultPanel.add(answerPanel);
				answerPanel.add(new HTML(sb.toString()));
				addParticipantsLinksIfNecessary(answerPanel, surveyAnswerResult);
			}
		}

		@Nonnull
		private static String percentage(final int count, final int questionParticipantCount) {
			// Rounds to one decimal place: 1 of 3 gives 1000/3 = 333.33, rounded to 333, divided
			// by 10 gives 33.3; 3 of 3 gives 100.0.
			final double p = Math.round((double) count * 1000 / questionParticipantCount) / 10d;
			// Swaps the point for the decimal character from the basic constants, so "33.3" is
			// shown with whatever separator they supply.
			return String.valueOf(p).replace(".", I18nMediator.BASIC_CONSTANTS.decimalCharacter());
		}

		private void addParticipantsLinksIfNecessary(final Panel panel, final SurveyAnswerResult answers) {
			// Links are added only when the result exists and its answered-by map has entries.
			if ((answers != null) && !CollectionUtil.isEmpty(answers.getAnsweredBy())) {
				// show participants info
				panel.add(new ParticipantLinks(answers.getAnsweredBy()));
			}
		}

		/**
		 * Shows a comma-separated list of profile links for those who chose an answer, with a link
		 * that switches between the first four names and all of them.
		 */
		private static final class ParticipantLinks extends Composite {
			private final Map<PersonId, String> _participants;
			private final Panel _mainPanel = new FlowPanel();
			private final Panel _participantPanel = new FlowPanel();
			private HoverLink _moreHideLink;

			/**
			 * True while only the short list is shown; flipped after each click.
			 */
			private boolean _shortView;

			private ParticipantLinks(final Map<PersonId, String> participants) {
				_mainPanel.add(_participantPanel);
				_participantPanel.setStyleName("inlinePanel");
				initWidget(_mainPanel);

				_participants = participants;
				// more/hide
				_shortView = true;
				createParticipantLinks(PARTICIPANT_SHORT_VIEW_COUNT);

				// With exactly four participants no link is added, since the short view already
				// shows everyone.
				if (_participants.size() > PARTICIPANT_SHORT_VIEW_COUNT) {
					_moreHideLink = new HoverLink(SURVEY.dispalyMoreParticipantLabel());
					_mainPanel.add(_moreHideLink);
					_moreHideLink.addClickHandler(new ClickHandler() {
						@Override
						public void onClick(final ClickEvent event) {

							// Each click rebuilds the list from scratch, either at full size or
							// back to four.
							if (_shortView) {
								_moreHideLink.setText(SURVEY.hideMoreParticipantLabel());

								createParticipantLinks(_participants.size());
							} else {
								_moreHideLink.setText(SURVEY.dispalyMoreParticipantLabel());

								createParticipantLinks(PARTICIPANT_SHORT_VIEW_COUNT);
							}
							_shortView = !_shortView;
						}
					});
				}
			}

			private void createParticipantLinks(final int count) {
				// Clears first because each toggle redraws the whole list rather than adding or
				// removing names.
				_participantPanel.clear();

				final Iterator<Entry<PersonId, String>> iterator = _participants.entrySet().iterator();
				int i = 0;
				// Takes the first count entries in the map's iteration order.
				while (iterator.hasNext() && (i < count)) {
					final Entry<PersonId, String> entry = iterator.next();
					_participantPanel.add(PersonUtil.profileLink(entry.getValue(), entry.getKey()));
					i++;
					// Adds a separator only between names: with count 4 and six entries, i equals
					// count after the fourth name, so there is no trailing comma.
					if (iterator.hasNext() && (i < count)) {
						_participantPanel.add(new InlineLabel(", "));
					}
				}
			}
		}
	}
}
