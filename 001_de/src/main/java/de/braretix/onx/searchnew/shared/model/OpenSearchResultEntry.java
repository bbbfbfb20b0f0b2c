/*
 * Holds one hit from an external OpenSearch provider (its title, link and optional description),
 * fixed at construction; invite passes the entry to the visitor's OpenSearch method, which the
 * platform-only visitor answers with null.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An entry that an external (OpenSearch) provider found: its title, its address and a description.
 */
public class OpenSearchResultEntry implements FederatedSearchResultEntry {

	private String _title;

	private String _link;

	private String _description;

	/** For GWT serialization. */
	protected OpenSearchResultEntry() {
	}

	public OpenSearchResultEntry(@Nonnull final String title, @Nonnull final String link, @Nullable final String description) {
		_title = title;
		_link = link;
		_description = description;
	}

	@Nonnull
	public String getTitle() {
		return _title;
	}

	@Nonnull
	public String getLink() {
		return _link;
	}

	/**
	 * Null where the provider gave no description, so callers must check.
	 */
	@CheckForNull
	public String getDescription() {
		return _description;
	}

	@Override
	public <R> R invite(final FederatedSearchResultEntryVisitor<R> visitor) {
		return visitor.visitOpenSearchResultEntry(this);
	}
}
