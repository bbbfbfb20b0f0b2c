package de.braretix.onx.common.presentation.client;

import de.braretix.onx.common.presentation.client.ui.JustContextBannerView;

/**
 * HeaderClientFactory, with the methods its implementations and callers use.
 */
public interface HeaderClientFactory {

	/**
	 * Each call creates a view bound to the given presenter.
	 */
	JustContextBannerView createJustContextBannerView(final JustContextBannerView.Presenter presenter);
}
