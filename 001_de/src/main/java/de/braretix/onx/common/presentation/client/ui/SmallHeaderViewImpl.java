package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;

/**
 * {@link SmallHeaderView} as a bar with the breadcrumb and its icons; subclasses add more content below the bar.
 */
public class SmallHeaderViewImpl extends Composite implements SmallHeaderView {

	private final FlowPanel _header = new FlowPanel();

	private final FlowPanel _bar = new FlowPanel();

	private final SimplePanel _breadcrumb = new SimplePanel();

	private final FlowPanel _icons = new FlowPanel();

	public SmallHeaderViewImpl() {
		// initWidget comes first, so the style names below apply to the header panel.
		initWidget(_header);
		setStyleName("small-header");
		_bar.setStyleName("small-header-bar");
		_breadcrumb.setStyleName("small-header-breadcrumb");
		_icons.setStyleName("small-header-icons");
		_bar.add(_breadcrumb);
		_bar.add(_icons);
		_header.add(_bar);
	}

	@Override
	public void setBreadcrumb(@Nonnull final IsWidget breadcrumb) {
		// The panel holds one widget, so this replaces the previous breadcrumb.
		_breadcrumb.setWidget(breadcrumb);
	}

	@Override
	public void setBreadcrumb(@Nonnull final String title) {
		final InlineLabel label = new InlineLabel(title);
		label.setStyleName("small-header-title");
		_breadcrumb.setWidget(label);
	}

	@Override
	public void addBreadcrumbIcon(@Nonnull final IsWidget icon) {
		// Icons accumulate; nothing here removes them.
		_icons.add(icon);
	}

	/**
	 * Adds content below the bar.
	 */
	protected void addToHeader(@Nonnull final Widget widget) {
		// Added after the bar, so it appears below it.
		_header.add(widget);
	}

	/**
	 * @return the height of the bar alone (0 before the header is laid out)
	 */
	protected int getSmallHeaderOffsetHeight() {
		return _bar.getOffsetHeight();
	}
}
