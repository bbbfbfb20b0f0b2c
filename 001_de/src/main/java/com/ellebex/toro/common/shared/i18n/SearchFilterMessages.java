package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the SearchFilterMessages texts; the default texts are in {@code SearchFilterMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SearchFilterMessages extends Messages {

	String filterName(final String text);

	String filterSearchTextBoxPrefillText(final String text);
}
