/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings.event;

import org.wings.SComponent;

/**
 * A component came on the page or left it.
 */
public class SComponentEvent {

	private final SComponent _component;

	public SComponentEvent(final SComponent component) {
		_component = component;
	}

	public SComponent getComponent() {
		return _component;
	}
}
