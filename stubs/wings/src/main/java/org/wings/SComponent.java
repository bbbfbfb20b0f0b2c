/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.wings.event.SComponentEvent;
import org.wings.event.SComponentListener;
import org.wings.session.SessionManager;

/**
 * A part of a page. Each component has a name (its form field name) unique within its session; it
 * is told when it becomes visible on the page.
 */
public abstract class SComponent {

	private final String _name = SessionManager.getSession().nextComponentName();

	private final List<SComponentListener> _componentListeners = new ArrayList<>();

	private Color _background;

	private SDimension _preferredSize;

	private boolean _shown;

	/** The form field name of this component. */
	public String getName() {
		return _name;
	}

	public void addComponentListener(final SComponentListener listener) {
		_componentListeners.add(listener);
	}

	public void setBackground(final Color background) {
		_background = background;
	}

	public Color getBackground() {
		return _background;
	}

	public void setPreferredSize(final SDimension preferredSize) {
		_preferredSize = preferredSize;
	}

	public SDimension getPreferredSize() {
		return _preferredSize;
	}

	/**
	 * Marks this component as on the page (or not) and tells the listeners when that changes.
	 *
	 * @return whether it changed
	 */
	boolean setShown(final boolean shown) {
		if (_shown == shown) {
			return false;
		}
		_shown = shown;
		final SComponentEvent event = new SComponentEvent(this);
		for (final SComponentListener listener : new ArrayList<>(_componentListeners)) {
			if (shown) {
				listener.componentShown(event);
			} else {
				listener.componentHidden(event);
			}
		}
		return true;
	}

	/** The components inside this one that are on the page when this one is. */
	List<SComponent> getVisibleChildren() {
		return List.of();
	}

	/**
	 * Takes the values that the browser sent for this component.
	 *
	 * @param parameters the request parameters
	 * @param actions collects the actions to fire once all values are taken
	 */
	void processParameters(final Map<String, String[]> parameters, final List<Runnable> actions) {
	}

	/** Writes the HTML of this component. */
	abstract void write(StringBuilder out, boolean insideForm);

	/** The style attribute of the colours and size, "" if none is set. */
	String styleAttribute() {
		final StringBuilder style = new StringBuilder();
		if (_background != null) {
			style.append(String.format("background-color:#%02x%02x%02x;", _background.getRed(), _background.getGreen(),
					_background.getBlue()));
		}
		if (_preferredSize != null) {
			style.append("min-width:").append(_preferredSize.getWidth()).append("px;");
		}
		return style.length() == 0 ? "" : " style=\"" + style + "\"";
	}

	/** The text with the HTML special characters escaped. */
	static String escape(final String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
