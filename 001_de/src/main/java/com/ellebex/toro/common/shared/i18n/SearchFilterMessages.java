package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the searchfilter area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface SearchFilterMessages extends Messages {

	/**
	 * filterSearchTextBoxPrefillText("tags") gives "Filter tags...".
	 */
	@DefaultMessage("Filter {0}...")
	String filterSearchTextBoxPrefillText(String arg0);

	/**
	 * "{0}" passes the text through unchanged, so a translation can add words around it.
	 */
	@DefaultMessage("{0}")
	String filterName(final String text);
}
