package de.braretix.onx.common.presentation.client.ui.browsersearch;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;

import javax.annotation.Nonnull;

/**
 * The script of the search in the page, injected by {@link BrowserSearchNavigationWidget}.
 */
public interface BrowserSearchBundle extends ClientBundle {

	/**
	 * The path is relative to this interface's package, as ClientBundle resolves it.
	 */
	@Source("jQueryHighlight.js")
	@Nonnull
	TextResource jQueryHighlight();
}
