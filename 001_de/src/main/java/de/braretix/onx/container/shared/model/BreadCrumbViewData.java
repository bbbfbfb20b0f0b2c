package de.braretix.onx.container.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The bread crumb trail of a page: the parents from the top down, then the steps below them down
 * to the shown item.
 */
public class BreadCrumbViewData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BreadCrumbLink> _parents;
	private List<BreadCrumbLink> _children;

	/** For GWT serialization only. */
	protected BreadCrumbViewData() {
	}

	public BreadCrumbViewData(@Nonnull final List<BreadCrumbLink> parents, @Nonnull final List<BreadCrumbLink> children) {
		// Copies both lists so later changes to the caller's lists do not reach the trail. The
		// getters hand out these copies themselves, so changes made through them do.
		_parents = new ArrayList<BreadCrumbLink>(parents);
		_children = new ArrayList<BreadCrumbLink>(children);
	}

	@Nonnull
	public List<BreadCrumbLink> getParents() {
		return _parents;
	}

	@Nonnull
	public List<BreadCrumbLink> getChildren() {
		return _children;
	}
}
