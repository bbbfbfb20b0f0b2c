package de.braretix.onx.container.shared.model;

import java.io.Serializable;

/**
 * Numbers about an entity: how often its page was visited and how many persons follow it.
 */
public class EntityStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private int _views;
	private int _directSubscribers;

	/** For GWT serialization only. */
	protected EntityStatistics() {
	}

	/**
	 * Both counts are taken as given, with no range check; the no-argument constructor leaves both
	 * at 0.
	 */
	public EntityStatistics(final int views, final int directSubscribers) {
		_views = views;
		_directSubscribers = directSubscribers;
	}

	/** How often the page of the entity was visited. */
	public int getViews() {
		return _views;
	}

	/** How many persons follow the entity directly. */
	public int getDirectSubscribers() {
		return _directSubscribers;
	}
}
