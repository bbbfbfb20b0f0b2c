/*
 * Shows a single-choice filter as a dropdown in which each option is a nav widget; clicking one
 * reports that option's selection value to the presenter through onSelected. setFilterLinks
 * rebuilds the dropdown and the map from selection value to widget. setSelectionCounts uses that
 * map, so counts only reach options from the most recent setFilterLinks call. setSelectedFilter
 * shows the current choice either as a plain label or with a remove icon that calls
 * onSelectionRemoved.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.presentation.client.ui.JCNavWidget;
import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;

import java.util.Map;

import javax.annotation.Nonnull;

public class SingleSelectionFilterViewImpl<S> implements SingleSelectionFilterView<S> {

	private final SingleSelectionFilterDropDown _filterDropdown;

	/**
	 * Keyed by each link's selection value, so lookups rely on equals and hashCode of S; rebuilt
	 * on every setFilterLinks call.
	 */
	private final Map<S, JCNavWidget> _countLinks;

	private final Presenter<S> _presenter;

	public SingleSelectionFilterViewImpl(@Nonnull Presenter<S> presenter) {
		super();
		_filterDropdown = new SingleSelectionFilterDropDown();
		_countLinks = Maps.newHashMap();
		_presenter = presenter;
	}

	@Override
	public void setFilterHeader(String filterHeader) {
		_filterDropdown.setText(filterHeader);
	}

	/**
	 * Builds one option widget, appends it to the dropdown and registers it for later count
	 * updates.
	 */
	private void addFilterLink(@Nonnull final SingleSelectionFilterLink<S> facetLink) {
		final JCNavWidget navWidget = new JCNavWidget();
		navWidget.setTextAndTitle(facetLink.getLabel());
		navWidget.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (_presenter != null) {
					_presenter.onSelected(facetLink.getSelection());
				}
			}
		});
		_filterDropdown.add(navWidget);
		navWidget.setActive(facetLink.isSelected());
		// Every option starts with a count of zero until setSelectionCounts supplies a real one.
		navWidget.setCount(0);
		navWidget.setLowerBound(-1);
		// If two links share an equal selection, the later one replaces the earlier in the map,
		// and only the later widget receives counts.
		_countLinks.put(facetLink.getSelection(), navWidget);
	}

	@Override
	public void setSelectedFilter(final SingleSelectionFilterLink<S> selectionLink, boolean removable) {
		// A removable selection gets a label plus a remove icon; otherwise only the label text is
		// shown.
		if (removable) {
			FlowPanel selectedFilterPanel = new FlowPanel();
			selectedFilterPanel.add(new InlineLabel(selectionLink.getLabel()));
			JCIconOnlyAnchor removeIcon = new JCIconOnlyAnchor(IconType.REMOVE, new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					_presenter.onSelectionRemoved(selectionLink.getSelection());
				}
			});
			removeIcon.addStyleName("remove-filter-icon");
			selectedFilterPanel.add(removeIcon);
			_filterDropdown.setSelectedFilter(selectedFilterPanel);
		} else {
			_filterDropdown.setSelectedFilter(new Label(selectionLink.getLabel()));
		}
	}

	@Override
	public void setSelectionCounts(S searchFacet, long count) {
		// Selections that have no registered widget, for example counts arriving for links that
		// were since replaced, are silently ignored.
		JCNavWidget navWidget = _countLinks.get(searchFacet);
		if (navWidget != null) {
			navWidget.setCount(count);
		}
	}

	@Override
	public void setFilterLinks(ImmutableList<SingleSelectionFilterLink<S>> filterLinks) {
		// Both the widgets and the map are cleared so that no stale widget keeps receiving counts
		// for an old link set.
		_filterDropdown.clear();
		_countLinks.clear();
		for (SingleSelectionFilterLink<S> facetLink : filterLinks) {
			addFilterLink(facetLink);
		}
	}

	@Override
	public Widget asWidget() {
		return _filterDropdown.asWidget();
	}

	@Override
	public void setVisible(boolean isVisible) {
		_filterDropdown.setVisible(isVisible);
	}

	@Override
	public void showByToggler(boolean show) {
		// Adds the hidden style class when show is false and removes it when true; this is
		// separate from setVisible.
		_filterDropdown.setStyleName("search-filter-hidden", !show);
	}

}
