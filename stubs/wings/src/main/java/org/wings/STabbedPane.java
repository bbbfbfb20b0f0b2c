/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tabs: one button per tab and the component of the selected tab (the first at the start).
 * Choosing a tab shows its component, which its listeners are told of.
 */
public class STabbedPane extends SComponent {

	private final List<SComponent> _tabs = new ArrayList<>();

	private final List<String> _titles = new ArrayList<>();

	private int _selectedIndex;

	private Color _selectionBackground;

	public STabbedPane() {
	}

	/** @param tabPlacement where the tab buttons go (they are always written on top) */
	public STabbedPane(final int tabPlacement) {
	}

	/** Adds a tab with the component and title. */
	public void add(final SComponent component, final String title) {
		_tabs.add(component);
		_titles.add(title);
	}

	public void setSelectionBackground(final Color selectionBackground) {
		_selectionBackground = selectionBackground;
	}

	public int getSelectedIndex() {
		return _selectedIndex;
	}

	public void setSelectedIndex(final int index) {
		_selectedIndex = index;
	}

	@Override
	List<SComponent> getVisibleChildren() {
		return _tabs.isEmpty() ? List.of() : List.of(_tabs.get(_selectedIndex));
	}

	@Override
	void processParameters(final Map<String, String[]> parameters, final List<Runnable> actions) {
		final String[] values = parameters.get(getName());
		if (values != null && values.length > 0) {
			try {
				final int index = Integer.parseInt(values[0]);
				if (index >= 0 && index < _tabs.size()) {
					_selectedIndex = index;
				}
			} catch (final NumberFormatException e) {
				// no tab chosen
			}
		}
	}

	@Override
	void write(final StringBuilder out, final boolean insideForm) {
		out.append("<div class=\"tabs\" id=\"").append(getName()).append('"').append(styleAttribute()).append(">\n");
		for (int i = 0; i < _titles.size(); i++) {
			String style = "";
			if (i == _selectedIndex && _selectionBackground != null) {
				style = String.format(" style=\"background-color:#%02x%02x%02x\"", _selectionBackground.getRed(),
						_selectionBackground.getGreen(), _selectionBackground.getBlue());
			}
			out.append("<button type=\"submit\" name=\"").append(getName()).append("\" value=\"").append(i).append('"')
					.append(style).append('>').append(escape(_titles.get(i))).append("</button>\n");
		}
		if (!_tabs.isEmpty()) {
			_tabs.get(_selectedIndex).write(out, insideForm);
		}
		out.append("</div>\n");
	}
}
