package de.braretix.onx.container.shared.model;

import java.io.Serializable;

/**
 * Which page of a member list the client shows.
 */
public class EntityMemberPagerParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private int _offset;
	private int _limit;

	/** For GWT serialization only. */
	protected EntityMemberPagerParams() {
	}

	/**
	 * @param offset index of the first member of the page
	 * @param limit number of members per page
	 */
	public EntityMemberPagerParams(final int offset, final int limit) {
		// No range check; negative values are stored as given. Offset 40 with limit 20 is the
		// third page of twenty.
		_offset = offset;
		_limit = limit;
	}

	public int getOffset() {
		return _offset;
	}

	public int getLimit() {
		return _limit;
	}
}
