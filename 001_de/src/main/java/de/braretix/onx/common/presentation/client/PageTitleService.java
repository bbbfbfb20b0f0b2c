package de.braretix.onx.common.presentation.client;

/**
 * PageTitleService, with the methods its implementations and callers use.
 */
public interface PageTitleService {

	void setPageTitle(final String title);

	void setPageTitleSuffix(final String suffix);

	String getPageTitle();

	void setTemporaryTitle(final String tempTitle);

	void resetTitle();
}
