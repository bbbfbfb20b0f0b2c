package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.LinkElement;

import javax.annotation.Nonnull;

/**
 * Loads style sheets into the page.
 */
public final class CSSUtil {

	private CSSUtil() {
	}

	/**
	 * Adds a {@code <link rel="stylesheet">} for the given URL to the head of the page.
	 */
	public static void loadCss(@Nonnull final String url) {
		final Document document = Document.get();
		final LinkElement link = document.createLinkElement();
		link.setRel("stylesheet");
		link.setType("text/css");
		link.setHref(url);
		// Appended last in the head, so its rules win over earlier sheets of equal specificity.
		// Every call adds another link, even for the same URL.
		document.getHead().appendChild(link);
	}
}
