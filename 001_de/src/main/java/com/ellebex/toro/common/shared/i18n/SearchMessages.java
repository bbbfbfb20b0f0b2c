package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the SearchMessages texts; the default texts are in {@code SearchMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SearchMessages extends Messages {

	String contentsOf(final String text);

	String documentsIn(final String text);

	String membersOf(final String text);

	String microblogPostingsIn(final String text);

	String noResultWithFilterOrSubfilter();

	String noResultWithSearchString(final String text);

	String noResultWithoutSearchString();

	String numberOfResultsPlural(final int count);

	String pageTitleNoKeyword();

	String pageTitleWithKeyword(final String text);

	String singleResult();

	String unknownSearchFieldname();

	String xInYModifedAtZ(final String text1, final String text2, final String text3);

	String xModifiedAtY(final String text1, final String text2);
}
