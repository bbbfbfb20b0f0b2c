package de.braretix.gwt.user.client.ui;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;

/**
 * A panel of sections of which at most one is open: its children are the sections.
 */
public class Accordion extends FlowPanel {

	public Accordion() {
		setStyleName("juco-accordion");
	}

	/**
	 * Shows the given section and closes the others.
	 */
	public void open(@Nonnull final Widget section) {
		// Only the panel's own children are visited; a section that is not a child closes them
		// all.
		for (final Widget child : this) {
			setOpen(child, child == section);
		}
	}

	/**
	 * Closes every section.
	 */
	public void closeAll() {
		for (final Widget child : this) {
			setOpen(child, false);
		}
	}

	private static void setOpen(@Nonnull final Widget section, final boolean open) {
		// Visibility and the "open" style change together, so the style always matches what is
		// shown.
		section.setVisible(open);
		section.setStyleName("open", open);
	}
}
