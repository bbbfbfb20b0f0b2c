package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the SearchProviderConstants texts; the default texts are in {@code SearchProviderConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SearchProviderConstants extends Constants {

	String emptyQueryNotSupported();

	String getResultDescriptionLabel();

	String getResultTitleLabel();

	String noResultsForProvider();
}
