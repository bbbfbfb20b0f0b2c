package de.braretix.onx.multiwiki.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the MultiWikiMessages texts; its default texts stand in the annotations and in {@code MultiWikiMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface MultiWikiMessages extends Messages {

	@DefaultMessage("Cannot select multi wiki section hint")
	String cannotSelectMultiWikiSectionHint();

	@DefaultMessage("Edit")
	String edit();

	@DefaultMessage("Empty section heading placeholder: {0}")
	String emptySectionHeadingPlaceholder(final int count);

	@DefaultMessage("First section")
	String firstSection();

	@DefaultMessage("Multi wiki")
	String multiWiki();

	@DefaultMessage("Myself")
	String myself();

	@DefaultMessage("You are viewing this content as")
	String youAreViewingThisContensAs();

	@DefaultMessage("Save or discard changes")
	String saveOrDiscardChanges();
}
