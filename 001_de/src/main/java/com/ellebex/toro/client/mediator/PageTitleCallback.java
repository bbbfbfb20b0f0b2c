package com.ellebex.toro.client.mediator;

import javax.annotation.Nullable;

/**
 * Receives the title of the page that a history item handler has created.
 */
public interface PageTitleCallback {

	/**
	 * pageTitle may be null, and implementations must accept that.
	 */
	void setPageTitle(@Nullable String pageTitle);
}
