/*
 * Creates a new JustContextBannerViewImpl for the given presenter on each call; the client factory
 * passed to the constructor is kept in a field.
 */
package de.braretix.onx.common.presentation.client;

import de.braretix.onx.common.presentation.client.ui.JustContextBannerView;
import de.braretix.onx.common.presentation.client.ui.JustContextBannerViewImpl;

import javax.annotation.Nonnull;

public class HeaderClientFactoryImpl implements HeaderClientFactory {

   private final ClientFactory _clientFactory;

   public HeaderClientFactoryImpl(@Nonnull final ClientFactory clientFactory) {

      _clientFactory = clientFactory;
   }

   @Override
   public JustContextBannerView createJustContextBannerView(final JustContextBannerView.Presenter presenter) {
	   return new JustContextBannerViewImpl(presenter);
   }

}
