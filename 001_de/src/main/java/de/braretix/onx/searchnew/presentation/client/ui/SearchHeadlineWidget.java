/*
 * Renders the headline as a row of inline items in one FlowPanel, in the order they are added.
 * Plain labels mark the current choice and history hyperlinks offer the alternatives, each with
 * app color classes.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.InlineLabel;

public class SearchHeadlineWidget extends Composite implements SearchHeadlineView {
	
	private final FlowPanel _content = new FlowPanel();
	
	public SearchHeadlineWidget() {
		initWidget(_content);
		_content.addStyleName("tabbed-headline");
	}
	
	@Override
	public void clear() {
		_content.clear();
	}

	@Override
	public void addHeadlineLabel(String label) {
		// Only the label gets the border color class, which sets the current tab apart from the
		// links.
		final InlineLabel inlineLabel = new InlineLabel(label);
		inlineLabel.addStyleName("app-border-color");
		inlineLabel.addStyleName("app-color");
		_content.add(inlineLabel);
	}

	@Override
	public void addHeadlineLink(String label, String token) {
		final InlineHyperlink inlineHyperlink = new InlineHyperlink(label, token);
		inlineHyperlink.addStyleName("app-hover-color");
		_content.add(inlineHyperlink);
	}
}
