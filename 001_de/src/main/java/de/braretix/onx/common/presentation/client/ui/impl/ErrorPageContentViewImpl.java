/*
 * Shows error messages as labels inside a styled FlowPanel, and that panel is the widget the view
 * returns.
 */
package de.braretix.onx.common.presentation.client.ui.impl;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.ErrorPageContentView;

/**
 * The display of a simple error page
 */
public class ErrorPageContentViewImpl implements ErrorPageContentView {

	private final FlowPanel _content;

	public ErrorPageContentViewImpl() {
		super();
		_content = new FlowPanel();
		_content.addStyleName("just-simple-content");
	}

	@Override
	public void setErrorMessage(final String errorMessage) {
		// Appends instead of replacing: two calls leave two labels, one per message, in call
		// order.
		_content.add(new Label(errorMessage));
	}

	@Override
	public Widget asWidget() {
		return _content;
	}
}
