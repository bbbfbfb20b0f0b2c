/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

import java.util.ArrayList;
import java.util.List;

/**
 * A component that holds others, in the order they were added.
 */
public class SContainer extends SComponent {

	private final List<SComponent> _components = new ArrayList<>();

	/** Adds the component; the constraint (a layout name) only becomes its CSS class. */
	public SComponent add(final SComponent component, final Object constraint) {
		// The constraint is kept nowhere in this stub; wingS hands it to the container's layout
		// manager.
		_components.add(component);
		return component;
	}

	public SComponent add(final SComponent component) {
		return add(component, null);
	}

	public SComponent addComponent(final SComponent component) {
		return add(component, null);
	}

	public void removeAll() {
		_components.clear();
	}

	public List<SComponent> getComponents() {
		return new ArrayList<>(_components);
	}

	@Override
	List<SComponent> getVisibleChildren() {
		return getComponents();
	}

	@Override
	void write(final StringBuilder out, final boolean insideForm) {
		out.append("<div id=\"").append(getName()).append('"').append(styleAttribute()).append(">\n");
		for (final SComponent component : _components) {
			component.write(out, insideForm);
		}
		out.append("</div>\n");
	}
}
