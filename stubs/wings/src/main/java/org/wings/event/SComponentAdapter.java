/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings.event;

/**
 * A component listener that does nothing unless a method is overridden.
 */
public abstract class SComponentAdapter implements SComponentListener {

	@Override
	public void componentShown(final SComponentEvent event) {
	}

	@Override
	public void componentHidden(final SComponentEvent event) {
	}
}
