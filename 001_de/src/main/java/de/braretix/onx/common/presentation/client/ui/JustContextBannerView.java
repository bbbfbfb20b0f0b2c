package de.braretix.onx.common.presentation.client.ui;

/**
 * JustContextBannerView, with the methods its implementations and callers use.
 */
public interface JustContextBannerView {

	void setBanner(String bannerImageUrl, String tenantName);
}
