/*
 * Immutable title and content pair for a print preview. Equality and hash code both use the two
 * strings, so instances with the same pair compare equal and behave as one key in hash-based
 * collections.
 */
package de.braretix.onx.container.presentation.server.model;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityPrintPreviewEditor {

	private final String _title;
	private final String _content;

	public EntityPrintPreviewEditor(final String title, final String content) {
		_title = title;
		_content = content;
	}

	@Nonnull
	public String getTitle() {
		return _title;
	}

	@Nonnull
	public String getContent() {
		return _content;
	}

	@Override
	public int hashCode() {
		return Objects.hash(_title, _content);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// This is an exact class match rather than instanceof, so a subclass instance never equals
		// a base instance.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EntityPrintPreviewEditor other = (EntityPrintPreviewEditor) obj;
		return Objects.equals(_title, other._title) && Objects.equals(_content, other._content);
	}
}
