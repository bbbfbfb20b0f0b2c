package de.braretix.onx.container.presentation.server.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One section of the multi wiki in the print preview: its headline, its text (HTML) and, if the
 * section is not open to all, the roles that may read it.
 */
@ParametersAreNonnullByDefault
public class EntityPrintPreviewMultiWikiSection {

	private final String _headline;
	private final String _text;
	/**
	 * The roles as a single text, null when all may read the section.
	 */
	private final String _roles;

	/**
	 * @param roles the roles that may read the section as text, null if all may
	 */
	public EntityPrintPreviewMultiWikiSection(@Nullable final String headline, @Nullable final String text, @Nullable final String roles) {
		// No checks: all three may be null, and the getters return them unchanged.
		_headline = headline;
		_text = text;
		_roles = roles;
	}

	/**
	 * May be null; callers test before use.
	 */
	@CheckForNull
	public String getHeadline() {
		return _headline;
	}

	/** The text of the section (HTML). */
	@CheckForNull
	public String getText() {
		return _text;
	}

	/** The roles that may read the section, null if all may. */
	@CheckForNull
	public String getRoles() {
		return _roles;
	}
}
