package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

/**
 * The legend of a {@link Section}: a Bootstrap legend into which widgets may also be inserted at a position.
 */
public class Legend extends com.github.gwtbootstrap.client.ui.Legend {

	public Legend() {
		super();
	}

	/**
	 * @param html the content (UiBinder builds the legend of a template this way)
	 */
	public Legend(final String html) {
		super(html);
	}

	/**
	 * Inserts the widget into the given element of the legend before the given index.
	 */
	@Override
	public void insert(final Widget child, final Element container, final int beforeIndex, final boolean domInsert) {
		// Only forwards to super, so that this insert is public on this class.
		super.insert(child, container, beforeIndex, domInsert);
	}

	/**
	 * Inserts the widget into the given element of the legend before the given index.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void insert(final Widget child, final com.google.gwt.user.client.Element container, final int beforeIndex,
			final boolean domInsert) {
		// The same for the deprecated Element overload, so either element type can be passed.
		super.insert(child, container, beforeIndex, domInsert);
	}
}
