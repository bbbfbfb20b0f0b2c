/*
 * Immutable holder for a print preview built from wiki sections plus an optional viewedAs string.
 * The section list is stored as given, and getSections is declared non-null, so callers must not
 * pass null even though the constructor does not check for it.
 */
package de.braretix.onx.container.presentation.server.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityPrintPreviewMultiWiki {

	private final String _viewedAs;
	private final ImmutableList<EntityPrintPreviewMultiWikiSection> _sections;

	public EntityPrintPreviewMultiWiki(
			@Nullable final String viewedAs,
			final ImmutableList<EntityPrintPreviewMultiWikiSection> sections) {
		_viewedAs = viewedAs;
		_sections = sections;
	}

	@CheckForNull
	public String getViewedAs() {
		return _viewedAs;
	}

	@Nonnull
	public ImmutableList<EntityPrintPreviewMultiWikiSection> getSections() {
		return _sections;
	}

}
