package de.braretix.onx.workstream.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the WorkstreamConstants texts; its default texts stand in the annotations and in {@code WorkstreamConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WorkstreamConstants extends Constants {

	/**
	 * GWT uses the method names as keys, so renaming one loses its translations in every
	 * dictionary.
	 */
	@DefaultStringValue("Attachments")
	String attachments();

	@DefaultStringValue("Author")
	String author();

	@DefaultStringValue("Show less")
	String collapseMessage();

	@DefaultStringValue("Microblog posting")
	String microblogPosting();

	@DefaultStringValue("Show more")
	String showEntireMessage();

	@DefaultStringValue("Url")
	String url();
}
