/*
 * Drives a paged list of survey teasers for one parent entity. The constructor gets the view from
 * the client factory and hides the pager, the empty-list label and the add button. It then asks
 * the controller, asynchronously, whether the add button may be shown, and starts the first page
 * load. Each load asks for up to TEASERS_PER_PAGE teasers from _offset and rebuilds the pager
 * state and teaser list when the reply comes. nextPage and previousPage move _offset by one page
 * and reload, so _offset is the only state that changes between calls.
 */
package de.braretix.onx.survey.presentation.client.ui.presenters;

import com.google.common.annotations.VisibleForTesting;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.survey.presentation.client.SurveyClientFactory;
import de.braretix.onx.survey.presentation.client.ui.SurveyCreateOrEditHandler;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyListView;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyTeaserView;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.model.SurveyTeaser;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SurveyListPresenter implements SurveyListView.Presenter {

  /**
   * Page size for each request; also used to decide whether a next page exists.
   */
  @VisibleForTesting
  public static final int TEASERS_PER_PAGE = 10;

  private final EntityId _parentId;
  private final SurveyListView _view;
  private final SurveyClientFactory _clientFactory;
  private final SurveyConstants _i18nConstants;
  /**
   * Index of the first teaser on the current page; starts at 0 and moves in steps of
   * TEASERS_PER_PAGE.
   */
  private int _offset = 0;

  public SurveyListPresenter(final EntityId parentId, final SurveyClientFactory clientFactory, final SurveyConstants i18nConstants) {
    super();
    _parentId = parentId;
    _clientFactory = clientFactory;
    _i18nConstants = i18nConstants;
    // The three fields above are assigned first, so a view that calls back into this presenter
    // while being built, as SurveyListViewImpl does for the create token, already sees _parentId.
    _view = _clientFactory.listView(this);
    _view.setPagerVisible(false);
    _view.setNoSurveysLabelVisible(false);
    // Add button will appear, if client has sufficient rights.
    _view.setAddButtonVisible(false);
    // The button is shown only for an explicit TRUE; a null or false result, or a failed call,
    // keeps it hidden.
    _clientFactory.controller().mayCreateSurvey(parentId, new AsyncCallback<Boolean>() {

      @Override
      public void onSuccess(final Boolean result) {
        _view.setAddButtonVisible(Boolean.TRUE.equals(result));
      }

      @Override
      public void onFailure(final Throwable caught) {
        _view.setAddButtonVisible(false);
      }
    });
    // Runs last, after the view exists and its initial visibility is set.
    loadTeasers();
  }

  private void loadTeasers() {
    // Stays visible until one of the two callbacks below hides it.
    _view.setWaitIndicatorVisibility(true);
    _clientFactory.controller().getSurveyTeasersByParentId(_parentId, _offset, TEASERS_PER_PAGE, new AsyncCallback<ListAndCount<SurveyTeaser>>() {

      @Override
      public void onSuccess(final ListAndCount<SurveyTeaser> result) {
        // Example with maxCount 25: at offset 10, 25 > 20 enables next; at offset 20, 25 > 30 is
        // false, so the last page has no next arrow.
        final boolean nextButtonEnabled = result.getMaxCount() > _offset + TEASERS_PER_PAGE;
        final boolean previousButtonEnabled = _offset > 0;
        _view.setNextButtonEnabled(nextButtonEnabled);
        _view.setPreviousButtonEnabled(previousButtonEnabled);
        // With everything on the first page, both flags are false and the pager is hidden.
        _view.setPagerVisible(nextButtonEnabled || previousButtonEnabled);
        _view.setWaitIndicatorVisibility(false);
        // Clearing before adding keeps teasers from earlier pages from piling up.
        _view.clear();
        _view.setNoSurveysLabelVisible(result.isEmpty());
        for (final SurveyTeaser teaser : result) {
          final SurveyTeaserView teaserView = _clientFactory.teaserView();
          teaserView.setTitle(teaser.getTitle(), teaser.getSurveyId());
          // Survey data may be null; the owner and create date row is then left out, as the view
          // cannot format a missing date.
          if (teaser.getSurveyData() != null) {
            teaserView.setOwnerAndCreateDate(teaser.getOwner().getFullName(), teaser.getOwner(), teaser.getSurveyData().getCreateDate());
          }
          // The participation line is added only when the current user's answers are not empty.
          final boolean hasParticipated = !CollectionUtil.isEmpty(teaser.getCurrentUserAnswers());
          if (hasParticipated) {
            teaserView.setParticipationStatus(_i18nConstants.youHaveParticipated());
          }
          if (teaser.getSurveyData() != null) {
            // A survey with no questions is marked not published; without survey data the marker
            // keeps whatever visibility the teaser view starts with.
            teaserView.setNotPublished(teaser.getSurveyData().getQuestions().isEmpty());
          }
          _view.addSurvey(teaserView);
        }
      }

      @Override
      public void onFailure(final Throwable caught) {
        // The empty-list label is hidden, so only the error message is shown in the list area.
        _view.setWaitIndicatorVisibility(false);
        _view.setNoSurveysLabelVisible(false);
        _view.showError(caught.getMessage());
      }
    });
  }

  @Nonnull
  public IsWidget getView() {
    return _view;
  }

  @Override
  public void nextPage() {
    _offset += TEASERS_PER_PAGE;
    loadTeasers();
  }

  @Override
  public void previousPage() {
    // Moves back one page; the previous arrow is enabled only while _offset > 0.
    _offset -= TEASERS_PER_PAGE;
    loadTeasers();
  }

  @Override
  public String getCreateNewSurveyTargetHistoryToken() {
    // Token for creating a survey under this parent; no survey id is passed.
    return SurveyCreateOrEditHandler.token(null, _parentId, 0);
  }

}
