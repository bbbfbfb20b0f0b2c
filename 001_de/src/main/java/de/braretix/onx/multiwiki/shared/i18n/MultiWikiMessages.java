package de.braretix.onx.multiwiki.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the MultiWikiMessages texts; its default texts stand in the annotations and in {@code MultiWikiMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface MultiWikiMessages extends Messages {

	@DefaultMessage("This section cannot be chosen.")
	String cannotSelectMultiWikiSectionHint();

	@DefaultMessage("Edit")
	String edit();

	/**
	 * {0} is printed as a number in place of a missing headline.
	 */
	@DefaultMessage("Section {0}")
	String emptySectionHeadingPlaceholder(final int count);

	@DefaultMessage("First section")
	String firstSection();

	@DefaultMessage("Wiki sections")
	String multiWiki();

	@DefaultMessage("Myself")
	String myself();

	/**
	 * The method name is the message key, so renaming it, even to change the spelling, breaks the
	 * link to translated texts.
	 */
	@DefaultMessage("You are viewing this content as")
	String youAreViewingThisContensAs();

	@DefaultMessage("Please save or discard your changes first.")
	String saveOrDiscardChanges();
}
