package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * JustContextBannerView, with the methods its implementations and callers use.
 */
public interface JustContextBannerView extends IsWidget {

	/**
	 * Takes the banner image's URL and the tenant's name shown with it.
	 */
	void setBanner(String bannerImageUrl, String tenantName);

	/**
	 * Told when the banner is shown and removed.
	 */
	interface Presenter {

		void onAttached();

		void onDetached();
	}
}
