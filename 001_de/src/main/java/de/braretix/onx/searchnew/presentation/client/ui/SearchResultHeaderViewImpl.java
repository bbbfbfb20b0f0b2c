/*
 * Shows the header above the result list: a result count, a month view link and an optional parent
 * column and context switch panel, all declared in a UiBinder template. The presenter pushes state
 * in through the setters, and a click on the month link is handed back to the presenter, which
 * opens the calendar dialog.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Header above the search result list showing the number of results.
 */
@ParametersAreNonnullByDefault
public class SearchResultHeaderViewImpl extends Composite implements SearchResultHeaderView {

	@UiTemplate("templates/SearchResultHeaderViewImpl.ui.xml")
	interface SearchResultHeaderViewImplUIBinder extends UiBinder<Widget, SearchResultHeaderViewImpl> {
	}

	private static final SearchResultHeaderViewImplUIBinder UI_BINDER = GWT.create(SearchResultHeaderViewImplUIBinder.class);

	@UiField
	InlineLabel _countLabel;

	@UiField
	IconAnchor _monthViewLink;

	@UiField
	InlineLabel _parentColumn;

	@UiField
	SimplePanel _contextSwitchPanel;

	private final Presenter _presenter;

	/**
	 * Instantiates a new search result header view impl.
	 * 
	 * @param presenter the presenter
	 * @param hasParentColumn true if the list has a parent column
	 * @param hasContextSwitch true if the context switch panel is shown
	 */
	public SearchResultHeaderViewImpl(Presenter presenter, boolean hasParentColumn, boolean hasContextSwitch) {
		_presenter = presenter;
		initWidget(UI_BINDER.createAndBindUi(this));
		// Both flags are fixed at construction; no setter shows or hides these parts later.
		_parentColumn.setVisible(hasParentColumn);
		_contextSwitchPanel.setVisible(hasContextSwitch);
	}

	@Override
	public void setResultCount(int numberOfResults) {
		// Exactly one result uses the singular message; any other count, zero included, uses the
		// plural message with the number, so 0 gives the plural text with 0.
		_countLabel.setText(numberOfResults == 1 ? I18nMediator.SEARCH_MESSAGES.singleResult() : I18nMediator.SEARCH_MESSAGES
				.numberOfResultsPlural(numberOfResults));
	}

	@Override
	public void showMonthLink(FilterType filterType) {
		// The link's tooltip comes from the constants of the entity type the filter type maps to,
		// so each entity type can word it differently.
		final EntityType entityType = FilterTypes.TO_ENTITY_TYPE.apply(filterType);
		this._monthViewLink.setTitle(I18nMediator.getEntityConstantsByEntityType(entityType).monthViewLink());
		this._monthViewLink.setVisible(true);
	}

	@Override
	public void hideMonthLink() {
		this._monthViewLink.setVisible(false);
	}

	/**
	 * The annotation value must match the link's field name for UiBinder to wire this handler.
	 */
	@UiHandler("_monthViewLink")
	void onMonthViewClick(final ClickEvent e) {
		_presenter.onMonthViewClick();
	}

}
