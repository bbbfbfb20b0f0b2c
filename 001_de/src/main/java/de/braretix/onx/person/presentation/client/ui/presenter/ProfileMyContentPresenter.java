package de.braretix.onx.person.presentation.client.ui.presenter;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.ui.EntitySearchTabWidget;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The "my content" tab of a profile: a search over the contents in the context of the profile, with its own input and
 * filters. The search widget is created once and then follows the search parameters of the history token.
 */
@ParametersAreNonnullByDefault
public class ProfileMyContentPresenter {

	private final ClientFactory _clientFactory;
	@Nullable
	private EntitySearchTabWidget _view;

	public ProfileMyContentPresenter(final ClientFactory clientFactory) {
		_clientFactory = clientFactory;
	}

	/**
	 * @param personId the person whose profile shows the tab
	 * @param searchParameters the search of the history token (its missing values are those of the plain tab); null for
	 *        the plain tab (all contents of the profile)
	 * @return the search widget, set to the given search
	 */
	@Nonnull
	public Widget getView(final PersonId personId, @Nullable final SearchParameters searchParameters) {
		// Values missing from the token's search are filled from the plain tab's defaults for this
		// person.
		final SearchParameters parameters = searchParameters != null
				? searchParameters.withFallbacks(ClientSearchConfigurationProvider.INSTANCE, createDefaultParameters(personId))
				: createDefaultParameters(personId);
		if (_view == null) {
			_view = new EntitySearchTabWidget(_clientFactory, parameters, null);
		} else {
			// The existing widget is given the new search instead of being rebuilt.
			_view.setSearchParameters(parameters);
		}
		return _view;
	}

	@Nonnull
	private static SearchParameters createDefaultParameters(final PersonId personId) {
		// Empty query in the MY_CONTENT context of this person's profile, with no selected filters
		// and the default facets.
		return new SearchParameters("", null, SearchContext.MY_CONTENT, personId.asProfileId(), null, null, ImmutableSet.of(),
				SearchProviderId.JUCO_ID, StaticSearchFacetParameters.DEFAULT_FACETS, HistoryToken.PROFILE);
	}
}
