/*
 * Declares the view of one search result shown as a badge, and its presenter. The view has slots
 * for an icon, a title, a parent and a last-change widget, an option icon and a context switch,
 * plus details and "found in" fields given as text, widgets or badge fields. The Presenter hands
 * out its view and handles the user selecting the result.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.shared.model.BadgeField;

import java.util.Collection;

/**
 * SearchResultBadgeView, with the methods its implementations and callers use.
 */
public interface SearchResultBadgeView extends IsWidget {

	Widget asWidget();

	void setIconWidget(Widget icon);

	void setTitleWidget(InlineHyperlink title);

	/**
	 * Here the title widget is given separately from the widget that serves as the overlay and
	 * tracking target; the other form takes a single InlineHyperlink.
	 */
	void setTitleWidget(Widget title, Widget overlayAndTrackingTarget);

	void setParentWidget(Widget subtitle);

	void setOptionIcon(Widget option);

	void setLastChangeWidget(Widget lastChange);

	void addDetails(String fieldname, String text);

	void addDetails(String fieldname, Widget widget);

	/**
	 * The badge-field forms take a FieldNameResolver together with the fields to label them.
	 */
	void addDetails(Collection<BadgeField> badgeFields, FieldNameResolver fieldNameResolver);

	void addFoundInAndDetails(final String fieldname, final String originText, final BadgeField highlightedField);

	void addFoundIn(Collection<BadgeField> badgeFields, FieldNameResolver fieldNameResolver);

	void setContextSwitchWidget(Widget contextSwitch);

	void setParentEnabled(boolean enabled);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		SearchResultBadgeView getView();

		void onSelectResult();
	}
}
