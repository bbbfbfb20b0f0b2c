/*
 * Immutable print-preview link made of a required label and an optional URL. It compares by both
 * fields, so a link without a URL equals only another link with the same label and no URL.
 */
package de.braretix.onx.container.presentation.server.model;

import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityPrintPreviewLink {

	private final String _url;
	private final String _label;

	/**
	 * Url may be null; equals and hashCode go through Objects, which handles the null and treats
	 * two null urls as equal.
	 */
	public EntityPrintPreviewLink(@Nullable final String url, final String label) {
		_url = url;
		_label = label;
	}

	@CheckForNull
	public String getUrl() {
		return _url;
	}

	@Nonnull
	public String getLabel() {
		return _label;
	}

	@Override
	public int hashCode() {
		return Objects.hash(_label, _url);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EntityPrintPreviewLink other = (EntityPrintPreviewLink) obj;
		return Objects.equals(_label, other._label) && Objects.equals(_url, other._url);
	}
}
