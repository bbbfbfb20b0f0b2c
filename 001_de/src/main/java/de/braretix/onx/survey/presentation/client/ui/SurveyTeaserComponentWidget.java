/*
 * Info box that pages through the surveys of one parent, one teaser per page. The pager starts
 * from the offset, limit and surveys already carried by the module data; other pages come from the
 * controller through the provider's offset and limit. With no surveys it shows a message, plus a
 * create link and an add icon when the module data allows creation.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.JucoIconTypes;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.model.SurveyModuleData;
import de.braretix.onx.survey.shared.model.SurveyTeaser;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SurveyTeaserComponentWidget extends InfoBoxWidget {

	private static final SurveyConstants SURVEY = I18nMediator.SURVEY;

	private final SurveyModuleData _surveyModuleData;
	private final PanelPagingWidget<SurveyTeaser> _surveyPager;

	public SurveyTeaserComponentWidget(final SurveyModuleData surveyModuleData, final ClientFactory clientFactory) {
		setLabel(SURVEY.surveyComponentLabel());
		_surveyModuleData = surveyModuleData;
		// A page size of 1 means each page holds exactly one SurveyTeaserWidget.
		_surveyPager = new PanelPagingWidget<>(1, new FlowPanel(), new PanelPagingWidgetProvider<SurveyTeaser>() {
			@Override
			public void getListAndCount(final int offset, final int limit, final AsyncCallback<ListAndCount<SurveyTeaser>> callback) {
				// The parent id comes from the stored module data, so every page stays scoped to
				// the same parent.
				clientFactory.surveyClientFactory().controller().getSurveyTeasersByParentId(_surveyModuleData.getParentId(), offset, limit, callback);
			}

			@Override
			public Widget createItemWidget(final SurveyTeaser data, final int index, final boolean firstItemOfPage, final boolean lastItemOfPage) {
				return new SurveyTeaserWidget(data, clientFactory);
			}
		});
		final FlowPanel noDataPanel = new FlowPanel();
		noDataPanel.add(new InlineLabel(SURVEY.noSurveysAvailable() + " "));
		// The create link and the header icon appear only with this permission and share one
		// token, built from a null id, the parent id and 0.
		if (_surveyModuleData.isMayCreateSurvey()) {
			final String token = SurveyCreateOrEditHandler.token(null, _surveyModuleData.getParentId(), 0);
			noDataPanel.add(new Hyperlink(SURVEY.createASurvey(), token));
			addActionIcon(JucoIconTypes.ADD, token, SURVEY.addSurveyOption());
		}
		_surveyPager.setNoDataWidget(noDataPanel);
		// Only the bottom simple pager is shown; the top pager is switched off.
		_surveyPager.setSimplePager(true);
		_surveyPager.setShowBottomPager(true);
		_surveyPager.setShowTopPager(false);
		setContent(_surveyPager);
		// Runs last, after the no-data widget and pager options are set, handing over the page the
		// module data already holds.
		_surveyPager.setCurrentPageData(surveyModuleData.getCurrentOffset(), surveyModuleData.getCurrentLimit(), surveyModuleData.getSurveys());
	}

}
