/*
 * Renders the pager as a small, right-aligned Bootstrap pagination bar and passes clicks on its
 * links to the presenter given in show. Each update clears the bar and rebuilds it: a previous
 * link, a window of pages around the current one, the first and last pages with "..." for skipped
 * ranges, and a next link.
 */
package de.braretix.onx.common.presentation.client.pager;

import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.Pagination;
import com.github.gwtbootstrap.client.ui.resources.Bootstrap;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasOneWidget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PagerViewImpl implements PagerView {

	/**
	 * Number of pages shown before the current page; the window reaches one more page, PAGE_RANGE
	 * + 1, after it.
	 */
	private static final int PAGE_RANGE = 2;
	private static final String NEXT_DEFAULT = ">>";
	private static final String PREV_DEFAULT = "<<";

	final Pagination _pager = new Pagination();
	private final String _nextLabel;
	private final String _prevLabel;

	/**
	 * Set in show; click handlers read it when clicked.
	 */
	private Presenter _presenter;

	public PagerViewImpl() {
		this(PREV_DEFAULT, NEXT_DEFAULT);
	}

	public PagerViewImpl(@Nonnull final String prevLabel,
			@Nonnull final String nextLabel) {
		_pager.setSize(Pagination.PaginationSize.SMALL);
		_pager.setStyle(Bootstrap.Pagination.RIGHT);
		_prevLabel = prevLabel;
		_nextLabel = nextLabel;
	}

	@Override
	public void show(final HasOneWidget widget, final Presenter parent,
			final int currentPage, final int numberOfPages) {
		_presenter = parent;
		update(currentPage, numberOfPages);
		widget.setWidget(_pager);
	}

	@Override
	public void update(final int currentPage, final int numberOfPages) {
		createPagerButtons(currentPage, numberOfPages, _pager);
	}

	@Nonnull
	private NavLink createPageButton(final int page, final boolean enabled,
			final boolean active) {
		// Labels are one-based, so page 0 shows "1".
		return createPagerLink(String.valueOf(page + 1),
				enabled, active, new ClickHandler() {

					@Override
					public void onClick(final ClickEvent event) {
						_presenter.goToPage(page);
					}
				});
	}

	@Nonnull
	private NavLink createPrevButton(final boolean enabled) {
		return createPagerLink(_prevLabel, enabled, false, new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				_presenter.prevPage();
			}
		});
	}

	@Nonnull
	private NavLink createNextButton(final boolean enabled) {
		return createPagerLink(_nextLabel, enabled, false, new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				_presenter.nextPage();
			}
		});
	}

	@Nonnull
	private NavLink createDots() {
		return createPagerLink("...", false, false);
	}

	@Nonnull
	private NavLink createPagerLink(@Nonnull final String text,
			final boolean enabled, final boolean active) {
		return createPagerLink(text, enabled, active, null);
	}

	@Nonnull
	private NavLink createPagerLink(@Nonnull final String text,
			final boolean enabled, final boolean active,
			@Nullable final ClickHandler clickHandler) {
		final NavLink pageLink = new NavLink(text);
		// Disabled and active are only CSS classes, and a handler is still attached to disabled
		// links.
		pageLink.setStyleName("disabled", !enabled);
		pageLink.setStyleName("active", active);
		if (clickHandler != null) {
			pageLink.addClickHandler(clickHandler);
		}
		return pageLink;
	}

	private void createPagerButtons(final int currentPage, final int maxPage,
			@Nonnull final Pagination pagination) {
		pagination.clear();
		// With zero or one page the bar stays empty, with no previous or next links.
		if (maxPage <= 1) {
			return;
		}
		// Example: current page 5 of 10 gives the window 3..8 and the labels << 1 ... 4 5 [6] 7 8
		// 9 10 >>.
		final int minRange = Math.max(0, currentPage - PAGE_RANGE);
		final int maxRange = Math.min(maxPage - 1, currentPage + PAGE_RANGE + 1);

		pagination.add(createPrevButton(currentPage > 0));
		if (minRange > 0) {
			pagination.add(createPageButton(0, true, false));
			// A gap of one page (minRange 2) shows that page instead of dots; with minRange 1 the
			// loop adds nothing.
			if (minRange > 2) {
				pagination.add(createDots());
			} else {
				for (int i = 1; i < minRange; i++) {
					pagination.add(createPageButton(i, i != currentPage,
							i == currentPage));
				}
			}
		}
		for (int i = minRange; i <= maxRange; i++) {
			pagination.add(createPageButton(i, i != currentPage, i == currentPage));
		}
		if (maxRange < maxPage - 1) {
			// Dots appear when at least one page lies between the window and the last page.
			if (maxRange < maxPage - 2) {
				pagination.add(createDots());
			}
			pagination.add(createPageButton(maxPage - 1, true, false));
		}
		pagination.add(createNextButton(currentPage < maxPage - 1));
	}
}
