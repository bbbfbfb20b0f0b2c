/*
 * Client-side survey factory that hands out the survey RPC proxy, builds list and teaser views and
 * puts teaser widgets into placeholders. After a new membership it can also send the user to a
 * survey. The factory creates a single proxy and points it at the survey service path in its
 * constructor, so every caller of controller() shares that configured instance. Date formatting,
 * host configuration, error handling and other shared needs come from the wrapped ClientFactory.
 */
package de.braretix.onx.survey.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.survey.presentation.client.ui.SurveyDetailsHandler;
import de.braretix.onx.survey.presentation.client.ui.SurveyTeaserComponentWidget;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyListView;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyListViewImpl;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyTeaserView;
import de.braretix.onx.survey.presentation.client.ui.views.SurveyTeaserViewImpl;
import de.braretix.onx.survey.presentation.shared.SurveyController;
import de.braretix.onx.survey.presentation.shared.SurveyControllerAsync;
import de.braretix.onx.survey.shared.i18n.SurveyConstants;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.survey.shared.model.SurveyModuleData;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SurveyClientFactoryImpl implements SurveyClientFactory
{
	/**
	 * Created once through deferred binding; the constructor sets its service URL before any call
	 * can go out through it.
	 */
	private final SurveyControllerAsync _remoteService = GWT
			.create(SurveyController.class);

	private final ClientFactory _clientFactory;

	public SurveyClientFactoryImpl(ClientFactory clientFactory)
	{
		_clientFactory = clientFactory;
		UrlUtil.setRemoteServiceUrl(_remoteService, "/survey");
	}

	@Override
	public SurveyControllerAsync controller()
	{
		return _remoteService;
	}

	@Override
	public SurveyListView listView(SurveyListView.Presenter presenter)
	{
		// The constants are read back through the shared client factory's survey factory, not
		// taken from this instance directly.
		return new SurveyListViewImpl(presenter, _clientFactory.surveyClientFactory().i18nConstants());
	}

	@Override
	public SurveyTeaserView teaserView()
	{
		return new SurveyTeaserViewImpl(_clientFactory.dateFormatter());
	}

	@Override
	public SurveyConstants i18nConstants()
	{
		return I18nMediator.SURVEY;
	}

	@Override
	public void createSurveyTeaserComponentWidget(SurveyModuleData surveyModuleData, PlaceHolder placeHolder)
	{
		placeHolder.replace(new SurveyTeaserComponentWidget(surveyModuleData, _clientFactory));
	}

	@Override
	public void redirectToSurveyOnNewMembershipIfNecessary(EntityInfo parentEntity)
	{
		ClientEntityConfig clientEntityConfig = _clientFactory.getHostPropertiesBean().getClientEntityConfig(
				parentEntity.getType());

		// The redirect lookup runs only when the host has a config for the parent's entity type
		// and that config enables the redirect. Otherwise the method does nothing and sends no
		// request.
		if (clientEntityConfig != null && clientEntityConfig.isRedirectToSurveyOnNewMemberEnabled())
		{
			_remoteService.getRedirectSurveyOnNewMembership(parentEntity.getId(), new
				ErrorHandlingAsyncCallback<SurveyId>(_clientFactory)
			{
				@Override
				public void handleSuccess(SurveyId result)
				{
					// A null result means no redirect survey applies, so the history is left
					// alone. Otherwise the user is moved to that survey's details page.
					if (result != null)
					{
						History.newItem(SurveyDetailsHandler.token(result));
					}
				}
			});
		}
	}
}
