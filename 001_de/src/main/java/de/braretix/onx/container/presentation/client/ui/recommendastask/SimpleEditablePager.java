/*
 * Shows items ten at a time, each with a remove link, between previous and next arrows, fetching
 * every page asynchronously from a PagerDataProvider. _offset is the shared state: once a page has
 * loaded it holds the index just past that page, so fetchNext requests at _offset and
 * fetchPrevious requests two pages back. Each fetch ends in setElementVisibility, which shows or
 * hides the arrows, the nav bar or the whole pager, and then in setPageData, which rebuilds the
 * rows and hides the spinner.
 */
package de.braretix.onx.container.presentation.client.ui.recommendastask;

import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.ListAndCount;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
final class SimpleEditablePager<T> implements IsWidget, RecommendEntityAsTaskView.RemoveHandler<T>, EditablePager {
	private static final int PAGE_SIZE = 10;
	private final PagerDataProvider<T> _dataProvider;
	private final FlowPanel _pagerContainer = new FlowPanel();
	private final FlowPanel _pagerContent = new FlowPanel();
	private final FlowPanel _navContent = new FlowPanel();
	private final IconAnchor _navPrev = new IconAnchor();
	private final IconAnchor _navNext = new IconAnchor();
	private final FlowPanel _progressIndicator = new FlowPanel();
	private final WaitSpinner _spinner = new WaitSpinner(IconSize.TWO_TIMES);
	/**
	 * Index just past the page on screen: 0 until the first page arrives, and it only ever moves
	 * by PAGE_SIZE, so it stays a multiple of it.
	 */
	private int _offset = 0;
	private final BasicConstants _i18n;

	SimpleEditablePager(final PagerDataProvider<T> dataProvider,
			final BasicConstants i18n) {
		this._dataProvider = dataProvider;
		this._i18n = i18n;
		_pagerContainer.addStyleName("pager");
		// The pager starts hidden with both arrows invisible, and the first fetch's
		// setElementVisibility decides what to reveal.
		_pagerContainer.setStyleName("hidden", true);
		_pagerContainer.add(_pagerContent);
		_progressIndicator.add(_spinner);
		_progressIndicator.addStyleName("progress-indicator");
		_progressIndicator.setVisible(false);
		_pagerContainer.add(_progressIndicator);
		_navContent.add(_navPrev);
		_navContent.add(_navNext);
		_navPrev.setIcon(IconType.CHEVRON_LEFT);
		_navNext.setIcon(IconType.CHEVRON_RIGHT);
		_navContent.addStyleName("nav");
		_pagerContainer.add(_navContent);
		_navNext.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				fetchNext();
			}
		});
		_navPrev.setStyleName("invisible", true);
		_navNext.setStyleName("invisible", true);
		_navPrev.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				fetchPrevious();
			}
		});
	}

	private void fetchPrevious() {
		// At _offset 10 the first page is on screen, so there is nothing before it and the click
		// is ignored.
		if (_offset <= PAGE_SIZE) {
			return;
		}
		_progressIndicator.setVisible(true);
		// At _offset 30 the page on screen holds items 20 to 29, so the previous page starts at 30
		// - 20 = 10; _offset drops to 20 only after the data arrives.
		_dataProvider.getPage(_offset - 2 * PAGE_SIZE, PAGE_SIZE,
				new PagerDataProviderCallback<T>() {
					@Override
					public void onData(@Nonnull ListAndCount<T> data) {
						_offset -= PAGE_SIZE;
						// Next is hidden when the shown page reaches the total; previous is hidden
						// when the shown page is the first, with _offset back at 10.
						setElementVisibility(data,
								_offset >= data.getMaxCount(), _offset <= PAGE_SIZE);
						setPageData(data);

					}
				});

	}

	private void setPageData(
			@Nonnull final ListAndCount<T> data) {
		_pagerContent.clear();
		for (final T item : data) {
			addRemoveableLabel(item);
		}
		_progressIndicator.setVisible(false);
	}

	private void fetchNext() {
		_progressIndicator.setVisible(true);
		_dataProvider.getPage(_offset, PAGE_SIZE,
				new PagerDataProviderCallback<T>() {

					@Override
					public void onData(@Nonnull final ListAndCount<T> data) {
						// These checks run before _offset advances. With 25 items and _offset 20,
						// next hides because 25 <= 30; previous hides only when this fetch started
						// at 0.
						setElementVisibility(data,
								data.getMaxCount() <= _offset + PAGE_SIZE,
								_offset <= 0);
						_offset += PAGE_SIZE;
						setPageData(data);
					}
				});
	}

	private void setElementVisibility(@Nonnull final ListAndCount<T> data,
			final boolean navNextInvisible, final boolean navPrevInvisible) {
		_navNext.setStyleName("invisible", navNextInvisible);
		_navPrev.setStyleName("invisible", navPrevInvisible);
		// When neither arrow is needed, an empty result hides the whole pager, while a single
		// non-empty page stays visible without its nav bar.
		if (navNextInvisible && navPrevInvisible) {
			if (data.size() == 0) {
				_pagerContainer.setStyleName("hidden", true);
			} else {
				_pagerContainer.setStyleName("hidden", false);
				_navContent.setVisible(false);
			}

		} else {
			_pagerContainer.setStyleName("hidden", false);
			_navContent.setVisible(true);
		}
	}

	private void addRemoveableLabel(final T item) {
		final FlowPanel container = new FlowPanel();
		container.addStyleName("removeable-label");
		container.add(_dataProvider.createLabel(item));
		final Anchor removeLink = new Anchor(_i18n.remove());
		removeLink.addStyleName("remove-link");
		removeLink.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				onRemove(item);
			}

		});
		container.add(removeLink);
		_pagerContent.add(container);
	}

	@Override
	public Widget asWidget() {
		return _pagerContainer;
	}

	@Override
	public void onRemove(T id) {
		_dataProvider.itemRemoved(id);
		refreshPage();
	}

	@Override
	public void refreshPage() {
		// Stepping back one page and then calling fetchNext reloads the same page: _offset 20
		// becomes 10, the fetch starts at 10, and _offset returns to 20. At 0 there is no step
		// back, so this call loads items 0 to 9 as the initial page.
		if (_offset >= PAGE_SIZE) {
			_offset -= PAGE_SIZE;
		}
		fetchNext();
	}
}
