package de.braretix.onx.workstream.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the WorkstreamConstants texts; the default texts are in {@code WorkstreamConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WorkstreamConstants extends Constants {

	String attachments();

	String author();

	String collapseMessage();

	String microblogPosting();

	String showEntireMessage();

	String url();
}
