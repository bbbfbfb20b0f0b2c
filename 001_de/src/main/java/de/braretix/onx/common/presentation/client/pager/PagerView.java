/*
 * Defines the contract between the pager display and its presenter. The presenter takes a
 * PagerModel and the navigation calls, and the view draws a given zero-based current page and
 * total page count. PagerModel is an immutable holder of three numbers, which the presenter reads
 * once in show.
 */
package de.braretix.onx.common.presentation.client.pager;

import com.google.gwt.user.client.ui.HasOneWidget;

import javax.annotation.Nonnull;

public interface PagerView {

	public interface Presenter {

		public void show(
				@Nonnull final HasOneWidget widget,
				@Nonnull final PagerModel pagerModel);

		public void goToPage(final int page);

		public void nextPage();

		public void prevPage();
	}

	public static class PagerModel {

		private final int _numberOfItems;
		private final int _itemsPerPage;
		private final int _currentPage;

		public PagerModel(final int currentPage, final int numberOfItems,
				final int itemsPerPage) {
			_currentPage = currentPage;
			_numberOfItems = numberOfItems;
			_itemsPerPage = itemsPerPage;
		}

		public int getNumberOfItems() {
			return _numberOfItems;
		}

		public int getItemsPerPage() {
			return _itemsPerPage;
		}

		public int getCurrentPage() {
			return _currentPage;
		}
	}

	public void show(@Nonnull final HasOneWidget widget,
			@Nonnull final Presenter parent, final int currentPage,
			final int numberOfPages);

	public void update(int currentPage, int numberOfPages);

}
