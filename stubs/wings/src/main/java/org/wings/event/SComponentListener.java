/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings.event;

/**
 * Is told when a component comes on the page or leaves it.
 */
public interface SComponentListener {

	void componentShown(SComponentEvent event);

	void componentHidden(SComponentEvent event);
}
