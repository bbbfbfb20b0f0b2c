package de.braretix.onx.mobile.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * The place in the desktop client that a history token names: the kind of place ({@code type}, the token's first part
 * in upper case, e.g. {@code NEWS}), the resource there, an anchor in it and a filter of it. {@link #INVALID} stands
 * for an address that holds no history token.
 */
public final class ResolvedDesktopHistoryToken {

	/** An address without a history token. */
	public static final ResolvedDesktopHistoryToken INVALID = new ResolvedDesktopHistoryToken(null, null, null, null);

	/**
	 * All fields are final, so the one shared INVALID can be handed to every caller.
	 */
	private final String _type;
	private final String _resourceId;
	private final String _anchorId;
	private final String _filterId;

	/**
	 * @param type the kind of place
	 * @param resourceId the resource, null for none
	 * @param anchorId the anchor in the resource, null for none
	 * @param filterId the filter, null for none
	 */
	public ResolvedDesktopHistoryToken(@Nullable final String type, @Nullable final String resourceId,
			@Nullable final String anchorId, @Nullable final String filterId) {
		// Nothing is checked here. The resolver only ever passes a null type for INVALID, so
		// callers can check for null type or compare against INVALID directly.
		_type = type;
		_resourceId = resourceId;
		_anchorId = anchorId;
		_filterId = filterId;
	}

	/**
	 * This is null for INVALID, and otherwise non-empty when built by
	 * DesktopHistoryTokenResolverService.
	 */
	@CheckForNull
	public String getType() {
		return _type;
	}

	@CheckForNull
	public String getResourceId() {
		return _resourceId;
	}

	@CheckForNull
	public String getAnchorId() {
		return _anchorId;
	}

	@CheckForNull
	public String getFilterId() {
		return _filterId;
	}
}
