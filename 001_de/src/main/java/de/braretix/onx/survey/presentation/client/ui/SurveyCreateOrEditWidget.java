/*
 * Shows a tabbed editor for one survey, either creating a new survey under a parent id or editing
 * an existing survey loaded by its id. In edit mode the survey is fetched remotely, and its
 * base-data and questions tabs are added only when the reply arrives; creation mode adds a single
 * base-data tab at once. A selection handler keeps the stored tab index in step with the panel and
 * calls onTabShow on tabs that are SurveyTab.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.SurveyId;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SurveyCreateOrEditWidget extends TabPanel {

    private static final SurveyConstants SURVEY = I18nMediator.SURVEY;
    private GlobalId     _surveyParentId;
    private SurveyId     _surveyId;
    private int          _selectedTabIndex;
    private final boolean _redirectToSurveyOnNewMemberEnabled;
    private final ClientFactory _clientFactory;

    public SurveyCreateOrEditWidget(@Nullable SurveyId surveyId, @Nullable GlobalId surveyParentId, 
            int selectedTabIndex, boolean redirectToSurveyOnNewMemberEnabled,
            PageTitleCallback titleCallback, ClientFactory clientFactory) {
        super();
        _clientFactory = clientFactory;
        this._redirectToSurveyOnNewMemberEnabled = redirectToSurveyOnNewMemberEnabled;
        this.addStyleName("survey-create-or-edit-tabs");
        // At least one id is needed; when both are given, the parent id wins below, so the widget
        // starts in creation mode and the survey id stays unset.
        if (surveyId == null && surveyParentId == null) {
            throw new IllegalStateException("SurveyId or surveyParentId must not be empty");
        }
        this._selectedTabIndex = selectedTabIndex;

        // This also fires for this class's own selectTab calls, so every programmatic selection
        // updates the stored index and calls onTabShow.
        this.addSelectionHandler(event -> {
            int absoluteIndex = event.getSelectedItem();
            this._selectedTabIndex = absoluteIndex;
            if (getWidget(_selectedTabIndex) instanceof SurveyTab) {
                ((SurveyTab) getWidget(_selectedTabIndex)).onTabShow();
            }
        });

        if (surveyParentId == null) {
            _surveyId = surveyId;

            // Tabs exist only after this reply arrives, so the panel stays empty until then, and
            // selecting the stored index has to wait for the callback.
            this._clientFactory.surveyClientFactory().controller().getRemoteBySurveyId(_surveyId, new ErrorHandlingAsyncCallback<DBSurvey>() {
                @Override
                public void handleSuccess(DBSurvey result) {
                    titleCallback.setPageTitle(result.getTitle());
                    addTabForEdit(result);
                    selectTab(_selectedTabIndex);
                }
            });
        } else {
            _surveyParentId = surveyParentId;
            String pageTitle = SURVEY.createSurveyBreadCrumpLabel();
            titleCallback.setPageTitle(pageTitle);
            addTabForCreation();
            selectTab(_selectedTabIndex);
        }
    }

    private void addTabForEdit(DBSurvey survey) {
        // Tab order fixes the indexes: 0 is base data and 1 is questions, while the creation path
        // has only index 0.
        addTab(new CreateOrEditSurveyBaseDataWidget(survey, _redirectToSurveyOnNewMemberEnabled, this._clientFactory), SURVEY.surveyBaseDataTab());
        addTab(new ConfigSurveyQuestionWidget(survey, this._clientFactory), SURVEY.surveyQuestionsTab());
    }

    private void addTabForCreation() {
        addTab(new CreateOrEditSurveyBaseDataWidget(_surveyParentId, _redirectToSurveyOnNewMemberEnabled, this._clientFactory), SURVEY.surveyBaseDataTab());
    }

    private void addTab(Widget content, String label) {
        final Label tabLabel = new Label(label);
        tabLabel.addStyleName("app-hover-color");
        tabLabel.addStyleName("app-border-color");
        this.add(content, tabLabel);
    }

    public int getSelectedTabIndex() {
        return _selectedTabIndex;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        // The index is stored before selecting, and the selection handler triggered by selectTab
        // writes the same index again.
        this._selectedTabIndex = selectedTabIndex;
        this.selectTab(this._selectedTabIndex);
    }

    /**
     * Null in creation mode, since only the parent id is kept then.
     */
    @CheckForNull
    public SurveyId getSurveyId() {
        return _surveyId;
    }

    /**
     * Null in edit mode.
     */
    @CheckForNull
    public GlobalId getSurveyParentId() {
        return _surveyParentId;
    }
}
