package de.braretix.onx.multiwiki.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the MultiWikiMessages texts; the default texts are in {@code MultiWikiMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface MultiWikiMessages extends Messages {

	String cannotSelectMultiWikiSectionHint();

	String edit();

	String emptySectionHeadingPlaceholder(final int count);

	String firstSection();

	String multiWiki();

	String myself();

	String saveOrDiscardChanges();
}
