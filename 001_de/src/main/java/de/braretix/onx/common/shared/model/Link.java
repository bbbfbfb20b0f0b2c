package de.braretix.onx.common.shared.model;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link: text, address (a URL or a history token) and optionally the window to open it in.
 */
public class Link implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _text;
	private String _href;
	private String _target;

	/** For GWT serialization only. */
	protected Link() {
	}

	public Link(@Nullable final String text, @Nullable final String href) {
		// The target is not set here and stays null until setTarget is called.
		_text = text;
		_href = href;
	}

	@CheckForNull
	public String getText() {
		return _text;
	}

	@CheckForNull
	public String getHref() {
		return _href;
	}

	/**
	 * Only the address and the target can change after construction; the text cannot.
	 */
	public void setHref(@Nullable final String href) {
		_href = href;
	}

	/** The address, or "" for none. */
	@Nonnull
	public String getHrefOrEmpty() {
		// Turns null into "" so callers can use the address as a string without a null check.
		return _href == null ? "" : _href;
	}

	/**
	 * The text; without text the address; without both the default.
	 */
	public String getTextOrHref(@Nullable final String defaultValue) {
		// An empty text counts as missing, like null, and falls through to the address. An empty
		// address likewise falls through to the default, which may be null.
		if (_text != null && !_text.isEmpty()) {
			return _text;
		}
		return _href != null && !_href.isEmpty() ? _href : defaultValue;
	}

	/** The window to open the link in, null for a new one. */
	@CheckForNull
	public String getTarget() {
		return _target;
	}

	public void setTarget(@Nullable final String target) {
		_target = target;
	}
}
