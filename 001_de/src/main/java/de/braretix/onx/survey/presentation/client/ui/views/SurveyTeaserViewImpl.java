/*
 * Renders one survey teaser as a badge with three stacked rows: a title link with an optional
 * not-published marker, the owner with creation date and time, and the participation status. Each
 * setter clears its row before filling it, so calling it again replaces the content rather than
 * adding to it. The date formatter passed to the constructor formats both the date and the time of
 * creation. Rows that are never set stay empty.
 */
package de.braretix.onx.survey.presentation.client.ui.views;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.survey.presentation.client.ui.SurveyDetailsHandler;
import de.braretix.onx.survey.shared.i18n.SurveyMessages;
import de.braretix.onx.survey.shared.model.SurveyId;

import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SurveyTeaserViewImpl extends Composite implements SurveyTeaserView {

  private static final SurveyMessages I18N_SURVEY_MSG = I18nMediator.SURVEY_MSG;
  final FlowPanel _container = new FlowPanel();
  final FlowPanel _titleRow = new FlowPanel();
  final FlowPanel _authorRow = new FlowPanel();
  final FlowPanel _participationRow = new FlowPanel();
  /**
   * One label for the lifetime of the view, added again after each new title link; it is visible
   * until setNotPublished changes it.
   */
  final InlineLabel _notPublishedLabel = new InlineLabel(" (" + I18nMediator.SURVEY.surveyNotPublished() + ")");
  private final DateFormatter _dateFormatter;

  public SurveyTeaserViewImpl(final DateFormatter dateFormatter) {
    super();
    _dateFormatter = dateFormatter;
    _container.addStyleName("search-result-badge");
    _container.addStyleName("survey-teaser");
    _titleRow.addStyleName("survey-teaser-title");
    _authorRow.addStyleName("survey-teaser-author");
    _participationRow.addStyleName("survey-teaser-participation");
    _container.add(_titleRow);
    _container.add(_authorRow);
    _container.add(_participationRow);
    initWidget(_container);
  }

  @Override
  public void setTitle(final String title, final SurveyId surveyId) {
    _titleRow.clear();
    // The link text is the title and its target is the details token for this survey.
    final Hyperlink surveyLink = new Hyperlink(title, SurveyDetailsHandler.token(surveyId, false));
    _titleRow.add(surveyLink);
    // Because the row was just cleared, the same label ends up right after the new link.
    _titleRow.add(_notPublishedLabel);
  }

  @Override
  public void setOwnerAndCreateDate(final String name, final PersonTeaserModel owner, Date createDate) {
    _authorRow.clear();
    // The owner's name goes into the message as the wrapped key for index 0, not as text;
    // i18nLinkedText then fills the row from the message together with the profile link built from
    // name and owner.
    final String i18nText = I18N_SURVEY_MSG.createdByWithDateAndTime(WidgetUtil.getWrappedKey(0), _dateFormatter.formatDate(createDate), _dateFormatter.formatTime(createDate));
    WidgetUtil.i18nLinkedText(i18nText, _authorRow, PersonUtil.profileLink(name, owner));
  }

  @Override
  public void setParticipationStatus(final String status) {
    // Replaces any earlier status with one label.
    _participationRow.clear();
    _participationRow.add(new Label(status));
  }

  @Override
  public void setNotPublished(final boolean notPublished) {
    _notPublishedLabel.setVisible(notPublished);
  }

}
