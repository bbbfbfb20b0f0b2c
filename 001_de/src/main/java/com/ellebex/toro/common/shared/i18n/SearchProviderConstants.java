package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the searchprovider area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface SearchProviderConstants extends Constants {

	@DefaultStringValue("Get result description label")
	String getResultDescriptionLabel();

	@DefaultStringValue("Get result title label")
	String getResultTitleLabel();

	@DefaultStringValue("Empty query not supported")
	String emptyQueryNotSupported();

	@DefaultStringValue("No results for provider")
	String noResultsForProvider();
}
