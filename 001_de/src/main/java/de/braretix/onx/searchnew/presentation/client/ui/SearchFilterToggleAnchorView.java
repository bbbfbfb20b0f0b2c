/*
 * Implements the filter-toggle view as a plain GWT Anchor. Each view method forwards directly to
 * the anchor, so visibility, text and click handling behave exactly as the anchor's own.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;

public class SearchFilterToggleAnchorView implements SearchFilterToggleView {
	
	private final Anchor _link;
	
	/**
	 * Applies the interface's shared CSS class plus the app hover and border color classes, the
	 * same three that the dropdown-tab variant uses.
	 */
	public SearchFilterToggleAnchorView() {
		_link = new Anchor();
		_link.addStyleName(CSS_CLASS_NAME);
		_link.addStyleName("app-hover-color");
		_link.addStyleName("app-border-color");
	}

	@Override
	public Widget asWidget() {
		return _link;
	}

	@Override
	public void setVisible(boolean visible) {
		_link.setVisible(visible);
	}

	@Override
	public void setText(String text) {
		_link.setText(text);
	}

	@Override
	public String getText() {
		return _link.getText();
	}

	@Override
	public boolean isVisible() {
		return _link.isVisible();
	}

	@Override
	public void addClickHandler(ClickHandler clickHandler) {
		_link.addClickHandler(clickHandler);
	}

}
