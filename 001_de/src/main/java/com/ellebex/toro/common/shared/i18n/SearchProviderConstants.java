package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

import de.braretix.onx.searchnew.shared.model.SearchProviderId;

/**
 * Texts of the searchprovider area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface SearchProviderConstants extends Constants {

	/**
	 * Labels shown beside a result's description and title; both are fixed texts without
	 * placeholders.
	 */
	@DefaultStringValue("Description")
	String getResultDescriptionLabel();

	@DefaultStringValue("Title")
	String getResultTitleLabel();

	@DefaultStringValue("{0} needs a search text")
	String emptyQueryNotSupported(SearchProviderId providerId);

	@DefaultStringValue("{0} found nothing for \"{1}\"")
	String noResultsForProvider(SearchProviderId providerId, String escapedText);

	/** The provider's display name; the dynamic i18n key prefix selects the provider's text. */
	@DefaultStringValue("{0}")
	String getName(SearchProviderId providerId);
}
