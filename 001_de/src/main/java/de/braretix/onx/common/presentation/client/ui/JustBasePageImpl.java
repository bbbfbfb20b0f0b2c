/*
 * A composite page built from a root flow panel that holds a header slot above a content slot,
 * each a SimplePanel showing one widget at a time. Callers fill the slots with setHeader and
 * setContent, or both at once; the protected initWidget override instead replaces the whole layout
 * with a single widget.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Base page. A Page consists of a header and its content, for which widgets can be set.
 */
@ParametersAreNonnullByDefault
public class JustBasePageImpl extends Composite implements JustBasePage {

	private final FlowPanel _root = new FlowPanel();

	protected final SimplePanel _contentPanel;
	private final SimplePanel _headerPanel;

	/**
	 * Creates a new page with the style name just-page, holding a header and a content panel.
	 */
	public JustBasePageImpl() {
		_root.addStyleName("just-page");

		_headerPanel = new SimplePanel();
		_headerPanel.addStyleName("just-page-header");

		_contentPanel = new SimplePanel();
		_contentPanel.addStyleName("just-page-content");

		_root.add(_headerPanel);
		_root.add(_contentPanel);

		// Must call super.initWidget: the override below would clear the root and add it into
		// itself.
		super.initWidget(_root);
	}
	
	@Override
	public void setContent(IsWidget contentWidget) {
		_contentPanel.setWidget(contentWidget);
	}

	@Override
	public void setHeader(IsWidget headerView) {
		_headerPanel.setWidget(headerView);
	}

	/**
	 * Sets both slots at once and, unlike the protected override, keeps the header and content
	 * layout.
	 */
	public void initWidget(IsWidget headerView, IsWidget content) {
		_headerPanel.setWidget(headerView);
		_contentPanel.setWidget(content);
	}

	@Override
	@Nonnull
	public HasOneWidget getContentContainer() {
		return _contentPanel;
	}

	@Override
	protected void initWidget(Widget widget) {
		// Afterwards the header and content panels are no longer in the root, so setHeader and
		// setContent have no visible effect.
		_root.clear();
		_root.removeStyleName("just-page");
		_root.add(widget);
	}

	@Override
	public void addStyleName(String styleName) {
		_root.addStyleName(styleName);
	}

	@Override
	public void setContentExpanded(boolean expanded) {
		// Toggles the style on the page element: true adds just-page-expanded, false removes it.
		this.setStyleName("just-page-expanded", expanded);
	}
}
