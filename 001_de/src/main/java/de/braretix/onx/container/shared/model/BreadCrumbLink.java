package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.Link;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * One step of a bread crumb trail.
 */
public class BreadCrumbLink implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final so GWT serialization can set it through the no-argument constructor; it is null
	 * until then.
	 */
	private Link _link;

	/** For GWT serialization only. */
	protected BreadCrumbLink() {
	}

	public BreadCrumbLink(@Nonnull final Link link) {
		_link = link;
	}

	/** The link of the step (the client may turn the last one into text). */
	@Nonnull
	public Link getLink() {
		return _link;
	}
}
