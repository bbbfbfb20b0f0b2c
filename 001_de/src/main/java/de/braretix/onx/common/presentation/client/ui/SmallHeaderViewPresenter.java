package de.braretix.onx.common.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ClientFactory;

import javax.annotation.Nonnull;

/**
 * Provides the small header of a page: the common one of the client factory or a given special one.
 */
public class SmallHeaderViewPresenter {

	private final SmallHeaderView _view;

	public SmallHeaderViewPresenter(@Nonnull final ClientFactory clientFactory) {
		// Uses the view that the common client factory returns.
		this(clientFactory, clientFactory.commonClientFactory().smallHeaderView());
	}

	public SmallHeaderViewPresenter(@Nonnull final ClientFactory clientFactory, @Nonnull final SmallHeaderView view) {
		// The client factory is not kept.
		_view = view;
	}

	@Nonnull
	public SmallHeaderView getView() {
		return _view;
	}
}
