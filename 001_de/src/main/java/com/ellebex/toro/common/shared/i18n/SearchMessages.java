/*
 * Declares the search pages' texts with parameters as a GWT Messages interface. GWT generates the
 * methods, and each one fills every {n} placeholder with the argument at that position.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the search area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface SearchMessages extends Messages {

	@DefaultMessage("Contents of {0}")
	String contentsOf(String arg0);

	@DefaultMessage("Documents in {0}")
	String documentsIn(String arg0);

	@DefaultMessage("Members of {0}")
	String membersOf(String arg0);

	@DefaultMessage("Microblog postings in {0}")
	String microblogPostingsIn(String arg0);

	@DefaultMessage("No results with these filters.")
	String noResultWithFilterOrSubfilter();

	@DefaultMessage("No results for {0}.")
	String noResultWithSearchString(String arg0);

	@DefaultMessage("No results.")
	String noResultWithoutSearchString();

	/**
	 * Takes the count as an int. A single result has its own text, singleResult, which has no
	 * placeholder.
	 */
	@DefaultMessage("{0} results")
	String numberOfResultsPlural(int arg0);

	@DefaultMessage("Search")
	String pageTitleNoKeyword();

	@DefaultMessage("Search: {0}")
	String pageTitleWithKeyword(String arg0);

	@DefaultMessage("1 result")
	String singleResult();

	/**
	 * The three arguments fill the placeholders in order, so the date arrives as an already
	 * formatted string.
	 */
	@DefaultMessage("{0} in {1}, changed on {2}")
	String xInYModifedAtZ(String arg0, String arg1, String arg2);

	@DefaultMessage("{0}, changed on {1}")
	String xModifiedAtY(String arg0, String arg1);

	@DefaultMessage("Unknown search field: {0}")
	String unknownSearchFieldname(final String fieldname);
}
