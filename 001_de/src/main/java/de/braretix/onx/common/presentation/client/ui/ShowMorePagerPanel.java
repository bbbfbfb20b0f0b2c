package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.dom.client.ScrollEvent;
import com.google.gwt.user.cellview.client.AbstractPager;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.view.client.HasRows;

/**
 * A pager that shows a list in a scroll panel and asks for more rows when the list is scrolled to its end.
 */
public class ShowMorePagerPanel extends AbstractPager {

	/**
	 * The number of rows asked for each time the end is reached.
	 */
	private static final int DEFAULT_INCREMENT = 20;

	private final ScrollPanel _scrollable = new ScrollPanel();

	private int _lastScrollPos = 0;

	public ShowMorePagerPanel() {
		initWidget(_scrollable);
		addStyleName("show-more-pager");
		// Focusable by script but left out of the tab order.
		_scrollable.getElement().setTabIndex(-1);
		_scrollable.addScrollHandler((final ScrollEvent event) -> {
			// Scrolling up never loads; only reaching the bottom does.
			final int oldScrollPos = _lastScrollPos;
			_lastScrollPos = _scrollable.getVerticalScrollPosition();
			if (oldScrollPos >= _lastScrollPos) {
				return;
			}
			final HasRows display = getDisplay();
			if (display == null) {
				return;
			}
			// E.g. content 1000 px high in a 300 px panel: the bottom is reached at 700.
			final int maxScrollTop = _scrollable.getWidget().getOffsetHeight() - _scrollable.getOffsetHeight();
			if (_lastScrollPos >= maxScrollTop) {
				// Capped at the row count, e.g. length 20, 30 rows: min(40, 30) = 30.
				final int newPageSize = Math.min(display.getVisibleRange().getLength() + DEFAULT_INCREMENT,
						display.getRowCount());
				display.setVisibleRange(0, newPageSize);
			}
		});
	}

	@Override
	public void setDisplay(final HasRows display) {
		// The display must be a Widget, or the cast throws a ClassCastException.
		_scrollable.setWidget(display == null ? null : (com.google.gwt.user.client.ui.Widget) display);
		super.setDisplay(display);
	}

	/**
	 * Scrolls back to the top, so the next scroll to the end loads again.
	 */
	public void reset() {
		_lastScrollPos = 0;
		_scrollable.setVerticalScrollPosition(0);
	}

	@Override
	protected void onRangeOrRowCountChanged() {
		// the rows shown follow the display's range; nothing to draw
	}
}
